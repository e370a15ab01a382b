/*
 * Checked plugin exception signalling that extension configuration could not be read, such as a
 * failing platform call; constructors only pass message and cause to PluginException.
 */
package jp.gr.java_conf.dev240k.util.loader;

public class InvalidExtensionConfigurationException extends PluginException {
	
	private static final long serialVersionUID = 1L;
	
	public InvalidExtensionConfigurationException() {
		super();
	}

	public InvalidExtensionConfigurationException(String message) {
		super(message);
	}

	public InvalidExtensionConfigurationException(String message, Throwable e) {
		super(message, e);
	}

	public InvalidExtensionConfigurationException(Throwable e) {
		super(e);
	}

}
