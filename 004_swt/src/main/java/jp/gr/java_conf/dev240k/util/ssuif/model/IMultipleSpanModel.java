package jp.gr.java_conf.dev240k.util.ssuif.model;

/**
 * 複数の列・行にまたがるモデルのインターフェースです。
 */
public interface IMultipleSpanModel {

    /**
     * @return 列数
     */
    public int getColSpan();

    /**
     * @return 行数
     */
    public int getRowSpan();

}
