/*
 * Checked plugin exception that an IPluginExceptionListener may throw from exceptionThrown when
 * handling a reported failure fails; constructors pass through to PluginException.
 */
package jp.gr.java_conf.dev240k.util.loader;

/**
 * プラグイン例外リスナー例外
 */
public class PluginExceptionListenerException extends PluginException {
	
	private static final long serialVersionUID = 1L;
	
	public PluginExceptionListenerException() {
		super();
	}

	public PluginExceptionListenerException(String message) {
		super(message);
	}

	public PluginExceptionListenerException(String message, Throwable e) {
		super(message, e);
	}

	public PluginExceptionListenerException(Throwable e) {
		super(e);
	}

}
