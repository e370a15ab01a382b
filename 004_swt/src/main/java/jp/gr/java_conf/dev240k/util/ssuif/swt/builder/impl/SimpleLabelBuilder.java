/*
 * Builds an SWT Label from a SimpleLabelModel. The label comes from the control factory when one
 * is set, or else it is created with SWT.NONE, and then the model's text is applied.
 */
package jp.gr.java_conf.dev240k.util.ssuif.swt.builder.impl;

import jp.gr.java_conf.dev240k.util.ssuif.model.impl.SimpleLabelModel;
import jp.gr.java_conf.dev240k.util.ssuif.swt.AbstractControlBuilder;
import jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class SimpleLabelBuilder extends AbstractControlBuilder {
	public Control createControl(final Object model, final Composite parent) {
		// A model of any other type fails here with a ClassCastException.
		SimpleLabelModel controlModel = (SimpleLabelModel) model;

		final IControlFactory controlFactory = super.getControlFactory();

		Label label = null;

		// コントロールファクトリが提供されている場合はそれを利用する。

		if (controlFactory != null) {
			label = controlFactory.createLabel(parent);
		} else {
			label = new Label(parent, SWT.NONE);
		}

		final String text = controlModel.getText();

		// When the text is null, the label keeps its empty default text.
		if (text != null) {
			label.setText(text);
		}

		return label;
	}
}
