/*
 * Builds composites the same way as its parent class, but with an SWT Group as the container. The
 * group comes from the control factory when one is set, or else it is created with SWT.NONE. The
 * inherited createControl then applies any grid layout and adds the children.
 */
package jp.gr.java_conf.dev240k.util.ssuif.swt.builder.impl;

import jp.gr.java_conf.dev240k.util.ssuif.model.ICompositeModel;
import jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory;
import jp.gr.java_conf.dev240k.util.ssuif.swt.builder.AbstractCompositeBuilder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class GridLayoutGroupBuilder extends AbstractCompositeBuilder {
	protected Composite createComposite(final ICompositeModel compositeModel,
			final Composite parent) {
		// コントロールを作成する

		final IControlFactory controlFactory = super
				.getControlFactory();

		Group group = null;

		// コントロールファクトリが提供されている場合は，それを利用する。

		if (controlFactory != null) {
			group = controlFactory.createGroup(parent);
		} else {
			group = new Group(parent, SWT.NONE);
		}

		return group;
	}

	// 何もしないオーバライド無しで良い
}
