/*
 * Represents one extension, either an Eclipse IExtension or an add-on XML element read through
 * NodeWrapper with the class loader for its classes. When the platform extension is present it
 * answers every call. Otherwise the id comes from the element's "id" attribute, and the
 * configuration elements are its child elements, each wrapped with the same class loader. Platform
 * failures become InvalidExtensionConfigurationException.
 */
package jp.gr.java_conf.dev240k.util.loader;

import java.util.Iterator;
import java.util.List;

import jp.gr.java_conf.dev240k.util.dom.NodeWrapper;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;

public class ExtensionWrapper {
	private static final String TAG_ID = "id";

	private IExtension extension = null;
	private ClassLoader classLoader = null;
	private NodeWrapper node = null;

	public ExtensionWrapper(IExtension extension)
	{
		this.extension = extension;
	}

	public ExtensionWrapper(ClassLoader classLoader, NodeWrapper node)
	{
		this.classLoader = classLoader;
		this.node = node;
	}

	public String getUniqueIdentifier() throws InvalidExtensionConfigurationException
	{
		if(extension != null) {
			try {
				return	extension.getUniqueIdentifier();
			}
			catch(Exception e) {
				throw	new InvalidExtensionConfigurationException(PluginManagerUtil.getMessage("message.error.InvalidExtensionConfiguration"), e);
			}
		}

		// Null when the add-on element has no id attribute, so ExtensionPointWrapper.getExtension
		// never matches it.
		String id = node.getAttribute(TAG_ID);
		return	id;
	}

	public ConfigurationElementWrapper[] getConfigurationElements()
		throws InvalidExtensionConfigurationException
	{
		if(extension != null) {
			try {
				IConfigurationElement[] configs = extension.getConfigurationElements();
				ConfigurationElementWrapper[] configWrappers = new ConfigurationElementWrapper[configs.length];
				for(int index = 0; index < configs.length; index++) {
					configWrappers[index] = new ConfigurationElementWrapper(configs[index]);
				}
				return	configWrappers;
			}
			catch(Exception e) {
				throw	new InvalidExtensionConfigurationException(PluginManagerUtil.getMessage("message.error.InvalidExtensionConfiguration"), e);
			}
		}

		// Every direct element child, whatever its tag, becomes a configuration element in
		// document order; none gives an empty array.
		List nodeList = node.getNodeList("*");
		if(nodeList == null) {
			return	new ConfigurationElementWrapper[0];
		}
		ConfigurationElementWrapper[] configWrappers
			= new ConfigurationElementWrapper[nodeList.size()];
		Iterator it = nodeList.iterator();
		for(int nodeIndex = 0; nodeIndex < nodeList.size(); nodeIndex++) {
			ConfigurationElementWrapper configWrapper
				= new ConfigurationElementWrapper(classLoader, (NodeWrapper)it.next());
			configWrappers[nodeIndex] = configWrapper;
		}

		return	configWrappers;
	}
}
