package jp.gr.java_conf.dev240k.util.commons;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

/**
 *   message acquisition from properties file
 *   
 */
public class MessageUtil {
    
    // default properties file base name
    private String propertiesBaseName = "messages";
    
    // ResourceBundle oblect
    ResourceBundle resourceBundle;
    
    // default Locale
    private Locale locale = Locale.getDefault();
    
    // ClassLoader for search properties
    private ClassLoader classLoader = null;
    
    /**
     * This constructor loads nothing. The bundle for "messages" is loaded on the first getMessage
     * call.
     */
    public MessageUtil() {
    }
    
    /**
     * initializer
     */
    public MessageUtil(String propertiesBaseName) {
        this.propertiesBaseName = propertiesBaseName;
        loadResourceBundle();
    }

    /**
     * initializer
     */
    public MessageUtil(String propertiesBaseName, ClassLoader classLoader) {
        this.propertiesBaseName = propertiesBaseName;
        this.classLoader = classLoader;
        loadResourceBundle();
    }
    
    /**
     * retrieves Locale object
     */
    public Locale getLocale() {
        return locale;
    }
    
    /**
     * sets Locale object
     */
    public void setLocale(Locale locale) {
        // A null locale falls back to the platform default, so locale is never null after this.
        if (locale != null) {
            this.locale = locale;
        } else {
            this.locale = Locale.getDefault();
        }
        loadResourceBundle();
    }
    
    /**
     * retrieves properties file
     */
    public String getPropertiesBaseName() {
        return propertiesBaseName;
    }

    /**
     * sets properties file
     */
    public void setPropertiesBaseName(String propertiesBaseName) {
        this.propertiesBaseName = propertiesBaseName;
        loadResourceBundle();
    }

    /**
     * retrieves ClassLoader for load properties file
     */
    ClassLoader getClassLoader() {
        return classLoader;
    }
    
    /**
     * sets ClassLoader for load properties file
     */
    void setClassLoader(ClassLoader classLoader) {
        // This does not reload. The new loader is used only by the next load, which a setter
        // triggers, or getMessage while no bundle is loaded yet.
        this.classLoader = classLoader;
    }
    
    /**
     * loads ResourceBundle object from properties
     */
    private void loadResourceBundle() {
        // An explicit class loader takes precedence over the default lookup.
        if (classLoader != null) {
            resourceBundle = ResourceBundle.getBundle(propertiesBaseName, locale, classLoader);
        } else if (locale != null) {
            resourceBundle = ResourceBundle.getBundle(propertiesBaseName, locale);
        } else {
            resourceBundle = ResourceBundle.getBundle(propertiesBaseName);
        }
    }
    
    /**
     * retrieves message from properties
     * 
     * Loads the ResourceBundle first if it is not loaded yet.
     * if key not exists in properties then MissingResourceException
     * is thrown by the ResourceBundle object.
     */
    public String getMessage(String key) {
        if (resourceBundle == null) {
            loadResourceBundle();
        }
        return resourceBundle.getString(key);
    }

    /**
     * retrieves message from properties (with arguments)
     * 
     * Loads the ResourceBundle first if it is not loaded yet.
     * msg key change of number string "%n". (n:1,2,...)
     * 
     * if key not exists in properties then MissingResourceException
     * is thrown by the ResourceBundle object.
     */

    public String getMessage(String key, String[] args) {
        // Placeholders are numbered from 1. With "Saved %1 of %2" and {"3", "5"} the result is
        // "Saved 3 of 5". A null entry replaces its placeholder with an empty string. %1 leaves
        // %10 alone.
        String msg = getMessage(key);
        for (int i = 0; i < args.length; i++) {
            String replaceKey = "%" + (i + 1) + "(?!\\d)";
            String arg = args[i];
            if (arg == null) {
                arg = "";
            }
            // quoteReplacement keeps "$" and "\" in an argument literal, so they are not read as
            // group references.
            msg = msg.replaceAll(replaceKey, Matcher.quoteReplacement(arg));
        }
        return msg;
    }
}
