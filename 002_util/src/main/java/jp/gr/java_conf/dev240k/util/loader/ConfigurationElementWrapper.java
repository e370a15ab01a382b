/*
 * Presents one configuration element from either of two sources behind one interface: an
 * IConfigurationElement supplied by the Eclipse platform, or an add-on XML element read through
 * NodeWrapper together with the ClassLoader for its classes. Each method uses the platform element
 * when it is set and falls back to the XML node otherwise, so the constructor chosen fixes the
 * mode for the object's life. Children are wrapped in the same mode, and add-on children inherit
 * the parent's class loader. Platform failures are rewrapped as this package's exceptions with a
 * message from PluginManagerUtil.
 */
package jp.gr.java_conf.dev240k.util.loader;

import java.util.Iterator;
import java.util.List;

import jp.gr.java_conf.dev240k.util.dom.NodeWrapper;

import org.eclipse.core.runtime.IConfigurationElement;

public class ConfigurationElementWrapper {
	/**
	 * Non-null only for platform elements; when set, every method uses it and ignores the other
	 * two fields.
	 */
	private IConfigurationElement	configuration = null;
	/**
	 * Used only in add-on mode, to load classes named in attributes, and handed on to child
	 * wrappers.
	 */
	private ClassLoader	classLoader	= null;
	private NodeWrapper nodeWrapper	= null;

	public ConfigurationElementWrapper(IConfigurationElement configuration)
	{
		this.configuration = configuration;
	}

	public ConfigurationElementWrapper(ClassLoader classloader, NodeWrapper node)
	{
		this.classLoader = classloader;
		nodeWrapper = node;
	}

	/**
	 * Xmlに記述された設定をもとにインスタンスを生成
	 * @param propertyName プロパティ名
	 * @return 生成オブジェクト
	 * @throws ExtensionInstantiationException 生成エラー
	 */
	public Object createExecutableExtension(String propertyName)
		throws ExtensionInstantiationException
	{
		//設定が実際のものであればそれを利用(読み込みはプラグインで行う)
		if(configuration != null) {
			try {
				// The platform builds the object from the attribute named propertyName; any
				// failure becomes ExtensionInstantiationException with the original as cause.
				Object object = configuration.createExecutableExtension(propertyName);
				return	object;
			}
			catch(Exception e) {
				throw	new ExtensionInstantiationException(PluginManagerUtil.getMessage("message.error.InvalidExtensionConfiguration"), e);
			}
		}

		//アドオンの場合
		String className = nodeWrapper.getAttribute(propertyName);
		if(className == null) {
			throw	new ExtensionInstantiationException(PluginManagerUtil.getMessage("message.error.InvalidExtensionConfiguration"));
		}

		try {
			Class	clazz = classLoader.loadClass(className);
			// newInstance needs an accessible no-argument constructor; a missing class, an
			// abstract class or a hidden constructor lands in the catch clauses below, each with
			// its own message key and the cause kept.
			Object	object = clazz.newInstance();
			return	object;
		}
		catch(ClassNotFoundException e) {
			throw	new ExtensionInstantiationException(PluginManagerUtil.getMessage("message.error.ClassNotFound"), e);
		}
		catch(InstantiationException e) {
			throw	new ExtensionInstantiationException(PluginManagerUtil.getMessage("message.error.classInstantiationFailed"), e);
		}
		catch(IllegalAccessException e) {
			throw	new ExtensionInstantiationException(PluginManagerUtil.getMessage("message.error.classInstantiationFailed"), e);
		}
	}

	/**
	 * Xmlに記述された設定をもとに属性を取得
	 * @param attributeName 属性名
	 * @return 属性値
	 * @throws InvalidExtensionConfigurationException 設定エラー
	 */
	public String getAttribute(String attributeName)
		throws InvalidExtensionConfigurationException
	{
		//設定が実際のものであればそれを利用(読み込みはプラグインで行う)
		if(configuration != null) {
			try {
				String attrStr = configuration.getAttribute(attributeName);
				return	attrStr;
			}
			catch(Exception e) {
				throw	new InvalidExtensionConfigurationException(PluginManagerUtil.getMessage("message.error.InvalidExtensionConfiguration"), e);
			}
		}

		//アドオンの場合
		String attrStr = nodeWrapper.getAttribute(attributeName);
		// Null when the attribute is missing, as NodeWrapper.getAttribute returns it.
		return	attrStr;
	}

	public ConfigurationElementWrapper[] getChildren() throws InvalidExtensionConfigurationException
	{
		//設定が実際のものであればそれを利用(読み込みはプラグインで行う)
		if(configuration != null) {
			try {
				IConfigurationElement[] childConfigurations = configuration.getChildren();
				ConfigurationElementWrapper[] childWrappers
					= new ConfigurationElementWrapper[childConfigurations.length];
				for(int configIndex = 0; configIndex < childConfigurations.length; configIndex++) {
					ConfigurationElementWrapper childWrapper
						= new ConfigurationElementWrapper(childConfigurations[configIndex]);
					childWrappers[configIndex] = childWrapper;
				}
				return	childWrappers;
			}
			catch(Exception e) {
				throw	new InvalidExtensionConfigurationException(PluginManagerUtil.getMessage("message.error.InvalidExtensionConfiguration"), e);
			}
		}

		//アドオンの場合
		List nodeList = nodeWrapper.getNodeList("*");
		if(nodeList == null) {
			return	new ConfigurationElementWrapper[0];
		}
		ConfigurationElementWrapper[] childWrappers
			= new ConfigurationElementWrapper[nodeList.size()];
		Iterator it = nodeList.iterator();
		// The iterator advances in step with the index; the list is not changed during the loop,
		// so both cover the same elements.
		for(int nodeIndex = 0; nodeIndex < nodeList.size(); nodeIndex++) {
			ConfigurationElementWrapper childWrapper
				= new ConfigurationElementWrapper(classLoader, (NodeWrapper)it.next());
			childWrappers[nodeIndex] = childWrapper;
		}

		return	childWrappers;
	}

	public ConfigurationElementWrapper[] getChildren(String childName) throws InvalidExtensionConfigurationException
	{
		//設定が実際のものであればそれを利用(読み込みはプラグインで行う)
		if(configuration != null) {
			try {
				IConfigurationElement[] childConfigurations = configuration.getChildren(childName);
				ConfigurationElementWrapper[] childWrappers
					= new ConfigurationElementWrapper[childConfigurations.length];
				for(int configIndex = 0; configIndex < childConfigurations.length; configIndex++) {
					ConfigurationElementWrapper childWrapper = new ConfigurationElementWrapper(childConfigurations[configIndex]);
					childWrappers[configIndex] = childWrapper;
				}

				return	childWrappers;
			}
			catch(Exception e) {
				throw	new InvalidExtensionConfigurationException(PluginManagerUtil.getMessage("message.error.InvalidExtensionConfiguration"));
			}
		}

		//アドオンの場合
		List nodeList = nodeWrapper.getNodeList(childName);
		if(nodeList == null) {
			return	new ConfigurationElementWrapper[0];
		}
		ConfigurationElementWrapper[] childWrappers
			= new ConfigurationElementWrapper[nodeList.size()];
		Iterator it = nodeList.iterator();
		for(int nodeIndex = 0; nodeIndex < nodeList.size(); nodeIndex++) {
			ConfigurationElementWrapper childWrapper
				= new ConfigurationElementWrapper(classLoader, (NodeWrapper)it.next());
			childWrappers[nodeIndex] = childWrapper;
		}

		return	childWrappers;
	}

	public String getName()
		throws InvalidExtensionConfigurationException
	{
		//設定が実際のものであればそれを利用(読み込みはプラグインで行う)
		if(configuration != null) {
			try {
				return	configuration.getName();
			}
			catch(Exception e) {
				throw	new InvalidExtensionConfigurationException(PluginManagerUtil.getMessage("message.error.InvalidExtensionConfiguration"));
			}
		}

		//アドオンの場合
		return	nodeWrapper.getNodeName();
	}

	public String getValue()
		throws InvalidExtensionConfigurationException
	{
		//設定が実際のものであればそれを利用(読み込みはプラグインで行う)
		if(configuration != null) {
			try {
				return	configuration.getValue();
			}
			catch(Exception e) {
				throw	new InvalidExtensionConfigurationException(PluginManagerUtil.getMessage("message.error.InvalidExtensionConfiguration"));
			}
		}

		//アドオンの場合
		String value = nodeWrapper.getNodeValue();
		// Absent or whitespace-only text becomes null, e.g. "  \n" gives null, while " x " is
		// returned untrimmed.
		if(value == null || "".equals(value.trim())) {
			return	null;
		}
		return	value;
	}
}
