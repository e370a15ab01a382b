package jp.gr.java_conf.dev240k.util.ssuif.model.impl;

/**
 * グリッドレイアウトのグループモデルです。
 */
public class GridLayoutGroupModel extends GridLayoutCompositeModel {
}
