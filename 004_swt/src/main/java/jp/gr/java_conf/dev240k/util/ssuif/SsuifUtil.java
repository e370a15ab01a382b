package jp.gr.java_conf.dev240k.util.ssuif;

import jp.gr.java_conf.dev240k.util.commons.MessageUtil;

/**
 * ssuif ユーティリティ
 */
public final class SsuifUtil {

    /**
     * リソースのベース名です。
     */
    private static final String BUNDLE_BASE_NAME =
        "jp/gr/java_conf/dev240k/util/ssuif/messages";

    /**
     * メッセージユーティリティです。
     */
    private static final MessageUtil MESSAGE_UTIL = new MessageUtil(
        BUNDLE_BASE_NAME, SsuifUtil.class.getClassLoader());

    /**
     * コンストラクタ
     */
    private SsuifUtil() {
    }

    /**
     * メッセージを取得します。
     * 
     * @param key キー
     * @param args 引数
     * @return メッセージ
     */
    public static String getMessage(final String key, final String[] args) {
        return MESSAGE_UTIL.getMessage(key, args);
    }

    /**
     * メッセージを取得します。
     * 
     * @param key キー
     * @return メッセージ
     */
    public static String getMessage(final String key) {
        return MESSAGE_UTIL.getMessage(key);
    }
}
