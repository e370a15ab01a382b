/*
 * Tests that LoggerUtil configures log4j from a classpath resource and that its level checks and
 * log calls go to the logger named after the class passed in. Each test configures a different
 * resource and compares the log file that configuration writes under target with the expected
 * lines.
 */
package jp.gr.java_conf.dev240k.util.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class LoggerUtilTest {

    private static final String NAME = LoggerUtilTest.class.getName();

    private String read(String file) throws IOException {
        return new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
    }

    @Test
    public void propertiesResourceSendsEachLevelToTheCallersLogger() throws IOException {
        // This configuration enables DEBUG and above for this class, so trace is off and its
        // message must not appear in the file.
        LoggerUtil.configure(getClass().getClassLoader(), "log4j-test.properties");
        assertFalse(LoggerUtil.isTraceEnabled(getClass()));
        assertTrue(LoggerUtil.isDebugEnabled(getClass()));
        assertTrue(LoggerUtil.isInfoEnabled(getClass()));

        Exception cause = new Exception("cause");
        LoggerUtil.trace(getClass(), "t");
        LoggerUtil.debug(getClass(), "d");
        LoggerUtil.info(getClass(), "i");
        LoggerUtil.warn(getClass(), "w");
        LoggerUtil.warn(getClass(), "w2", cause);
        LoggerUtil.error(getClass(), "e");
        LoggerUtil.error(getClass(), "e2", cause);
        LoggerUtil.fatal(getClass(), "f");
        LoggerUtil.fatal(getClass(), "f2", cause);

        // Stack trace lines, which begin with whitespace or with java., are removed before
        // comparing, leaving one line per call.
        String log = read("target/log4j-properties.log").replaceAll("(?m)^\\s.*\\n|^java\\..*\\n", "");
        assertEquals(NAME + " DEBUG d\n" + NAME + " INFO i\n" + NAME + " WARN w\n"
                + NAME + " WARN w2\n" + NAME + " ERROR e\n" + NAME + " ERROR e2\n"
                + NAME + " FATAL f\n" + NAME + " FATAL f2\n", log);
        // The unstripped file still holds the cause, so the calls that take an exception log it.
        assertTrue(read("target/log4j-properties.log").contains("java.lang.Exception: cause"));
    }

    @Test
    public void otherResourceNamesAreReadAsXml() throws IOException {
        // This resource is read as XML and lets only WARN through among the levels tried here.
        LoggerUtil.configure(getClass().getClassLoader(), "log4j-test.xml");
        assertFalse(LoggerUtil.isDebugEnabled(getClass()));
        assertFalse(LoggerUtil.isInfoEnabled(getClass()));

        LoggerUtil.info(getClass(), "i");
        LoggerUtil.warn(getClass(), "w");
        // This configuration writes to its own file, so the other test's output does not mix in.
        assertEquals(NAME + " WARN w\n", read("target/log4j-xml.log"));
    }
}
