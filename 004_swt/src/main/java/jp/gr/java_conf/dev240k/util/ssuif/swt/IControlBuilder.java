package jp.gr.java_conf.dev240k.util.ssuif.swt;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * コントロールビルダのインターフェースです。
 */
public interface IControlBuilder {

    /**
     * コントロールを作成して返します。
     * 
     * @param model モデル
     * @param parent 親コントロール
     * @return 生成されたコントロール
     */
    public Control createControl(Object model, Composite parent);

}
