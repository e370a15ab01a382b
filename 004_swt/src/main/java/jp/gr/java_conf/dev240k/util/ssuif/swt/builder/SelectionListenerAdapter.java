/*
 * Passes SWT selection events on to a model-level ISelectionListener. Both normal and default
 * selection, such as pressing Enter, call its no-argument selected(), so the SWT event details are
 * not forwarded.
 */
package jp.gr.java_conf.dev240k.util.ssuif.swt.builder;

import jp.gr.java_conf.dev240k.util.ssuif.model.event.ISelectionListener;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectionListenerAdapter extends SelectionAdapter {
	private ISelectionListener selectionListener;

	public SelectionListenerAdapter(final ISelectionListener listener) {
		this.selectionListener = listener;
	}

	public void widgetDefaultSelected( final SelectionEvent e) {
		widgetSelected(e);
	}

	public void widgetSelected(final SelectionEvent e) {
		this.selectionListener.selected();
	}
}
