package a201707.appli.a8bit.jp.checkcarender.Common;

import android.os.Build;

/**
 * Keys and table names refer to data already on the device. A renamed preference key reads as
 * unset, and a renamed table is not found. TABLE_SCHEDULE and TABLE_ICON are joined in
 * CommonNoticication on stamp_id. USER_AGENT_NAME captures the SDK level at class load.
 */
public class Define {

    /** Preference 保存ファイル名 8bitMemo */
    public static final String PREFERENCE_NAME = "8bitMemo";

    /** Preference 設定ファイル保存名 */
    public static final String PREFERENCE_SETTING_NAME = "8bitPref";
    /** Preference 設定 カレンダーの始まり : ""=日 1=月 */
    public static final String PREFERENCE_SETTING_START_DAY = "start_day";
    /** Preference 設定 パスコード : 0=利用しない 1=パスコードで利用 */
    public static final String PREFERENCE_SETTING_PASSCODE = "passcode";
    /** Preference 設定 パスコードナンバー : パスコード */
    public static final String PREFERENCE_SETTING_PASSCODE_NO = "passcode_no";
    /** Preference 設定 テーマ: 0=ライト 1=ダーク */
    public static final String PREFERENCE_SETTING_THEME = "theme";
    /** Preference 設定 管理画面広告: 0=表示 1=非表示  */
    public static final String PREFERENCE_SETTING_AD_KBN = "admob_kbn";

    /** Preference 一番最初に起動したか(1が起動後) */
    public static final String PREFERENCE_INIT = "initKbn";
    /** Preference アイコンバージョン */
    public static final String PREFERENCE_ICON_VER = "iconVersion";
    /** 初版のPreference アイコンバージョン */
    public static final int ICON_VERSION = 6;
    /** Preference 登録アイコンバージョン */
    public static final String PREFERENCE_RELEASE_ICON_VER = "release_icon_version";
    /** バージョンチェックを行ったか */
    public static final String VERSION_CHECK_IS_READ = "prefVersionCheckRead6";

    /** 管理人のコメントの表示未表示 */
    public static final String IS_CALENDAR_ADD1 = "pref_is_calendar_add1";

    /** テーブル TABLE_SCHEDULE */
    public static final String TABLE_SCHEDULE = "schedule_tbl";
    /** テーブル TABLE_CATEGORY */
    public static final String TABLE_CATEGORY = "category_tbl";
    /** テーブル　TABLE_MEMO メモ */
    public static final String TABLE_MEMO= "memo_tbl";
    /** テーブル TABLE_ICON */
    public static final String TABLE_ICON = "icon_mst";
    /** テーブル TABLE_HOLIDAY */
    public static final String TABLE_HOLIDAY = "holiday_tbl";
    /** テーブル TABLE_DIARY */
    public static final String TABLE_DIARY = "diary_tbl";

    /** ユーザーエージェント */
    public static final String USER_AGENT_NAME = "Calendar App VersionName/2.0.31 Android SDK Version/" + Build.VERSION.SDK_INT;

    /** プライバシーポリシー */
    public static final String PrivacyPolisyURL = "https://company.example/";

    // 広告関係
    /** 広告Unit ID リリース用 */
    public static final String ADMOB_UNIT_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
    /** 広告Unit ID リリース用 */
    public static final String ADMOB_INTER_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    /** 広告Unit ID リリース用 */
    public static final String ADMOB_REWARD_UNIT_ID = "YOUR_ADMOB_REWARD_UNIT_ID";
    /** 広告App ID リリース用 */
    public static final String ADMOB_APPLI_ID = "YOUR_ADMOB_APP_ID";

    /**
     * Banner unit ID for testing, the counterpart of ADMOB_UNIT_ID, like the test interstitial and
     * reward IDs below.
     */
    public static final String ADMOB_TEST_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";

    /** 広告 Unit ID テスト用 */
    public static final String ADMOB_TEST_INTER_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    /** 広告 Unit ID テスト用 */
    public static final String ADMOB_TEST_REWARD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";

    // 課金アイテム関係

    /** inapp アイテムコード production */
    // アイテム名 商品用
    public static final String INAPP_ITEM_CODE1 = "mecha.kawa.calendar.without.ad";

    /** inapp アイテムコード production */
    // アイテム名 商品用 サブスク
    public static final String SUBS_ITEM_CODE1 = "mecha.kawa.calendar.without.ad.subsc.1month";

    /** 処理結果コード */
    public static final Integer BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * Values 0 to 8 follow the Play Billing response codes. Keep the numbers when comparing them
     * with library results.
     */
    public static final Integer BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final Integer BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    public static final Integer BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final Integer BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final Integer BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public static final Integer BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final Integer BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final Integer BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    /** デベロッパーペイロード */
    public static final String developerPayload = "YOUR_DEVELOPER_PAYLOAD";

    /** AndroidReceiptCheckURL */
    public static final String AndroidReceiptCheckURL = "https://api.example/android/receipt/checkv3.php";
}
