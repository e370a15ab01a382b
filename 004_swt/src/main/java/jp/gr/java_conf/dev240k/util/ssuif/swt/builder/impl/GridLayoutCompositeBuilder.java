/*
 * Uses the composite builder unchanged, so it yields a plain Composite with its children.
 */
package jp.gr.java_conf.dev240k.util.ssuif.swt.builder.impl;

import jp.gr.java_conf.dev240k.util.ssuif.swt.builder.AbstractCompositeBuilder;

public class GridLayoutCompositeBuilder extends AbstractCompositeBuilder {
	// 何もしないオーバライド無しで良い
}
