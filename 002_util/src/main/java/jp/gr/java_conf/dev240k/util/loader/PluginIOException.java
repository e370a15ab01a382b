package jp.gr.java_conf.dev240k.util.loader;

/**
 * plugin io exception
 *
 */
public class PluginIOException extends PluginException {
    /**
     * serial version id
     */
    private static final long serialVersionUID = 1L;

    /**
     * constructor
     * @param message message
     */
    public PluginIOException(final String message) {
        super(message);
    }

    /**
     * constructor
     * @param message message
     * @param cause cause
     */
    public PluginIOException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
