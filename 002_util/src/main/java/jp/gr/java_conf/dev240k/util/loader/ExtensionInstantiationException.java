/*
 * Checked plugin exception for an object that extension configuration describes but that cannot be
 * created, such as a missing class; constructors pass straight to PluginException.
 */
package jp.gr.java_conf.dev240k.util.loader;

public class ExtensionInstantiationException extends PluginException {

	private static final long serialVersionUID = 1L;

	public ExtensionInstantiationException() {
		super();
	}

	public ExtensionInstantiationException(String message) {
		super(message);
	}

	public ExtensionInstantiationException(String message, Throwable e) {
		super(message, e);
	}

	public ExtensionInstantiationException(Throwable e) {
		super(e);
	}

}
