/*
 * Builds a tab folder with one tab per tab-item model, and each tab shows a control built from
 * that item's model. createControl makes the folder through createTabFolder, then addTabItems
 * walks the item list. The protected createTabItem checks the folder's runtime class and takes
 * either the CTabItem path or the TabItem path. Each path creates the item, through the control
 * factory when one is set. It then sets the item text to the model name, builds the child control
 * with the folder as parent and attaches that control to the item.
 */
package jp.gr.java_conf.dev240k.util.ssuif.swt.builder;

import java.util.Iterator;
import java.util.List;

import jp.gr.java_conf.dev240k.util.ssuif.model.ITabFolderModel;
import jp.gr.java_conf.dev240k.util.ssuif.model.ITabItemModel;
import jp.gr.java_conf.dev240k.util.ssuif.swt.AbstractControlBuilder;
import jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public abstract class AbstractTabFolderBuilder extends AbstractControlBuilder {
	protected Composite createTabFolder(final ITabFolderModel tabFolderModel,
			final Composite parent) {
		final IControlFactory controlFactory = super
				.getControlFactory();

		Composite tabFolder = null;

		// コントロールファクトリが提供されている場合はそれを利用する。

		if (controlFactory != null) {
			tabFolder = controlFactory.createCTabFolder(parent);
		} else {
			tabFolder = new CTabFolder(parent, SWT.NONE);
		}

		return tabFolder;
	}

	private CTabItem createCTabItem(final ITabItemModel tabItemModel,
			final CTabFolder tabFolder) {
		final IControlFactory controlFactory = super
				.getControlFactory();

		CTabItem tabItem = null;

		// コントロールファクトリが提供されている場合はそれを利用する。

		if (controlFactory != null) {
			tabItem = controlFactory.createCTabItem(tabFolder);
		} else {
			tabItem = new CTabItem(tabFolder, SWT.NONE);
		}

		return tabItem;
	}

	private TabItem createTabItem(final ITabItemModel tabItemModel,
			final TabFolder tabFolder) {
		final IControlFactory controlFactory = super
				.getControlFactory();

		TabItem tabItem = null;

		// コントロールファクトリが提供されている場合はそれを利用する。

		if (controlFactory != null) {
			tabItem = controlFactory.createTabItem(tabFolder);
		} else {
			tabItem = new TabItem(tabFolder, SWT.NONE);
		}

		return tabItem;
	}

	protected Item createTabItem(final ITabItemModel tabItemModel,
			final Composite tabFolder) {
		Item retItem = null;

		// Only CTabFolder and TabFolder are handled. For any other Composite no item is created
		// and null is returned.
		if (tabFolder instanceof CTabFolder) {
			CTabItem tItem = createCTabItem(
					tabItemModel, (CTabFolder) tabFolder);
			tItem.setText(tabItemModel.getName());
			Object modelChild = tabItemModel.getControl();
			// The child control is created under the folder, not under the item, because SWT
			// requires a tab item's control to have the folder itself as its parent.
			Control child = super.createChildControl(modelChild, tabFolder);
			tItem.setControl(child);
			retItem = tItem;
		} else if ( tabFolder instanceof TabFolder) {
			TabItem TItem = createTabItem(
					tabItemModel, (TabFolder) tabFolder);
			TItem.setText(tabItemModel.getName());
			Object modelChild = tabItemModel.getControl();
			Control child = super.createChildControl(modelChild, tabFolder);
			TItem.setControl(child);
			retItem = TItem;
		}

		return retItem;
	}

	protected void addTabItems( final ITabFolderModel tabFolderModel,
			final Composite tabFolder ) {
		List childList = tabFolderModel.getTabItemList();

		// A null item list leaves the folder without any tabs.
		if (childList == null) {
			return;
		}

		Iterator it = childList.iterator();

		while (it.hasNext()) {
			ITabItemModel tabItemModel = (ITabItemModel) it.next();

			// The returned item is not needed here, because an SWT item constructed with the
			// folder as its parent already belongs to that folder.
			createTabItem(tabItemModel, tabFolder);
		}
	}

	public Control createControl(final Object model,
			final Composite parent) {
		ITabFolderModel tabFolderModel = (ITabFolderModel) model;

		// タブフォルダを作成

		Composite tabFolder = createTabFolder(tabFolderModel, parent);

		// タブアイテムを作成してタブフォルダに追加

		addTabItems(tabFolderModel, tabFolder);

		return tabFolder;
	}
}
