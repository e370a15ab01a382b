/*
 * Button model that adds a selection listener list to the text it inherits from the label model;
 * listeners are registered by adding them to that list.
 */
package jp.gr.java_conf.dev240k.util.ssuif.model.impl;

import java.util.ArrayList;
import java.util.List;

import jp.gr.java_conf.dev240k.util.ssuif.model.IButtonModel;

/**
 * ボタンモデルです。
 * リスナーは getSelectionListenerList() のリストに追加します。
 */
public class SimpleButtonModel extends SimpleLabelModel implements IButtonModel {

    /**
     * ISelectionListener のリストです。
     */
    private List selectionListenerList = new ArrayList();

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.model.IButtonModel#getSelectionListenerList()
     */
    public List getSelectionListenerList() {
        // Returns the field itself, so listeners added to the returned list stay on the model.
        return selectionListenerList;
    }
}
