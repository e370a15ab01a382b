/*
 * Builds a Composite for a composite model, may give it a GridLayout, and fills it with child
 * controls. createControl calls createComposite, which subclasses can override (the group builder
 * returns a Group instead). It then sets a GridLayout only when the model is a grid-layout model,
 * using the model's column count. Last, it passes each child model to the inherited
 * createChildControl with the new composite as parent.
 */
package jp.gr.java_conf.dev240k.util.ssuif.swt.builder;

import java.util.Iterator;
import java.util.List;

import jp.gr.java_conf.dev240k.util.ssuif.model.ICompositeModel;
import jp.gr.java_conf.dev240k.util.ssuif.model.IGridLayoutCompositeModel;
import jp.gr.java_conf.dev240k.util.ssuif.swt.AbstractControlBuilder;
import jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class AbstractCompositeBuilder extends AbstractControlBuilder {
	protected Composite createComposite(final ICompositeModel compositeModel,
			final Composite parent) {
		// コントロールを作成する

		final IControlFactory controlFactory = super
				.getControlFactory();

		Composite composite = null;

		// コントロールファクトリが提供されている場合は，それを利用する。

		if (controlFactory != null) {
			composite = controlFactory.createComposite(parent);
		} else {
			composite = new Composite(parent, SWT.NONE);
		}

		return composite;
	}

	protected void addChildControls(
			final ICompositeModel compositeModel, final Composite composite) {
		List childList = compositeModel.getChildList();

		// A null child list means there are no children, and the composite is returned empty.
		if (childList == null) {
			return;
		}

		Iterator it = childList.iterator();

		while (it.hasNext()) {
			Object childModel = it.next();

			super.createChildControl(childModel, composite);
		}
	}

	public Control createControl(final Object model,
			final Composite parent) {
		ICompositeModel compositeModel = (ICompositeModel) model;
		Composite composite = createComposite(compositeModel, parent);

		// コンポジットのレイアウト指定があれば

		if (compositeModel instanceof IGridLayoutCompositeModel) {
			GridLayout layout = new GridLayout();
			layout.numColumns = ((IGridLayoutCompositeModel) compositeModel).getCols();

			composite.setLayout(layout);
		}

		// コンポジットの各コントロールを作成する

		addChildControls(compositeModel, composite);

		return composite;
	}
}
