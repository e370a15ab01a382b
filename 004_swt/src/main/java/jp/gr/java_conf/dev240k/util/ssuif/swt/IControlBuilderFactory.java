package jp.gr.java_conf.dev240k.util.ssuif.swt;

/**
 * コントロールビルダーファクトリのインターフェースです。
 * コントロールファクトリクラスが実装すべきインターフェースです。
 */
public interface IControlBuilderFactory {

    /**
     * 指定されたモデルクラスに対応したコントロールビルダーを返します。
     * 
     * @param modelClass モデルクラス
     * @return モデルクラスに対応したコントロールビルダー
     */
    public IControlBuilder getControlBuilder(Class modelClass);

    /**
     * コントローラを設定します。
     * 
     * @param controler コントローラ
     */
    public void setControler(Object controler);

    /**
     * コントローラを取得します。
     * 
     * @return コントローラ
     */
    public Object getControler();

    /**
     * コントロールファクトリを設定します。
     * 
     * @param controlFactory コントロールファクトリ
     */
    public void setControlFactory(IControlFactory controlFactory);

    /**
     * コントロールファクトリを取得します。
     * 
     * @return コントロールファクトリ
     */
    public IControlFactory getControlFactory();
}
