package jp.gr.java_conf.dev240k.util.ssuif.model;

import java.util.List;

/**
 * コンポジットモデルのインターフェースです。
 */
public interface ICompositeModel {

    /**
     * @return 子モデルのリスト
     */
    public List getChildList();

}
