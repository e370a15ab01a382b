package jp.gr.java_conf.dev240k.util.loader;

/**
 * plugin manager inner exception
 *
 */
public class PluginManagerInnerException extends RuntimeException {
    /**
     * serial version id
     */
    private static final long serialVersionUID = 1L;

    /**
     * constructor
     */
    public PluginManagerInnerException() {
        super();
    }

    /**
     * constructor
     * @param message message
     */
    public PluginManagerInnerException(final String message) {
        super(message);
    }

    /**
     * constructor
     * @param message message
     * @param cause cause
     */
    public PluginManagerInnerException(final String message,
            final Throwable cause) {
        super(message, cause);
    }

    /**
     * constructor
     * @param cause cause
     */
    public PluginManagerInnerException(final Throwable cause) {
        // Unchecked, so it passes through the PluginException handlers in PluginManager.load and
        // is never given to the plugin exception listener.
        super(cause);
    }

}
