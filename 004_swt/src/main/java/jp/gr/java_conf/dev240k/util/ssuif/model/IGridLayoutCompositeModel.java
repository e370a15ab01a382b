package jp.gr.java_conf.dev240k.util.ssuif.model;

/**
 * グリッドレイアウトのコンポジットモデルのインターフェースです。
 */
public interface IGridLayoutCompositeModel extends ICompositeModel {

    /**
     * @return 列数
     */
    public int getCols();

}
