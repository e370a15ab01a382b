/*
 * Base for builders that turn a model object into an SWT control. A factory injects itself through
 * setControlBuilderFactory, and the protected helpers then reach the controller, the control
 * factory and the builders for child models through it. createChildControl looks up the builder
 * for the child model's runtime class and delegates creation to it. For models that report column
 * and row spans, it also attaches a GridData with those spans. Every helper returns null while no
 * factory is set, so the factory must be assigned before building.
 */
package jp.gr.java_conf.dev240k.util.ssuif.swt;

import jp.gr.java_conf.dev240k.util.ssuif.model.IMultipleSpanModel;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * コントロールビルダー用抽象クラス
 * Controlを構築するコントロールビルダーのベースとなる抽象クラスです。
 */
public abstract class AbstractControlBuilder implements IControlBuilder {

    /**
     * コントロールビルダーファクトリです。
     */
    IControlBuilderFactory controlBuilderFactory;

    /**
     * コントロールビルダーファクトリを取得します。
     * 
     * @return コントロールビルダーファクトリ
     */
    protected IControlBuilderFactory getControlBuilderFactory() {
        return controlBuilderFactory;
    }

    /**
     * コントロールビルダーファクトリを設定します。
     * 
     * @param controlBuilderFactory コントロールビルダーファクトリ
     */
    public void setControlBuilderFactory(IControlBuilderFactory controlBuilderFactory) {
        // ControlBuilderFactory.getControlBuilder calls this each time it hands the builder out.
        // If one instance is shared, the factory that returned it most recently is the one its
        // helpers use.
        this.controlBuilderFactory = controlBuilderFactory;
    }

    /**
     * コントローラを取得します。
     * 
     * @return コントローラ
     */
    protected Object getControler() {
        // A missing factory yields null instead of an exception, so callers must handle a null
        // controller.
        if (controlBuilderFactory == null) {
            return null;
        } else {
            return controlBuilderFactory.getControler();
        }
    }

    /**
     * コントロールファクトリを取得します。
     * 
     * @return コントロールファクトリ
     */
    protected IControlFactory getControlFactory() {
        if (controlBuilderFactory == null) {
            return null;
        } else {
            return controlBuilderFactory.getControlFactory();
        }
    }

    /**
     * 子モデルに対するコントロールを作成します。
     * 
     * @param childModel 子モデル
     * @param parent 親コントロール
     * @return 子コントロール
     */
    protected Control createChildControl(Object childModel, Composite parent) {
        if (controlBuilderFactory == null) {
            return null;
        }

        // With ControlBuilderFactory the runtime class is an exact map key. A subclass of a
        // registered model finds no builder, and this method returns null.
        IControlBuilder builder
                = controlBuilderFactory.getControlBuilder(childModel.getClass());
        if (builder == null) {
            return null;
        }

        Control control = builder.createControl(childModel, parent);

        // Only span-aware models get layout data, and GridData is meant for a parent using
        // GridLayout. For example, colSpan 2 and rowSpan 1 make the control cover two grid columns
        // and one row while filling its cells both ways.
        if (childModel instanceof IMultipleSpanModel) {
            /*
             * [Note] コンテナにより扱いが異なるので要調整
             * GridData を使う場合
             * ただしGridDataを生成するかどうかは今後要検討。
             */
            GridData gd = new GridData(GridData.FILL_BOTH);
            gd.horizontalSpan
                    = ((IMultipleSpanModel) childModel).getColSpan();
            gd.verticalSpan
                    = ((IMultipleSpanModel) childModel).getRowSpan();
            control.setLayoutData(gd);
        }

        return control;
    }
}
