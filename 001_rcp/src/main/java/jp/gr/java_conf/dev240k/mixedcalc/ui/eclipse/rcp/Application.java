/*
 * Starts and stops the workbench for the Equinox application. start creates the SWT display and
 * runs the workbench with its advisor until it returns. It maps the workbench's restart code to
 * EXIT_RESTART and any other code to EXIT_OK. stop asks a running workbench to close on its
 * display thread.
 */
package jp.gr.java_conf.dev240k.mixedcalc.ui.eclipse.rcp;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Started by the Equinox launcher as the application "eclipse.application" names; runs the
 * workbench until its last window closes.
 */
public class Application implements IApplication {

	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		try {
			int returnCode = PlatformUI.createAndRunWorkbench(display,
					new ApplicationWorkbenchAdvisor());
			if (returnCode == PlatformUI.RETURN_RESTART) {
				return IApplication.EXIT_RESTART;
			}
			return IApplication.EXIT_OK;
		} finally {
			// Sits in finally, so the display is disposed on every exit path, including an
			// exception thrown while the workbench runs.
			display.dispose();
		}
	}

	public void stop() {
		if (!PlatformUI.isWorkbenchRunning()) {
			return;
		}
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		// syncExec runs the close on the display's UI thread and waits for it; the disposed check
		// skips the close once the display is gone.
		display.syncExec(new Runnable() {
			public void run() {
				if (!display.isDisposed()) {
					workbench.close();
				}
			}
		});
	}

}
