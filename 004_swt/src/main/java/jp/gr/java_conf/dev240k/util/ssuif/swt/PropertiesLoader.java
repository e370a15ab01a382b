/*
 * Applies one resource bundle to a ControlBuilderFactory. The control.factory key names a control
 * factory class, which is instantiated and installed. Each control.builder.<model> key maps a
 * model class to a builder class, which is instantiated and registered. Optional model.package and
 * builder.package values are read first and prefixed to every model and builder name in that
 * bundle. Classes load through the given class loader and are created with their no-argument
 * constructor. A loading or creation failure stops the loop and propagates, leaving earlier
 * entries registered.
 */
package jp.gr.java_conf.dev240k.util.ssuif.swt;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.gr.java_conf.dev240k.util.commons.LoggerUtil;
import jp.gr.java_conf.dev240k.util.ssuif.SsuifUtil;

/**
 * プロパティ読み込み処理クラス
 */
class PropertiesLoader {

    private static final String KEY_MODEL_PACKAGE
            = "model.package";
    private static final String KEY_BUILDER_PACKAGE
            = "builder.package";

    private static final String KEY_CONTROL_FACTORY
            = "control.factory";

    private static final String KEY_CONTROL_BUILDER
            = "control.builder.";

    /**
     * Prefix length used to cut the model name out of the key. For example,
     * "control.builder.Button" yields "Button".
     */
    private static final int KEY_CONTROL_BUILDER_INDEX
            = KEY_CONTROL_BUILDER.length();

    /**
     * プロパティを読み込み、設定を適用します。
     * 
     * @param rb リソースバンドル
     * @param controlBuilderFactory コントロールビルダーファクトリ
     * @param classLoader クラスファイルローダ
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    void load(ResourceBundle rb,
            ControlBuilderFactory controlBuilderFactory,
            ClassLoader classLoader)
            throws ClassNotFoundException,
            InstantiationException,
            IllegalAccessException {
        // getKeys also returns keys of parent bundles, so a locale-specific file inherits entries
        // of its base file. Key order is unspecified, so entries must not depend on each other.
        Enumeration keys = rb.getKeys();

        boolean isTraceEnabled = LoggerUtil.isTraceEnabled(this.getClass());
        
        /*
         * モデルクラスのパッケージ
         */
        String modelPackage = null;
        try {
            modelPackage = rb.getString(KEY_MODEL_PACKAGE);
            if (isTraceEnabled) {
                String[] args = {modelPackage};
                LoggerUtil.trace(
                        this.getClass(),
                        SsuifUtil.getMessage(
                                "message.trace.ModelPackage", args));
            }
            // The dot is added once here so later concatenation forms a qualified name. For
            // example, model.package=app.model turns the key suffix Button into app.model.Button.
            modelPackage = modelPackage + ".";
        } catch (MissingResourceException e) {
            // model.package が定義されていないときはパッケージを付加しない
        }
        
        /*
         * ビルダークラスのパッケージ
         */
        String builderPackage = null;
        try {
            builderPackage = rb.getString(KEY_BUILDER_PACKAGE);
            if (isTraceEnabled) {
                String[] args = {builderPackage};
                LoggerUtil.trace(
                        this.getClass(),
                        SsuifUtil.getMessage(
                                "message.trace.BuilderPackage", args));
            }
            // Same rule for builder names: builder.package=app.ui with value ButtonBuilder gives
            // app.ui.ButtonBuilder.
            builderPackage = builderPackage + ".";
        } catch (MissingResourceException e) {
            // builder.package が定義されていないときはパッケージを付加しない
        }

        /*
         * プロパティを読み込み各設定を行う
         */
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();

            /*
             * ControlFactory が設定されていたら
             */
            if (KEY_CONTROL_FACTORY.equals(key)) {
                String controlFactoryName = rb.getString(key);
                if (isTraceEnabled) {
                    String[] args = {controlFactoryName};
                    LoggerUtil.trace(
                            this.getClass(),
                            SsuifUtil.getMessage(
                                    "message.trace.ControlFactory", args));
                }
                // The named class must implement IControlFactory and have an accessible
                // no-argument constructor. builder.package is not applied here, so the value must
                // be fully qualified.
                IControlFactory controlFactory
                        = (IControlFactory) classLoader
                                .loadClass(controlFactoryName)
                                .newInstance();
                controlBuilderFactory.setControlFactory(controlFactory);
                // Skips the builder branch. Keys matching neither branch, including model.package
                // and builder.package, are ignored by the loop.
                continue;
            }

            /*
             * ControlBuilder が設定されていたら
             * -- きまり --
             * control.builder.[model] = [ControlBuilder]
             */
            if (key.startsWith(KEY_CONTROL_BUILDER)) {
                String modelName = key.substring(KEY_CONTROL_BUILDER_INDEX);

                if (modelPackage != null) {
                    modelName = modelPackage + modelName;
                }

                String builderName = rb.getString(key);

                if (builderPackage != null) {
                    builderName = builderPackage + builderName;
                }

                if (isTraceEnabled) {
                    String[] args = {modelName, builderName};
                    LoggerUtil.trace(
                            this.getClass(),
                            SsuifUtil.getMessage(
                                    "message.trace.ControlBuilder", args));
                }

                // The model class is only loaded, not instantiated. It becomes the exact key that
                // getControlBuilder looks up later.
                Class modelClass = classLoader.loadClass(modelName);

                // A builder class not implementing IControlBuilder fails this cast with an
                // unchecked ClassCastException that the method does not declare.
                IControlBuilder builder
                        = (IControlBuilder)
                                classLoader.loadClass(builderName).newInstance();
    
                controlBuilderFactory.addControlBuilder(modelClass, builder);
            }
        }
    }
}
