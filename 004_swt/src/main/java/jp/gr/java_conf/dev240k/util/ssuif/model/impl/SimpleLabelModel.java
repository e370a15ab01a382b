package jp.gr.java_conf.dev240k.util.ssuif.model.impl;

/**
 * ラベルモデルです。
 */
public class SimpleLabelModel {

    /**
     * テキストです。
     */
    private String text;

    /**
     * @return テキスト
     */
    public String getText() {
        return text;
    }

    /**
     * @param text テキスト
     */
    public void setText(String text) {
        this.text = text;
    }
}
