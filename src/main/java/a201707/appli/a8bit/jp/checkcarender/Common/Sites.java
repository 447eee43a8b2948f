/*
 * Holds one compile-time constant that callers read to choose development or release behaviour.
 */
package a201707.appli.a8bit.jp.checkcarender.Common;

public class Sites {
    /** 開発モード（true でテスト用の広告ユニット・テスト端末を使う） */
    public static final boolean DEVELOP_MODE = false;
}
