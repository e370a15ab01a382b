/*
 * Merges an Eclipse extension point, when one is set, with add-on extensions registered through
 * addExtensionWrapper. Lookups search the platform first and the add-ons second, and listings put
 * platform extensions ahead of add-ons, so a platform extension wins when both share an id.
 * Platform failures become InvalidExtensionConfigurationException.
 */
package jp.gr.java_conf.dev240k.util.loader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;

public class ExtensionPointWrapper {
	private IExtensionPoint extensionPoint	= null;
	/**
	 * Kept in registration order; duplicates are not rejected.
	 */
	private List additionalExtensions = new ArrayList();

	public ExtensionPointWrapper()
	{
	}

	public ExtensionPointWrapper(IExtensionPoint point)
	{
		extensionPoint = point;
	}

	public void addExtensionWrapper(ExtensionWrapper wrapper)
	{
		additionalExtensions.add(wrapper);
	}

	public void setExtensionPoint(IExtensionPoint point)
	{
		extensionPoint = point;
	}

	public ExtensionWrapper getExtension(String extensionId)
		throws InvalidExtensionConfigurationException
	{
		if(extensionPoint != null) {
			try {
				// A platform miss falls through to the add-on search instead of returning null at
				// once.
				IExtension extension = extensionPoint.getExtension(extensionId);
				if(extension != null) {
					return	new ExtensionWrapper(extension);
				}
			}
			catch(Exception e) {
				throw	new InvalidExtensionConfigurationException(PluginManagerUtil.getMessage("message.error.InvalidExtensionConfiguration"), e);
			}
		}

		Iterator it = additionalExtensions.iterator();
		while(it.hasNext()) {
			ExtensionWrapper wrapper = (ExtensionWrapper)it.next();
			// Add-on ids come from each wrapper's "id" attribute; the first match in registration
			// order wins.
			if(extensionId.equals(wrapper.getUniqueIdentifier())) {
				return	wrapper;
			}
		}

		return	null;
	}

	public ExtensionWrapper[] getExtensions()
		throws InvalidExtensionConfigurationException
	{
		int	arrSize = 0;
		ExtensionWrapper[]	wrapperList = null;

		//アドオンも含めたラッパーを生成
		arrSize = additionalExtensions.size();
		if(extensionPoint != null) {
			try {
				IExtension[] extensionList = extensionPoint.getExtensions();
				arrSize += extensionList.length;
				wrapperList = new ExtensionWrapper[arrSize];
				int    extensionIndex = 0;
				for(int i = 0; i < extensionList.length; i++) {
					wrapperList[extensionIndex] = new ExtensionWrapper(extensionList[i]);
					++extensionIndex;
				}
			}
			catch	(Exception e) {
				throw	new InvalidExtensionConfigurationException(PluginManagerUtil.getMessage("message.error.InvalidExtensionConfiguration"), e);
			}
		}
		else {
			wrapperList = new ExtensionWrapper[arrSize];
		}

		//アドオンを追加
		Iterator wrapperIt = additionalExtensions.iterator();
		// Add-ons fill the tail: 3 platform extensions and 2 add-ons give an array of 5 with
		// add-ons at indices 3 and 4, and without a platform point the start index is 0.
		for(int addIndex = arrSize - additionalExtensions.size(); addIndex < arrSize; addIndex++) {
			wrapperList[addIndex] = (ExtensionWrapper)wrapperIt.next();
		}
		return	wrapperList;
	}


}
