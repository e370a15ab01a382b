/*
 * Logs a plugin failure at error level with its exception, naming the path and, when one is given,
 * the class.
 */
package jp.gr.java_conf.dev240k.util.loader;

import jp.gr.java_conf.dev240k.util.commons.LoggerUtil;

/**
 * デフォルトプラグイン例外リスナー
 */
public class DefaultPluginExceptionListener implements IPluginExceptionListener {
	public void exceptionThrown(String path, String className, Exception exception)
	{
		StringBuffer message = new StringBuffer("path: " + path);
		// e.g. path "lib/a.jar" with a null or empty class name logs just "path: lib/a.jar".
		if(className != null && !"".equals(className)) {
			message.append(", class: " + className);
		}
		LoggerUtil.error(getClass(), message.toString(), exception);
	}
}
