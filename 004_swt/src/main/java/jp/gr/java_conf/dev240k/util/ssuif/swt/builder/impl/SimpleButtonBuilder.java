/*
 * Uses the button builder unchanged to produce a text button with its selection listeners
 * attached.
 */
package jp.gr.java_conf.dev240k.util.ssuif.swt.builder.impl;

import jp.gr.java_conf.dev240k.util.ssuif.swt.builder.AbstractButtonBuilder;

public class SimpleButtonBuilder extends AbstractButtonBuilder {
}
