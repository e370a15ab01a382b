package jp.gr.java_conf.dev240k.util.loader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import jp.gr.java_conf.dev240k.util.commons.LoggerUtil;
import jp.gr.java_conf.dev240k.util.dom.DocumentBuilderWrapper;
import jp.gr.java_conf.dev240k.util.dom.NodeWrapper;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.xml.sax.SAXException;

/**
 * Collects extensions declared in plugin.xml files into a map keyed by extension point id, and
 * merges them with the Eclipse extension registry when that registry can be used.
 */
public class PluginManager {
    public static final String PLUGIN_XML = "plugin.xml";

    private static final String TAG_PLUGIN = "plugin";
    private static final String TAG_EXTENSION = "extension";

    private static final String ATTR_EXTENSION_ID = "id";
    private static final String ATTR_EXTENSION_POINT = "point";

    private IPluginExceptionListener pluginExceptionListener = null;

    /**
     * Maps extension point id to ExtensionPointWrapper. Only parseRootNode adds entries and
     * nothing in this class removes them, so each load call adds to what earlier calls found.
     */
    private Map additionalExtensionPointMap = new HashMap();

    /**
     * @return plugin exception listener
     */
    public IPluginExceptionListener getPluginExceptionListener() {
        return pluginExceptionListener;
    }

    /**
     * set plugin exception listener
     * @param value plugin exception listener
     */
    public void setPluginExceptionListener(
            final IPluginExceptionListener value) {
        this.pluginExceptionListener = value;
    }

    /**
     * get extension point wrapper
     * @param id id uniquely identifies the extension point
     * @return wrapper of extension point
     */
    public ExtensionPointWrapper getExtensionPoint(final String id) {
        // A known id returns the stored wrapper itself, so the setExtensionPoint call below
        // changes the shared entry on every call.
        ExtensionPointWrapper extensionPoint =
            (ExtensionPointWrapper) additionalExtensionPointMap.get(id);
        // An id that no plugin.xml declared gets a new wrapper that is not stored, so two calls
        // return different objects.
        if (extensionPoint == null) {
            extensionPoint = new ExtensionPointWrapper();
        }
        // Platform.getExtensionRegistry is only called after the one-time check in
        // PluginManagerUtil passed.
        if (PluginManagerUtil.isExtensionRegistryAvailable()) {
            IExtensionRegistry registry = Platform.getExtensionRegistry();
            // The registry is read again on each call and may still be null, in which case only
            // extensions from plugin.xml files are returned.
            if (registry != null) {
                if (LoggerUtil.isDebugEnabled(this.getClass())) {
                    LoggerUtil.debug(this.getClass(),
                            PluginManagerUtil.getMessage(
                            "message.debug.extensionRegistryAvailable"));
                }
                extensionPoint.setExtensionPoint(
                        registry.getExtensionPoint(id));
            } else {
                if (LoggerUtil.isDebugEnabled(this.getClass())) {
                    LoggerUtil.debug(this.getClass(),
                            PluginManagerUtil.getMessage(
                            "message.debug.extensionRegistryNotAvailable"));
                }
            }
        } else {
            if (LoggerUtil.isDebugEnabled(this.getClass())) {
                LoggerUtil.debug(this.getClass(),
                        PluginManagerUtil.getMessage(
                        "message.debug.extensionRegistryNotAvailable"));
            }
        }
        return extensionPoint;
    }

    /**
     * notify the plugin exception listener, or a default listener if none
     * is set
     * @param pluginPath plugin path
     * @param e thrown exception
     * @throws PluginExceptionListenerException listener error
     */
    private void callPluginExceptionListener(final String pluginPath,
            final Exception e) throws PluginExceptionListenerException {

        // With no listener set, a new DefaultPluginExceptionListener is made for each reported
        // failure.
        IPluginExceptionListener listener = null;
        if (pluginExceptionListener == null) {
            listener = new DefaultPluginExceptionListener();
        } else {
            listener = pluginExceptionListener;
        }
        listener.exceptionThrown(pluginPath, "", e);
    }

    /**
     * parse root node
     * @param loader class loader of the extensions
     * @param rootNode root node
     */
    private void parseRootNode(final ClassLoader loader,
            final NodeWrapper rootNode) {
        // Only the first plugin element is read; extension elements outside it are ignored.
        NodeWrapper pluginNode = rootNode.getFirstNode(TAG_PLUGIN);

        List extensionNodeList = pluginNode.getNodeList(TAG_EXTENSION);
        for (Iterator it = extensionNodeList.iterator(); it.hasNext(); ) {
            NodeWrapper extensionNode = (NodeWrapper) it.next();

            String extensionPointId
                    = extensionNode.getAttribute(ATTR_EXTENSION_POINT);
            // An extension without a point attribute cannot be filed under any id, so it is
            // skipped with a warning naming its id.
            if (extensionPointId == null) {
                String[] args = {
                        extensionNode.getAttribute(ATTR_EXTENSION_ID)};
                LoggerUtil.warn(this.getClass(),
                        PluginManagerUtil.getMessage(
                        "message.warn.extensionPointNotSpecified", args));
                continue;
            }
            ExtensionPointWrapper extensionPoint =
                (ExtensionPointWrapper) additionalExtensionPointMap.get(
                        extensionPointId);
            // The wrapper is created on the first extension for an id and stored, so later
            // extensions for that point, from this or other plugins, join the same wrapper.
            if (extensionPoint == null) {
                extensionPoint = new ExtensionPointWrapper();
                additionalExtensionPointMap.put(extensionPointId,
                        extensionPoint);
            }
            // Each extension keeps the loader it came from, so its classes resolve through that
            // plugin's own URLs.
            extensionPoint.addExtensionWrapper(
                    new ExtensionWrapper(loader, extensionNode));

        }
    }

    /**
     * parse InputStream
     * @param is InputStream
     * @return NodeWrapper
     * @throws InvalidExtensionConfigurationException invalid extension
     *     configuration
     * @throws PluginIOException plugin config file io error.
     */
    private NodeWrapper parseInputStream(final InputStream is)
            throws InvalidExtensionConfigurationException, PluginIOException {
        try {
            NodeWrapper rootNode
                    = DocumentBuilderWrapper.getInstance().parse(is);
            return rootNode;
        } catch (SAXException e) {
            throw new InvalidExtensionConfigurationException(
                    PluginManagerUtil.getMessage(
                    "message.error.InvalidExtensionConfiguration"), e);
        } catch (ParserConfigurationException e) {
            // This exception is unchecked, so load does not catch it as a PluginException and it
            // never reaches the exception listener.
            throw new PluginManagerInnerException(e);
        } catch (IOException e) {
            throw new PluginIOException(
                    PluginManagerUtil.getMessage(
                    "message.error.PluginConfigurationIOError"), e);
        }
    }

    /**
     * load plugin.xml
     * @param loader ClassLoader to search plugin.xml in
     * @return InputStream of plugin.xml
     * @throws PluginIOException plugin config file io error.
     */
    private InputStream loadPluginConfig(final ClassLoader loader)
            throws PluginIOException {
        InputStream is = loader.getResourceAsStream(PLUGIN_XML);
        // A null stream means plugin.xml is not visible to this loader. It is reported as
        // PluginIOException rather than skipped.
        if (is == null) {
            String[] args = {PLUGIN_XML};
            throw new PluginIOException(PluginManagerUtil.getMessage(
                    "message.error.pluginConfigNotFound", args));
        }
        if (LoggerUtil.isTraceEnabled(this.getClass())) {
            String[] args = {loader.getResource(PLUGIN_XML).toString()};
            LoggerUtil.trace(this.getClass(), PluginManagerUtil.getMessage(
                "message.trace.loadPluginConfig", args));
        }
        // The stream is returned open and the caller hands it to the parser.
        return is;
    }

    /**
     * load extensions
     * @param isPluginConfig InputStream of plugin config file InputStream.
     * @param loader target ClassLoader
     * @throws PluginIOException inner plug in IO error
     * @throws InvalidExtensionConfigurationException invalid extension
     *     configuration
     */
    private void loadExtensions(final InputStream isPluginConfig,
            final ClassLoader loader)
            throws PluginIOException, InvalidExtensionConfigurationException {

        NodeWrapper rootNode = parseInputStream(isPluginConfig);
        parseRootNode(loader, rootNode);
    }

    /**
     * load extensions
     * @param url target URL
     * @param parentLoader parent ClassLoader of the plugin ClassLoader
     * @throws PluginException error
     */
    private void loadExtensions(final URL url, final ClassLoader parentLoader)
            throws PluginException {
        URL[] urls = {
                url,
        };
        // With no parent, the lookup sees only this URL. With a parent, delegation could return a
        // plugin.xml from the host class path instead of the plugin's own.
        URLClassLoader loader = new URLClassLoader(urls, null);
        try {
            InputStream is = loadPluginConfig(loader);

            // A second loader, with the host loader as parent, is used for extension classes so
            // they can see classes outside the plugin.
            URLClassLoader classLoader = new URLClassLoader(urls, parentLoader);
            loadExtensions(is, classLoader);
        } finally {
            // Closing the lookup loader releases the jar file that it opened.
            try {
                loader.close();
            } catch (IOException e) {
                // the extensions do not use the lookup loader, so loading goes on
            }
        }
    }

    /**
     * load
     * @param rootDirectory load root directory
     * @param classLoader target classLoader
     * @throws IOException resource file read error
     * @throws PluginExceptionListenerException plugin exception listener
     *     error
     */
    public void load(final String rootDirectory, final ClassLoader classLoader)
            throws IOException, PluginExceptionListenerException {

        // rootDirectory must name an existing directory, since the listFiles results are used
        // without a null check.
        File rootDir = new File(rootDirectory);
        if (LoggerUtil.isDebugEnabled(this.getClass())) {
            String[] args = {rootDirectory};
            LoggerUtil.debug(this.getClass(), PluginManagerUtil.getMessage(
                "message.debug.searchPluginsInDirectory", args));
        }

        // load Directory
        File[] dirArray = rootDir.listFiles(new DirectoryFileFilter());
        for (int i = 0; i < dirArray.length; i++) {
            // toURI on an existing directory ends the URL with a slash, which URLClassLoader needs
            // to treat it as a directory rather than a jar. An IOException here ends the whole
            // load.
            URL url = dirArray[i].getCanonicalFile().toURI().toURL();

            if (LoggerUtil.isTraceEnabled(this.getClass())) {
                String[] args = {url.getPath()};
                LoggerUtil.trace(this.getClass(), PluginManagerUtil.getMessage(
                    "message.trace.loadFromDirectory", args));
            }
            // A failing plugin is reported by its file name and the loop goes on. Only an
            // exception from the listener stops it.
            try {
                loadExtensions(url, classLoader);
            } catch (PluginException e) {
                callPluginExceptionListener(dirArray[i].getName(), e);
            }
        }
        // load Jar
        dirArray = rootDir.listFiles(new JarFilenameFilter());
        for (int i = 0; i < dirArray.length; i++) {
            URL url = dirArray[i].getCanonicalFile().toURI().toURL();
            if (LoggerUtil.isTraceEnabled(this.getClass())) {
                String[] args = {url.getPath()};
                LoggerUtil.trace(this.getClass(), PluginManagerUtil.getMessage(
                    "message.trace.loadFromJar", args));
            }
            try {
                loadExtensions(url, classLoader);
            } catch (PluginException e) {
                callPluginExceptionListener(dirArray[i].getName(), e);
            }
        }
    }

    /**
     * load
     * @param rootDirectory directory of plugin root. plugin context locates
     *     rootDirectory/{path}/plugin.xml
     * @throws PluginExceptionListenerException plugin exception listener
     *     error.
     * @throws IOException resource file read error
     */
    public void load(final String rootDirectory)
            throws PluginExceptionListenerException, IOException {
        // The system class loader becomes the parent of each plugin's class loader.
        load(rootDirectory, ClassLoader.getSystemClassLoader());
    }

    /**
     * load plugin from ClassLoader
     * @param loader target ClassLoader
     * @throws PluginExceptionListenerException plugin exception listener
     *     error.
     */
    public void load(final ClassLoader loader)
            throws PluginExceptionListenerException {

        try {
            if (LoggerUtil.isDebugEnabled(this.getClass())) {
                LoggerUtil.debug(this.getClass(), PluginManagerUtil.getMessage(
                    "message.debug.searchPluginsInClassLoader"));
            }
            // The loader's usual delegation returns the first plugin.xml it finds, so only one
            // configuration is read here. Failures are reported with an empty plugin path.
            InputStream is = loadPluginConfig(loader);
            loadExtensions(is, loader);
        } catch (PluginException e) {
            callPluginExceptionListener("", e);
        }
    }
}
