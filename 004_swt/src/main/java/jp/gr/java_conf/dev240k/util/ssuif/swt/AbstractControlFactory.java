/*
 * Default control factory in which each two-argument method constructs the named SWT widget under
 * the given parent with the given style bits and returns it. Each one-argument overload forwards
 * to its two-argument form with SWT.NONE. Builders reach the factory through getControlFactory on
 * the builder factory. A subclass can therefore override one styled method to change how that
 * widget kind is made, including calls that arrive through the default overload. All sixteen
 * interface methods are implemented here, yet the class is abstract, so it is used by extending
 * it.
 */
package jp.gr.java_conf.dev240k.util.ssuif.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * コントロールファクトリの抽象クラスです。
 */
public abstract class AbstractControlFactory implements IControlFactory {

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory#createButton(org.eclipse.swt.widgets.Composite, int)
     */
    public Button createButton(Composite parent, int style) {
        // An SWT widget joins its parent in the constructor, so the button is already a child of
        // parent when returned. The style is passed through unchanged, for example SWT.PUSH or
        // SWT.CHECK.
        Button ret = new Button(parent, style);
        return ret;
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory#createButton(org.eclipse.swt.widgets.Composite)
     */
    public Button createButton(Composite parent) {
        // Going through the styled overload means overriding createButton(Composite, int) also
        // changes this default path. The same holds for every other one-argument method below.
        return createButton(parent, SWT.NONE);
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory#createCTabFolder(org.eclipse.swt.widgets.Composite, int)
     */
    public CTabFolder createCTabFolder(Composite parent, int style) {
        // CTabFolder comes from the SWT custom package and is drawn by SWT itself, unlike the
        // native tab control made by createTabFolder.
        CTabFolder ret = new CTabFolder(parent, style);
        return ret;
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory#createCTabFolder(org.eclipse.swt.widgets.Composite)
     */
    public CTabFolder createCTabFolder(Composite parent) {
        return createCTabFolder(parent, SWT.NONE);
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory#createTabFolder(org.eclipse.swt.widgets.Composite, int)
     */
    public TabFolder createTabFolder(Composite parent, int style) {
        TabFolder ret = new TabFolder(parent, style);
        return ret;
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory#createTabFolder(org.eclipse.swt.widgets.Composite)
     */
    public TabFolder createTabFolder(Composite parent) {
        return createTabFolder(parent, SWT.NONE);
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory#createCTabItem(org.eclipse.swt.custom.CTabFolder, int)
     */
    public CTabItem createCTabItem(CTabFolder parent, int style) {
        // A tab item needs a folder as its parent, not a plain Composite, and is added after the
        // folder's existing items.
        CTabItem ret = new CTabItem(parent, style);
        return ret;
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory#createCTabItem(org.eclipse.swt.custom.CTabFolder)
     */
    public CTabItem createCTabItem(CTabFolder parent) {
        return createCTabItem(parent, SWT.NONE);
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory#createTabItem(org.eclipse.swt.widgets.TabFolder, int)
     */
    public TabItem createTabItem(TabFolder parent, int style) {
        // TabItem must belong to a TabFolder; a CTabFolder built above cannot host it.
        TabItem ret = new TabItem(parent, style);
        return ret;
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory#createTabItem(org.eclipse.swt.widgets.TabFolder)
     */
    public TabItem createTabItem(TabFolder parent) {
        return createTabItem(parent, SWT.NONE);
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory#createComposite(org.eclipse.swt.widgets.Composite, int)
     */
    public Composite createComposite(Composite parent, int style) {
        // The composite starts without a layout. Children given GridData, such as those from
        // AbstractControlBuilder.createChildControl, need a GridLayout set on it.
        Composite ret = new Composite(parent, style);
        return ret;
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory#createComposite(org.eclipse.swt.widgets.Composite)
     */
    public Composite createComposite(Composite parent) {
        return createComposite(parent, SWT.NONE);
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory#createGroup(org.eclipse.swt.widgets.Composite, int)
     */
    public Group createGroup(Composite parent, int style) {
        // A Group is a composite with a frame and optional title, and it also needs a layout
        // before children are positioned.
        Group ret = new Group(parent, style);
        return ret;
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory#createGroup(org.eclipse.swt.widgets.Composite)
     */
    public Group createGroup(Composite parent) {
        return createGroup(parent, SWT.NONE);
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory#createLabel(org.eclipse.swt.widgets.Composite, int)
     */
    public Label createLabel(Composite parent, int style) {
        // The style chooses the label kind, for example SWT.SEPARATOR draws a line instead of
        // text.
        Label ret = new Label(parent, style);
        return ret;
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory#createLabel(org.eclipse.swt.widgets.Composite)
     */
    public Label createLabel(Composite parent) {
        return createLabel(parent, SWT.NONE);
    }
}
