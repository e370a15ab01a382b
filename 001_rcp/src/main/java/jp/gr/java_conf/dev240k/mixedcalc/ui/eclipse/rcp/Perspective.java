/*
 * Builds the initial page layout: the editor area is hidden, the calculator view and the PDE log
 * view share one tabbed folder, and a placeholder folder to the right reserves room for the
 * property sheet.
 */
package jp.gr.java_conf.dev240k.mixedcalc.ui.eclipse.rcp;

import jp.gr.java_conf.dev240k.mixedcalc.ui.MixedCalcUI;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IPlaceholderFolderLayout;

public class Perspective implements IPerspectiveFactory {

	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();
		// Hidden, the editor area still serves as the anchor the main folder is placed against.
		layout.setEditorAreaVisible(false);

		IFolderLayout mainViewFolder = layout.createFolder("main",
				IPageLayout.BOTTOM, 0.75f, editorArea);
		mainViewFolder.addView(MixedCalcUI.VIEW_ID);
		mainViewFolder.addView("org.eclipse.pde.runtime.LogView");

		// Stays empty until the property sheet is opened, then appears beside the main folder.
		IPlaceholderFolderLayout right = layout.createPlaceholderFolder(
				"right", IPageLayout.RIGHT, 0.75f, "main");
		right.addPlaceholder("org.eclipse.ui.views.PropertySheet");
	}

}
