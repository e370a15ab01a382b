/*
 * Tests MessageUtil message lookup from a resource bundle named by a slash or dotted base name,
 * with and without an explicit class loader. It covers placeholder filling, locale switching and a
 * missing key.
 */
package jp.gr.java_conf.dev240k.util.commons;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.Test;

public class MessageUtilTest {

    private static final String BASE_NAME = "jp/gr/java_conf/dev240k/util/commons/test_messages";

    @Test
    public void replacesNumberedPlaceholders() {
        MessageUtil util = new MessageUtil(BASE_NAME, getClass().getClassLoader());
        // The placeholders are numbered, so 3 fills the first slot and 5 the second.
        assertEquals("Saved 3 of 5", util.getMessage("saved", new String[] {"3", "5"}));
    }

    @Test
    public void nullDollarAndBackslashArgumentsAreInsertedLiterally() {
        MessageUtil util = new MessageUtil(BASE_NAME);
        // A null argument becomes empty text, and $1 and a backslash are copied as they stand
        // rather than read as replacement syntax.
        assertEquals("Saved  of $1\\x", util.getMessage("saved", new String[] {null, "$1\\x"}));
    }

    @Test
    public void bundleFollowsBaseNameAndLocale() {
        MessageUtil util = new MessageUtil("jp.gr.java_conf.dev240k.util.commons.test_messages");
        // The locale set here applies to later lookups, choosing the Japanese text and then the
        // root text.
        util.setLocale(Locale.JAPANESE);
        assertEquals("Konnichiwa", util.getMessage("hello"));
        util.setLocale(Locale.ROOT);
        assertEquals("Hello", util.getMessage("hello"));
    }

    @Test(expected = MissingResourceException.class)
    public void missingKeyThrows() {
        new MessageUtil(BASE_NAME).getMessage("nothing");
    }
}
