package jp.gr.java_conf.dev240k.util.loader;

import jp.gr.java_conf.dev240k.util.commons.LoggerUtil;

/**
 * デフォルトプラグイン例外リスナー
 */
public class DefaultPluginExceptionListener implements IPluginExceptionListener {
	/**
	 * Logs "path: p, class: c" with the exception; the class part is left out when className is
	 * null or empty.
	 */
	public void exceptionThrown(String path, String className, Exception exception)
	{
		StringBuffer message = new StringBuffer(new StringBuffer("path: ").append(path).toString());
		if(className != null && !"".equals(className)) {
			message.append(new StringBuffer(", class: ").append(className).toString());
		}
		LoggerUtil.error(getClass(), message.toString(), exception);
	}
}
