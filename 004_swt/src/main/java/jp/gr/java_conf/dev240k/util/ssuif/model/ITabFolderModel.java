package jp.gr.java_conf.dev240k.util.ssuif.model;

import java.util.List;

/**
 * タブフォルダモデルのインターフェースです。
 */
public interface ITabFolderModel {

    /**
     * @return ITabItemModel のリスト
     */
    public List getTabItemList();

}
