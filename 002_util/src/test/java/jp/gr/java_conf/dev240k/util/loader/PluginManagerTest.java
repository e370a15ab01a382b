/*
 * Tests PluginManager loading plug-ins from a root directory or a class loader and exposing their
 * plugin.xml as extension and configuration element wrappers. It also checks creating objects from
 * class attributes and sending load failures to a listener. The helpers write plugin.xml text,
 * compile a small addon.Greeter class with the system Java compiler, and pack that class with
 * plugin.xml into jars, so each plug-in carries its own copy. PluginManagerRegistryTest reuses
 * POINT, pluginXml and write.
 */
package jp.gr.java_conf.dev240k.util.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginManagerTest {

    /**
     * Extension point id used by every generated plugin.xml.
     */
    static final String POINT = "test.point";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One extension whose greeter element holds the text value, then child, other (a single space)
     * and child elements, and a trailing newline with indentation. The label repeats the id so
     * tests can tell plug-ins apart.
     */
    static String pluginXml(String id, String className) {
        return "<plugin><extension point=\"" + POINT + "\" id=\"" + id + "\">"
                + "<greeter label=\"" + id + "\" class=\"" + className + "\">value"
                + "<child name=\"c1\"/><other> </other><child name=\"c2\"/>\n  </greeter>"
                + "</extension></plugin>";
    }

    /**
     * Creates missing parent directories first, so callers can pass nested paths such as
     * a/plugin.xml.
     */
    static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /** Compiles addon.Greeter, a class that only the plug-ins hold, into dir. */
    static void compileGreeter(File dir) throws IOException {
        File source = write(new File(dir, "src/addon/Greeter.java"),
                "package addon; public class Greeter { public String toString() { return \"hello\"; } }");
        // Uses the JDK's own compiler, so the tests need a JDK rather than only a runtime; -d dir
        // puts the class at dir/addon/Greeter.class.
        ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), source.getPath());
    }

    /**
     * Writes a jar holding plugin.xml under the entry name PluginManager.PLUGIN_XML and the
     * Greeter class compiled into classes.
     */
    static void jar(File jar, File classes, String pluginXml) throws IOException {
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new JarEntry(PluginManager.PLUGIN_XML));
        out.write(pluginXml.getBytes("UTF-8"));
        out.putNextEntry(new JarEntry("addon/Greeter.class"));
        out.write(Files.readAllBytes(new File(classes, "addon/Greeter.class").toPath()));
        out.close();
    }

    /** A root with a plug-in directory "dir", a plug-in jar "plugin.JAR" and an ignored "other.Jar". */
    File pluginRoot() throws IOException {
        File root = folder.newFolder("plugins");
        File dir = new File(root, "dir");
        compileGreeter(dir);
        // dir holds both this plugin.xml and the compiled addon/Greeter.class.
        write(new File(dir, PluginManager.PLUGIN_XML), pluginXml("dir.ext", "addon.Greeter"));
        jar(new File(root, "plugin.JAR"), dir, pluginXml("jar.ext", "addon.Greeter"));
        jar(new File(root, "other.Jar"), dir, pluginXml("ignored.ext", "addon.Greeter"));
        return root;
    }

    @Test
    public void loadsPluginDirectoriesAndJars() throws Exception {
        PluginManager manager = new PluginManager();
        manager.load(pluginRoot().getPath());

        ExtensionWrapper[] extensions = manager.getExtensionPoint(POINT).getExtensions();
        // Two extensions, the directory's first and then plugin.JAR's; other.Jar contributes
        // nothing.
        assertEquals(2, extensions.length);
        assertEquals("dir.ext", extensions[0].getUniqueIdentifier());
        assertEquals("jar.ext", extensions[1].getUniqueIdentifier());
        assertNull(manager.getExtensionPoint(POINT).getExtension("ignored.ext"));

        ConfigurationElementWrapper element
                = manager.getExtensionPoint(POINT).getExtension("jar.ext").getConfigurationElements()[0];
        assertEquals("greeter", element.getName());
        assertEquals("jar.ext", element.getAttribute("label"));
        // Only the leading text is returned, without the whitespace before the closing tag.
        assertEquals("value", element.getValue());
        // Three children, child, other and child; other holds only a space and its value is null.
        assertEquals(3, element.getChildren().length);
        assertNull(element.getChildren()[1].getValue());
        ConfigurationElementWrapper[] children = element.getChildren("child");
        assertEquals("c2", children[1].getAttribute("name"));
        // The child elements are empty, so their value is null.
        assertNull(children[1].getValue());

        Object greeter = element.createExecutableExtension("class");
        assertEquals("hello", greeter.toString());
        Object other = extensions[0].getConfigurationElements()[0].createExecutableExtension("class");
        // Each plug-in loads addon.Greeter through its own class loader, so the two objects have
        // different Class objects despite sharing a name.
        assertNotSame(greeter.getClass(), other.getClass());
    }

    @Test
    public void loadsPluginXmlOfClassLoader() throws Exception {
        File dir = new File(pluginRoot(), "dir");
        PluginManager manager = new PluginManager();
        // With a null parent the loader sees only dir and the bootstrap classes, so plugin.xml and
        // Greeter both come from dir.
        manager.load(new URLClassLoader(new URL[] {dir.toURI().toURL()}, null));

        ConfigurationElementWrapper element
                = manager.getExtensionPoint(POINT).getExtension("dir.ext").getConfigurationElements()[0];
        assertEquals("hello", element.createExecutableExtension("class").toString());
    }

    @Test
    public void failingPluginsReachTheListenerAndOthersLoad() throws Exception {
        File root = pluginRoot();
        // A folder without plugin.xml fails with PluginIOException and truncated XML with
        // InvalidExtensionConfigurationException; each failure is reported with its folder name as
        // the path.
        write(new File(root, "empty/readme.txt"), "no plugin.xml");
        write(new File(root, "broken/plugin.xml"), "<plugin><extension");
        final List failures = new ArrayList();
        PluginManager manager = new PluginManager();
        manager.setPluginExceptionListener(new IPluginExceptionListener() {
            public void exceptionThrown(String path, String className, Exception exception) {
                failures.add(path + ":" + exception.getClass().getSimpleName());
            }
        });
        manager.load(root.getPath());

        assertEquals(2, failures.size());
        assertTrue(failures.contains("empty:PluginIOException"));
        assertTrue(failures.contains("broken:InvalidExtensionConfigurationException"));
        // Both failures leave the two good plug-ins loaded.
        assertEquals(2, manager.getExtensionPoint(POINT).getExtensions().length);
    }

    @Test
    public void defaultListenerLogsThePath() throws Exception {
        File root = folder.newFolder("root");
        write(new File(root, "broken/plugin.xml"), "<plugin>");
        StringWriter log = new StringWriter();
        // Captures the output of the listener that PluginManager uses when none is set.
        Logger.getLogger(DefaultPluginExceptionListener.class).addAppender(
                new WriterAppender(new SimpleLayout(), log));
        new PluginManager().load(root.getPath());
        // SimpleLayout writes the level, a dash and the message, so the text starts with ERROR and
        // the failing path.
        assertTrue(log.toString(), log.toString().startsWith("ERROR - path: broken"));
    }

    /**
     * A listener that throws PluginExceptionListenerException ends the load, and the exception
     * reaches the caller of load.
     */
    @Test(expected = PluginExceptionListenerException.class)
    public void throwingListenerStopsTheLoad() throws Exception {
        File root = folder.newFolder("root");
        write(new File(root, "broken/plugin.xml"), "<plugin>");
        PluginManager manager = new PluginManager();
        manager.setPluginExceptionListener(new IPluginExceptionListener() {
            public void exceptionThrown(String path, String className, Exception exception)
                    throws PluginExceptionListenerException {
                throw new PluginExceptionListenerException(exception);
            }
        });
        manager.load(root.getPath());
    }

    @Test
    public void unknownOrMissingClassGivesInstantiationException() throws Exception {
        File root = folder.newFolder("root");
        write(new File(root, "p/plugin.xml"), pluginXml("p.ext", "addon.Missing"));
        PluginManager manager = new PluginManager();
        manager.load(root.getPath());
        ConfigurationElementWrapper element
                = manager.getExtensionPoint(POINT).getExtension("p.ext").getConfigurationElements()[0];
        try {
            // addon.Missing is not in the plug-in, so the exception wraps a
            // ClassNotFoundException.
            element.createExecutableExtension("class");
            fail();
        } catch (ExtensionInstantiationException e) {
            assertTrue(e.getCause() instanceof ClassNotFoundException);
        }
        try {
            // An attribute the element does not have gives the exception with no cause.
            element.createExecutableExtension("label-less");
            fail();
        } catch (ExtensionInstantiationException e) {
            assertNull(e.getCause());
        }
    }
}
