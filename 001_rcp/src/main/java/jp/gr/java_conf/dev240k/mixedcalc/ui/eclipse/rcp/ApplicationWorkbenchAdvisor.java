/*
 * Sets up the Eclipse RCP workbench by giving each new window an ApplicationWorkbenchWindowAdvisor
 * and naming the perspective the first window opens with.
 */
package jp.gr.java_conf.dev240k.mixedcalc.ui.eclipse.rcp;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

	/**
	 * The workbench looks this id up among registered perspectives, so it must match the
	 * perspective's declared id.
	 */
	private static final String PERSPECTIVE_ID = "jp.gr.java_conf.dev240k.mixedcalc.ui.eclipse.rcp.perspective";

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(
			IWorkbenchWindowConfigurer configurer) {
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}

	public String getInitialWindowPerspectiveId() {
		return PERSPECTIVE_ID;
	}

}
