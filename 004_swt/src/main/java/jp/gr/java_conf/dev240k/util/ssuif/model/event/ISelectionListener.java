package jp.gr.java_conf.dev240k.util.ssuif.model.event;

/**
 * 選択リスナーのインターフェースです。
 */
public interface ISelectionListener {

    /**
     * 選択されたときに呼び出されます。
     */
    public void selected();

}
