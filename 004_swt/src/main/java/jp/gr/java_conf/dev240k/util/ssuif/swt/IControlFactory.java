package jp.gr.java_conf.dev240k.util.ssuif.swt;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * コントロールファクトリ
 * コントロールの作成を行います。
 * 各コントロール作成メソッドは、コントロールビルダーから呼び出されます。
 */
public interface IControlFactory {

    /**
     * コンポジットを作成します（スタイル指定可能）。
     * 
     * @param parent 親コントロール
     * @param style スタイル
     * @return 作成されたコンポジット
     */
    public Composite createComposite(Composite parent, int style);

    /**
     * コンポジットを作成します。（デフォルト作成）
     * 
     * @param parent 親コントロール
     * @return 作成されたコンポジット
     */
    public Composite createComposite(Composite parent);

    /**
     * グループを作成します（スタイル指定可能）。
     * 
     * @param parent 親コントロール
     * @param style スタイル
     * @return 作成されたグループ
     */
    public Group createGroup(Composite parent, int style);

    /**
     * グループを作成します（デフォルト作成）。
     * 
     * @param parent 親コントロール
     * @return 作成されたグループ
     */
    public Group createGroup(Composite parent);


    /**
     * CTabFolderを作成します（スタイル指定可能）。
     * 
     * @param parent 親コントロール
     * @param style スタイル
     * @return 作成されたCTabFolder
     */
    public CTabFolder createCTabFolder(Composite parent, int style);

    /**
     * CTabFolderを作成します（デフォルト作成）。
     * 
     * @param parent 親コントロール
     * @return 作成されたCTabFolder
     */
    public CTabFolder createCTabFolder(Composite parent);


    /**
     * @param parent 親コントロール
     * @param style スタイル
     * @return 作成されたTabFolder
     */
    public TabFolder createTabFolder(Composite parent, int style);

    /**
     * @param parent 親コントロール
     * @return 作成されたTabFolder
     */
    public TabFolder createTabFolder(Composite parent);

    /**
     * @param parent 親コントロール
     * @param style スタイル
     * @return 作成されたCTabItem
     */
    public CTabItem createCTabItem(CTabFolder parent, int style);

    /**
     * @param parent 親コントロール
     * @return 作成されたCTabItem
     */
    public CTabItem createCTabItem(CTabFolder parent);

    /**
     * @param parent 親コントロール
     * @param style スタイル
     * @return 作成されたTabItem
     */
    public TabItem createTabItem(TabFolder parent, int style);

    /**
     * @param parent 親コントロール
     * @return 作成されたTabItem
     */
    public TabItem createTabItem(TabFolder parent);

    /**
     * @param parent 親コントロール
     * @param style スタイル
     * @return 作成されたButton
     */
    public Button createButton(Composite parent, int style);

    /**
     * @param parent 親コントロール
     * @return 作成されたButton
     */
    public Button createButton(Composite parent);

    /**
     * @param parent 親コントロール
     * @param style スタイル
     * @return 作成されたLabel
     */
    public Label createLabel(Composite parent, int style);

    /**
     * @param parent 親コントロール
     * @return 作成されたLabel
     */
    public Label createLabel(Composite parent);

}
