package jp.gr.java_conf.dev240k.util.loader;

import jp.gr.java_conf.dev240k.util.commons.MessageUtil;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * plugin manager util
 *
 */
public final class PluginManagerUtil {

    /**
     * resource base file name
     */
    private static final String BUNDLE_BASE_NAME =
        "jp/gr/java_conf/dev240k/util/loader/messages";

    /**
     * message utility
     */
    private static final MessageUtil MESSAGE_UTIL = new MessageUtil(
        BUNDLE_BASE_NAME, PluginManagerUtil.class.getClassLoader());

    /**
     * Platform class name
     */
    private static final String CLASS_NAME_PLATFORM
        = "org.eclipse.core.runtime.Platform";
    private static boolean extensionRegistryAvailable
        = initExtensionRegistryAvailable();

    /**
     * check whether the Eclipse Platform class and its extension registry
     * can be used
     * @return extension registry available
     */
    private static final boolean initExtensionRegistryAvailable() {
        try {
            // If the Eclipse runtime is absent this throws ClassNotFoundException, so Platform is
            // never reached below.
            Class clazz = Class.forName(CLASS_NAME_PLATFORM);
            if (clazz == null) {
                return false;
            }
            IExtensionRegistry registry
                    = Platform.getExtensionRegistry();
            // The registry is null while the platform is not running.
            if (registry == null) {
                return false;
            }
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
    /**
     * check extension registry available
     * @return extension registry available
     */
    public static boolean isExtensionRegistryAvailable() {
        // This value is fixed when the class is initialised, so a registry that starts later is
        // not noticed.
        return extensionRegistryAvailable;
    }
    /**
     * get message
     * @param key key
     * @param args parameters
     * @return message
     */
    public static String getMessage(final String key, final String args[]) {
        return MESSAGE_UTIL.getMessage(key, args);
    }

    /**
     * get message
     * @param key key
     * @return message
     */
    public static String getMessage(final String key) {
        return MESSAGE_UTIL.getMessage(key);
    }
}
