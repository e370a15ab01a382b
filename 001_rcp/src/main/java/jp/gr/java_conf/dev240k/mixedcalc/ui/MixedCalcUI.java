package jp.gr.java_conf.dev240k.mixedcalc.ui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * The MixedCalc view, placed in the perspective's "main" folder.
 */
public class MixedCalcUI extends ViewPart {

	public static final String VIEW_ID = "jp.gr.java_conf.dev240k.mixedcalc.ui.MixedCalcUI";

	public void createPartControl(Composite parent) {
	}

	public void setFocus() {
	}

}
