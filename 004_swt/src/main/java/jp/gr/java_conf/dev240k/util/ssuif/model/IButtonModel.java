package jp.gr.java_conf.dev240k.util.ssuif.model;

import java.util.List;

/**
 * ボタンモデルのインターフェースです。
 */
public interface IButtonModel {

    /**
     * @return テキスト
     */
    public String getText();

    /**
     * @return ISelectionListener のリスト
     */
    public List getSelectionListenerList();

}
