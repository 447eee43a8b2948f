/*
 * Holds the preference key that records the information notice as read, and its display switch.
 */
package a201707.appli.a8bit.jp.checkcarender.Common;

/**
 *
 *
 * インフォメーションコンフィグクラス。
 *
 */
public class InformationConfig {

    // お知らせを表示
    public static final String INFORMATION_IS_READ = "prefInformation202208";

    public static final Boolean BOOL_INFORMATION = true;

}
