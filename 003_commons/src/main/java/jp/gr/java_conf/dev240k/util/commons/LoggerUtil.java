package jp.gr.java_conf.dev240k.util.commons;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;

/**
 *   Logger
 *   
 *   Log initialization
 *   <pre>
 *   LoggerUtil.configure(ClassLoader clazz, String resourceName);
 *   </pre>
 *   get log judge
 *   <pre>
 *   LoggerUtil.isTraceEnabled(Class clazz);
 *   LoggerUtil.isDebugEnabled(Class clazz);
 *   LoggerUtil.isInfoEnabled(Class clazz);
 *   </pre>
 *   log output
 *   <pre>
 *   LoggerUtil.trace(Class clazz, String msg);
 *   LoggerUtil.debug(Class clazz, String msg);
 *   LoggerUtil.info(Class clazz, String msg);
 *   LoggerUtil.warn(Class clazz, String msg);
 *   LoggerUtil.warn(Class clazz, String msg, Throwable t);
 *   LoggerUtil.error(Class clazz, String msg);
 *   LoggerUtil.error(Class clazz, String msg, Throwable t);
 *   LoggerUtil.fatal(Class clazz, String msg);
 *   LoggerUtil.fatal(Class clazz, String msg, Throwable t);
 *   </pre>
 *   
 */
public final class LoggerUtil {
    
    // Cache of logger objects
    private static Map loggerMap = new HashMap();
    
    // private constructor
    private LoggerUtil() {
    }

    /**
     *  Configures Log4j from a resource file
     *  (properties format if the name ends with "properties", XML otherwise).
     */
    public static void configure(ClassLoader loader, String fileName) {
        // The suffix test is case-sensitive and needs no dot. "log4j.properties" goes to
        // PropertyConfigurator, while "log4j.xml" or any other name goes to DOMConfigurator.
        URL url = loader.getResource(fileName);
        if (fileName.endsWith("properties")) {
            PropertyConfigurator.configure(url);
        } else {
            DOMConfigurator.configure(url);
        }
    }
    
    /**
     *  Generate and cache Log4j objects.
     */
    private static synchronized Logger getLogger(Class clazz){
        // One Logger is cached per Class and entries are never removed, so the map grows with each
        // distinct class passed in. The logger is named after clazz, so output is grouped by the
        // calling class rather than by LoggerUtil.
        Logger logger = (Logger)loggerMap.get(clazz);
        if (logger == null) {
            logger = Logger.getLogger(clazz);
            loggerMap.put(clazz, logger);
        }
        return logger;
    }
    
    /**
     * TRACE level log output judgment
     */
    public static boolean isTraceEnabled(Class clazz){
        // Callers can test the level first and skip building a costly message string that would be
        // dropped.
        Logger logger = getLogger(clazz);
        return logger.isTraceEnabled();
    }

    /**
     * TRACE level log output
     */
    public static void trace(Class clazz, String msg){
        // Every output method goes through getLogger, so the first log call for a class also fills
        // the cache.
        Logger logger = getLogger(clazz);
        logger.trace(msg);
    }
    
    /**
     * DEBUG level log output judgment
     */
    public static boolean isDebugEnabled(Class clazz){
        Logger logger = getLogger(clazz);
        return logger.isDebugEnabled();
    }

    /**
     * DEBUG level log output
     */
    public static void debug(Class clazz, String msg){
        Logger logger = getLogger(clazz);
        logger.debug(msg);
    }
    
    /**
     * INFO level log output judgment
     */
    public static boolean isInfoEnabled(Class clazz){
        Logger logger = getLogger(clazz);
        return logger.isInfoEnabled();
    }

    /**
     * INFO level log output
     */
    public static void info(Class clazz, String msg){
        Logger logger = getLogger(clazz);
        logger.info(msg);
    }

    /**
     * WARNING level log output
     */
    public static void warn(Class clazz, String msg){
        Logger logger = getLogger(clazz);
        logger.warn(msg);
    }
    
    /**
     * WARNING level log output (with exception)
     */
    public static void warn(Class clazz, String msg, Throwable t){
        Logger logger = getLogger(clazz);
        logger.warn(msg, t);
    }
    
    /**
     * ERROR level log output
     */
    public static void error(Class clazz, String msg){
        Logger logger = getLogger(clazz);
        logger.error(msg);
    }
    
    /**
     * ERROR level log output (with exception)
     */
    public static void error(Class clazz, String msg, Throwable t){
        Logger logger = getLogger(clazz);
        logger.error(msg, t);
    }
    
    /**
     * FATAL level log output
     */
    public static void fatal(Class clazz, String msg){
        Logger logger = getLogger(clazz);
        logger.fatal(msg);
    }

    /**
     * FATAL level log output (with exception)
     */
    public static void fatal(Class clazz, String msg, Throwable t){
        Logger logger = getLogger(clazz);
        logger.fatal(msg, t);
    }
}
