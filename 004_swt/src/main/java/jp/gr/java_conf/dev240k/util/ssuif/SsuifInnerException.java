package jp.gr.java_conf.dev240k.util.ssuif;

/**
 * ssuif 内部例外
 */
public class SsuifInnerException extends RuntimeException {
    /**
     * シリアルバージョンIDです。
     */
    private static final long serialVersionUID = 1L;

    /**
     * コンストラクタ
     * 
     * @param message メッセージ
     * @param cause 原因
     */
    public SsuifInnerException(final String message,
            final Throwable cause) {
        super(message, cause);
    }

}
