/*
 * Accepts file names ending in ".jar" or ".JAR" only; mixed case such as ".Jar" is rejected, and
 * the directory is ignored.
 */
package jp.gr.java_conf.dev240k.util.loader;

import java.io.File;
import java.io.FilenameFilter;

/**
 * jarファイルフィルタ
 */
class JarFilenameFilter implements FilenameFilter {
	public boolean accept(File dir, String filename)
	{
		if(filename.endsWith(".jar") || filename.endsWith(".JAR")) {
			return	true;
		}
		return	false;
	}
}
