/*
 * File filter that accepts directories and rejects everything else, plain files included.
 */
package jp.gr.java_conf.dev240k.util.loader;

import java.io.File;
import java.io.FileFilter;

/**
 * ディレクトリフィルタ
 */
class DirectoryFileFilter implements FileFilter {
	public boolean accept(File file)
	{
		return	file.isDirectory();
	}
}
