package jp.gr.java_conf.dev240k.util.loader;

/**
 * プラグイン例外リスナー
 */
public interface IPluginExceptionListener {

	/**
	 * 例外が発生
	 * @param path パス
	 * @param className 生成クラス(なければnull)
	 * @param exception 例外
	 * @throws PluginExceptionListenerException リスナーエラー
	 */
	void exceptionThrown(String path, String className, Exception exception)
		throws PluginExceptionListenerException;
}
