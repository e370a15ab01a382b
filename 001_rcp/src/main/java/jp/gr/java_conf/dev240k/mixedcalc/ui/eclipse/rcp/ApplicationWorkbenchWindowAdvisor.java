/*
 * Window advisor that only hands its configurer to the superclass, so each workbench window keeps
 * the default advisor behaviour.
 */
package jp.gr.java_conf.dev240k.mixedcalc.ui.eclipse.rcp;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

	public ApplicationWorkbenchWindowAdvisor(
			IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

}
