package jp.gr.java_conf.dev240k.util.loader;

/**
 * plugin exception
 *
 */
public class PluginException extends Exception {
    /**
     * serial version id
     */
    private static final long serialVersionUID = 1L;

    /**
     * constructor
     */
    public PluginException() {
        super();
    }

    /**
     * constructor
     * @param message message
     */
    public PluginException(final String message) {
        super(message);
    }

    /**
     * constructor
     * @param message message
     * @param cause cause
     */
    public PluginException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * constructor
     * @param cause cause
     */
    public PluginException(final Throwable cause) {
        super(cause);
    }

}
