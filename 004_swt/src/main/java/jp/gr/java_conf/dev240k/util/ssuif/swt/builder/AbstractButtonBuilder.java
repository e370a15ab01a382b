/*
 * Builds an SWT Button from a button model and connects the model's selection listeners to it.
 * createControl first calls createButton. That method takes the widget from the inherited control
 * factory when one is set, or else constructs it with SWT.NONE, and then copies the model text.
 * createControl then wraps each listener in the model's list in a SelectionListenerAdapter and
 * registers it on the button.
 */
package jp.gr.java_conf.dev240k.util.ssuif.swt.builder;

import java.util.Iterator;

import jp.gr.java_conf.dev240k.util.ssuif.model.IButtonModel;
import jp.gr.java_conf.dev240k.util.ssuif.model.event.ISelectionListener;
import jp.gr.java_conf.dev240k.util.ssuif.swt.AbstractControlBuilder;
import jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class AbstractButtonBuilder extends AbstractControlBuilder {
	protected Button createButton(final IButtonModel buttonModel,
			final Composite parent) {
		final IControlFactory controlFactory = super
				.getControlFactory();
		Button button = null;

		if (controlFactory != null) {
			button = controlFactory.createButton(parent);
		} else {
			button = new Button(parent, SWT.NONE);
		}

		final String   text = buttonModel.getText();

		// When the text is null, the button keeps its default empty label, because SWT's setText
		// rejects null with an exception.
		if (text != null) {
			button.setText(text);
		}

		return button;
	}

	public Control createControl(final Object model, final Composite parent) {
		IButtonModel buttonModel = (IButtonModel) model;

		// ボタン作成

		Button button = createButton(buttonModel, parent);

		// 選択可能リスナー登録

		Iterator it = buttonModel.getSelectionListenerList().iterator();

		while( it.hasNext() ) {
			ISelectionListener listener = (ISelectionListener) it.next();

			button.addSelectionListener(new SelectionListenerAdapter(listener));
		}

		// 作成したボタンを返送

		return button;
	}
}
