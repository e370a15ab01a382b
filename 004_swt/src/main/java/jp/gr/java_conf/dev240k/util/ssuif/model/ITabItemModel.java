package jp.gr.java_conf.dev240k.util.ssuif.model;

/**
 * タブアイテムモデルのインターフェースです。
 */
public interface ITabItemModel {

    /**
     * @return タブの名前
     */
    public String getName();

    /**
     * @return タブに表示するコントロールのモデル
     */
    public Object getControl();

}
