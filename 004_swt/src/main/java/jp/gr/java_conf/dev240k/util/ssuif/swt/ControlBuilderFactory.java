/*
 * Registry that maps model classes to control builders and holds the controller object and control
 * factory that builders share. Construction loads the default resource bundle, then optionally a
 * named one, through PropertiesLoader. The loader creates the configured control factory and
 * builder instances and registers them here, and a later entry for the same model class replaces
 * an earlier one. getControlBuilder returns the single registered instance after pointing it back
 * at this factory. That lets builders derived from AbstractControlBuilder reach the controller,
 * the control factory and child builders.
 */
package jp.gr.java_conf.dev240k.util.ssuif.swt;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import jp.gr.java_conf.dev240k.util.commons.LoggerUtil;
import jp.gr.java_conf.dev240k.util.ssuif.SsuifInnerException;
import jp.gr.java_conf.dev240k.util.ssuif.SsuifUtil;

/**
 * コントロールビルダーファクトリクラス
 */
public class ControlBuilderFactory implements IControlBuilderFactory {

    /**
     * include strips the .properties suffix before resolving this name as a resource bundle
     * through the class loader.
     */
    private static final String STR_PROPERTIES_DEFAULT
            = "ssuif_default.properties";

    /**
     * コントロールビルダーをあつかうマップです。
     */
    Map controlBuilderMap = new HashMap();

    /**
     * コントローラです。
     */
    Object controler;

    /**
     * コントロールファクトリです。
     */
    IControlFactory controlFactory;

    /**
     * デフォルトの設定の読み込みを行います。
     */
    private void init() {
        // Failing to read the defaults is fatal: each reflection exception is logged and rethrown
        // wrapped in SsuifInnerException, so the no-argument constructor declares no checked
        // exceptions. A missing bundle raises MissingResourceException from getBundle, which is
        // not caught here and propagates as is.
        try {
            if (LoggerUtil.isTraceEnabled(this.getClass())) {
                LoggerUtil.trace(
                        this.getClass(),
                        SsuifUtil.getMessage(
                                "message.trace.LoadDefaultSettings"));
            }

            include(STR_PROPERTIES_DEFAULT);
        } catch (ClassNotFoundException e) {
            /* ここ来たら結構由々しき問題 */
            String msg = SsuifUtil.getMessage(
                    "message.fatal.CannotLoadDefaultSettings");
            LoggerUtil.fatal(this.getClass(), msg, e);
            throw new SsuifInnerException(msg, e);
        } catch (InstantiationException e) {
            /* ここ来たら結構由々しき問題 */
            String msg = SsuifUtil.getMessage(
                    "message.fatal.CannotLoadDefaultSettings");
            LoggerUtil.fatal(this.getClass(), msg, e);
            throw new SsuifInnerException(msg, e);
        } catch (IllegalAccessException e) {
            /* ここ来たら結構由々しき問題 */
            String msg = SsuifUtil.getMessage(
                    "message.fatal.CannotLoadDefaultSettings");
            LoggerUtil.fatal(this.getClass(), msg, e);
            throw new SsuifInnerException(msg, e);
        }
    }

    /**
     * コンストラクタ
     */
    public ControlBuilderFactory() {
        init();
    }

    /**
     * コンストラクタ
     * 
     * @param constFileName ターゲットのプロパティファイル名
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public ControlBuilderFactory(String constFileName)
            throws ClassNotFoundException,
            InstantiationException,
            IllegalAccessException {
        // Defaults load first, so a model class or control.factory entry in the named file
        // replaces the default one.
        init();
        include(constFileName);
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlBuilderFactory
     *      #getControlBuilder(java.lang.Class)
     */
    public IControlBuilder getControlBuilder(Class modelClass) {
        // HashMap lookup by Class: a subclass of a registered model does not match. That case,
        // like a null lookup, logs a warning and returns null.
        IControlBuilder controlBuilder
                = (IControlBuilder) controlBuilderMap.get(modelClass);

        if (controlBuilder == null) {
            String[] args = {modelClass.getName()};
            LoggerUtil.warn(
                    this.getClass(),
                    SsuifUtil.getMessage("message.warn.CannotFindBuilder", args));
            return null;
        }

        // Builders not derived from AbstractControlBuilder are returned without a back reference
        // to this factory. They cannot reach the controller or control factory through it.
        if (!(controlBuilder instanceof AbstractControlBuilder)) {
            return controlBuilder;
        }

        AbstractControlBuilder abstCtrlBuilder
                = (AbstractControlBuilder) controlBuilder;
        abstCtrlBuilder.setControlBuilderFactory(this);

        return controlBuilder;
    }

    /**
     * モデルクラスに対応するコントロールビルダーを登録します。
     * 
     * @param modelClass モデルクラス
     * @param controlBuilder コントロールビルダー
     */
    public void addControlBuilder(
            Class modelClass, IControlBuilder controlBuilder) {
        // HashMap.put replaces any builder already mapped to the same class, so the last
        // registration for a model wins.
        controlBuilderMap.put(modelClass, controlBuilder);
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlBuilderFactory
     *      #setControler(java.lang.Object)
     */
    public void setControler(Object controler) {
        this.controler = controler;
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlBuilderFactory
     *      #getControler()
     */
    public Object getControler() {
        return this.controler;
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlBuilderFactory
     *      #getControlFactory()
     */
    public IControlFactory getControlFactory() {
        return controlFactory;
    }

    /* (非 Javadoc)
     * @see jp.gr.java_conf.dev240k.util.ssuif.swt.IControlBuilderFactory
     *      #setControlFactory(jp.gr.java_conf.dev240k.util.ssuif.swt.IControlFactory)
     */
    public void setControlFactory(IControlFactory controlFactory) {
        this.controlFactory = controlFactory;
    }

    /**
     * プロパティファイルを読み込み設定を適用します。
     * 
     * @param rb プロパティ読み込み済リソースバンドル
     * @param classLoader クラスローダ
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    private void include(ResourceBundle rb, ClassLoader classLoader)
            throws ClassNotFoundException,
            InstantiationException,
            IllegalAccessException {
        if (rb == null) {
            // 何もせずにリターン
            return;
        }

        // A new loader is made per bundle and writes its results directly into this factory
        // through setControlFactory and addControlBuilder.
        PropertiesLoader pl = new PropertiesLoader();
        pl.load(rb, this, classLoader);
    }

    /**
     * 指定されたプロパティファイルを読み込み、プロパティを適用します。
     * 現在のクラスのクラスローダを用いて読み込みます。
     * 
     * @param resourceBundleName リソースバンドル名
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public void include(String resourceBundleName)
            throws ClassNotFoundException,
            InstantiationException,
            IllegalAccessException {
        // Uses this class's loader, so every class named in the file must be visible to it.
        // Classes from another loader need the two-argument form.
        include(resourceBundleName, this.getClass().getClassLoader());
    }

    /**
     * 指定されたプロパティファイルを読み込み、プロパティを適用します。
     * 指定されたクラスローダを用いて読み込みます。
     * 
     * @param resourceBundleName リソースバンドル名
     * @param classLoader クラスローダ
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public void include(String resourceBundleName, ClassLoader classLoader)
            throws ClassNotFoundException,
            InstantiationException,
            IllegalAccessException {

        if (LoggerUtil.isTraceEnabled(this.getClass())) {
            String[] args = {resourceBundleName};
            LoggerUtil.trace(
                    this.getClass(),
                    SsuifUtil.getMessage("message.trace.LoadSettings", args));
        }

        // Only a trailing .properties is removed, so "ssuif_default.properties" becomes
        // "ssuif_default". A name without the suffix is used unchanged.
        String baseName
                = resourceBundleName.replaceFirst("\\.properties$", "");
        // The same class loader finds the bundle and, in PropertiesLoader, the classes it names. A
        // bundle that cannot be found raises MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle(
                baseName, Locale.getDefault(), classLoader);
        include(rb, classLoader);
    }
}
