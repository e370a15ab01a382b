package jp.gr.java_conf.dev240k.util.ssuif.model.impl;

import java.util.ArrayList;
import java.util.List;

import jp.gr.java_conf.dev240k.util.ssuif.model.IGridLayoutCompositeModel;

/**
 * グリッドレイアウトのコンポジットモデルです。
 * 子モデルは getChildList() のリストに追加します。
 */
public class GridLayoutCompositeModel implements IGridLayoutCompositeModel {

    /**
     * 列数です。
     */
    private int cols = 1;

    /**
     * 子モデルのリストです。
     */
    private List childList = new ArrayList();

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.model.IGridLayoutCompositeModel#getCols()
     */
    public int getCols() {
        return cols;
    }

    /**
     * @param cols 列数
     */
    public void setCols(int cols) {
        this.cols = cols;
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.model.ICompositeModel#getChildList()
     */
    public List getChildList() {
        return childList;
    }
}
