/*
 * Checks that PluginManager merges extensions from the default Eclipse extension registry with
 * those read from plug-in directories. Before the tests, a standalone registry is created, made
 * the default through a provider, and given one contribution. That contribution declares the point
 * test.point and an extension test.ext whose greeter element names java.lang.StringBuilder. The
 * test then loads two directory plug-ins and expects the registry's extension to come first and to
 * win lookups by its id.
 */
package jp.gr.java_conf.dev240k.util.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.IRegistryProvider;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs in its own JVM: the standalone registry must be the default before PluginManagerUtil is
 * first used.
 */
public class PluginManagerRegistryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startRegistry() throws Exception {
        // The same object serves as the master token both when creating the registry and when
        // adding the contribution to it.
        Object master = new Object();
        final IExtensionRegistry registry = RegistryFactory.createRegistry(null, master, null);
        RegistryFactory.setDefaultRegistryProvider(new IRegistryProvider() {
            public IExtensionRegistry getRegistry() {
                return registry;
            }
        });
        // The contributor name test qualifies the simple ids, turning point into test.point and
        // ext into test.ext.
        String xml = "<plugin><extension-point id=\"point\" name=\"point\"/>"
                + "<extension point=\"test.point\" id=\"ext\">"
                + "<greeter label=\"registry\" class=\"java.lang.StringBuilder\"/></extension></plugin>";
        registry.addContribution(new ByteArrayInputStream(xml.getBytes("UTF-8")),
                ContributorFactorySimple.createContributor("test"), false, "test", null, master);
    }

    @Test
    public void registryExtensionsComeFirst() throws Exception {
        File root = folder.newFolder("plugins");
        PluginManagerTest.write(new File(root, "a/plugin.xml"), PluginManagerTest.pluginXml("test.ext", "x.X"));
        PluginManagerTest.write(new File(root, "b/plugin.xml"), PluginManagerTest.pluginXml("addon.ext", "x.X"));
        PluginManager manager = new PluginManager();
        manager.load(root.getPath());

        ExtensionPointWrapper point = manager.getExtensionPoint(PluginManagerTest.POINT);
        ExtensionWrapper[] extensions = point.getExtensions();
        // Three extensions: the registry's test.ext, then the directory plug-ins' test.ext and
        // addon.ext.
        assertEquals(3, extensions.length);
        assertEquals("registry", extensions[0].getConfigurationElements()[0].getAttribute("label"));
        assertEquals("test.ext", extensions[0].getUniqueIdentifier());

        // Lookup by id returns the registry's test.ext, not plug-in a's extension of the same id,
        // so the label is registry and the class is the JDK's StringBuilder.
        ConfigurationElementWrapper element = point.getExtension("test.ext").getConfigurationElements()[0];
        assertEquals("registry", element.getAttribute("label"));
        assertTrue(element.createExecutableExtension("class") instanceof StringBuilder);
        assertEquals("addon.ext", point.getExtension("addon.ext").getUniqueIdentifier());
    }
}
