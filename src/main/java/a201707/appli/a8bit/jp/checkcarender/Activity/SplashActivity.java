/*
 * Shows a splash screen that prepares the app and then opens the passcode screen or MainActivity.
 * onCreate applies the saved theme, shows the version and starts the Mobile Ads SDK. The SDK's
 * completion callback opens the Play Billing connection, and the subscription query then stores an
 * admob_kbn flag in the preferences. Separately, onResume schedules splashHandler two seconds
 * later and onPause cancels it, so preparation starts only after the screen has stayed in the
 * foreground that long. checkDatabase either runs first-time setup on a worker thread or, once
 * initKbn is set, refreshes holidays and icons and routes by the passcode setting.
 */
package a201707.appli.a8bit.jp.checkcarender.Activity;

import a201707.appli.a8bit.jp.checkcarender.Common.Common;
import a201707.appli.a8bit.jp.checkcarender.Common.CommonIcon;
import a201707.appli.a8bit.jp.checkcarender.Common.CommonNoticication;
import a201707.appli.a8bit.jp.checkcarender.Common.Sites;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * スプラッシュ画面
 */
public class SplashActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    final static String TAG = "SplashActivity";

    ProgressBar progressBar;
    TextView text_version;
    /**
     * Created with the UI thread's looper, so the posted splashHandler runs on the UI thread;
     * onPause clears everything posted to it.
     */
    private final Handler handler = new Handler();

    //課金API
    private BillingClient billingClient;
    /**
     * Subscription product id, set in the constructor. The purchase query below selects by product
     * type and does not read this field.
     */
    private String BillingItemCode;
    /**
     * "subs" is the Play Billing product type for subscriptions; it is passed to
     * queryPurchasesAsync.
     */
    private final String BillingType = "subs";
    public SplashActivity() {
        // アイテムコード
        BillingItemCode = "mecha.kawa.calendar.without.ad.subsc.1month";
    }

    /**
     * 課金API関係初期化処理
     */
    public void initialize() {
        // Registers this activity as the purchase-update listener. The connection result arrives
        // asynchronously through the state listener.
        billingClient = BillingClient.newBuilder(SplashActivity.this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Called for every setup result: checkPurchase runs without inspecting
                // billingResult's response code.
                Log.d(TAG, " アプリ内課金 接続可能");

                //購入されているかチェック・ステータスリセット
                checkPurchase();
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, " アプリ内課金  接続不可");
                // When the billing service drops, the flag is stored as false.
                saveAdKbn(false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*** テーマ設定 ***/
        final Resources res = getResources();
        // Same theme lookup as the passcode screen: a stored index into the themes array becomes a
        // style id before the layout is inflated.
        SharedPreferences pref = getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        int themeId = pref.getInt("theme", 0);
        setTheme(res.getIdentifier(res.getStringArray(R.array.themes)[themeId], "style", getPackageName()));

        setContentView(R.layout.activity_splash);

        //バージョン設定
        String StrVersionName = Common.getVersionName(this);
        Log.d(TAG, "StrVersionName:" + StrVersionName);
        text_version = findViewById(R.id.text_version);
        text_version.setText(StrVersionName);

        //インフォメーション
        setInformation(this.getString(R.string.title_splash_ready));

        //プログレスバーの表示
        progressBar = findViewById(R.id.progresBar);
        // Progress starts at 0 and onStart raises it to 20. checkDatabase then drops it to 10
        // before its own steps.
        progressBar.setProgress(0);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(TAG, "Ads 広告の初期化完了");

                //デバイス設定
                if (Sites.DEVELOP_MODE) {
                    Log.d(TAG, "Ads テスト広告表示");
                    List<String> testDevices = Arrays.asList(res.getStringArray(R.array.testDevises));
                    RequestConfiguration requestConfiguration
                            = new RequestConfiguration.Builder()
                            .setTestDeviceIds(testDevices)
                            .build();
                    MobileAds.setRequestConfiguration(requestConfiguration);
                }

                //課金の初期化
                initialize();
            }
        });
    }


    /**
     *  スタート時処理
     */
    @Override
    protected void onStart() {
        super.onStart();

        Log.d(TAG, "onStart");
        progressBar.setProgress(20);
    }

    /**
     * 再開時処理
     */
    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onResume");

        //スプラッシュスレッドの起動（2秒後）
        handler.postDelayed(new splashHandler(), 2000);
    }

    /**
     * ポーズ時処理
     */
    @Override
    protected void onPause() {
        super.onPause();

        Log.d(TAG, "onPause");
        //待っている起動を取り消す（再開時に起動しなおす）
        handler.removeCallbacksAndMessages(null);
    }

    /**
     *  停止時処理
     */
    @Override
    protected void onStop() {
        super.onStop();

        Log.d(TAG, "onStop");
    }

    /**
     *  完了時処理
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy");
    }

    /**
     * データベースチェック
     */
    private void checkDatabase() {

        /*
         * バックグランドスレッド
         */
        progressBar.setProgress(10);
        // First-time setup runs off the UI thread in this order: database build, default icons,
        // holidays for three years, then the initKbn flag. The flag is written only after all
        // these steps return, so a launch stopped earlier repeats the whole setup.
        final Runnable r = new Runnable() {
            public void run() {

                Log.d(TAG, "スレッドスタート");

                //共通設定情報取得
                SharedPreferences pref = getSharedPreferences("8bitMemo", Context.MODE_PRIVATE);

                //データベース初期化
                Log.d(TAG, "データベースを初期化・構築しています...");
                progressBar.setProgress(20);
                Common.initDatabase(getApplicationContext());
                Log.d(TAG, "データベースを初期化・構築完了");

                //アイコン登録
                Log.d(TAG, "アイコンの登録");
                progressBar.setProgress(30);
                CommonIcon.createInitData(getApplicationContext());
                progressBar.setProgress(50);
                Log.d(TAG, "アイコンの登録完了");

                //今年・前年・翌年の祝日取得
                Calendar calObj = Calendar.getInstance();
                int HYear = calObj.get(Calendar.YEAR);
                Log.d(TAG, HYear + "年の祝日");
                Common.getHolidayDate(getApplicationContext(), HYear);
                calObj.add(Calendar.YEAR, -1);
                int HYear2 = calObj.get(Calendar.YEAR);
                Log.d(TAG, HYear2 + "年の祝日");
                Common.getHolidayDate(getApplicationContext(), HYear2);
                calObj.add(Calendar.YEAR, 2);
                int HYear3 = calObj.get(Calendar.YEAR);
                Log.d(TAG, HYear3 + "年の祝日");
                Common.getHolidayDate(getApplicationContext(), HYear3);
                Log.d(TAG, "祝日データの取得");

                //プログレス終了
                progressBar.setProgress(100);

                //完了フラグを立てる
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("initKbn", true);
                editor.apply();

                //ノーティフィケーションの表示
                CommonNoticication.updateNotication(getApplicationContext());

                Log.d(TAG, "全部完了");

                //メイン画面に戻る
                Intent intent = new Intent(getApplication(), MainActivity.class);
                // This branch does not read the passcode setting; it opens MainActivity directly.
                startActivity(intent);
                finish();
            }
        };
        // The thread is created on every call but started only in the first-run branch.
        Thread thread = new Thread(r);

        //共通設定情報取得
        SharedPreferences pref = getSharedPreferences("8bitMemo", Context.MODE_PRIVATE);
        // An unset initKbn reads as false, which sends the launch into first-time setup.
        Boolean bInitKbn = pref.getBoolean("initKbn", false);
        Log.d(TAG, "初期化チェック initKbn:" + bInitKbn);
        if (!bInitKbn) {
            //初期設定メッセージの表示
            setInformation(this.getString((R.string.title_splash_initial_setting)));

            //バックグランド処理の実行
            thread.start();
        } else {
            // Runs on the UI thread, where splashHandler was posted, and repeats the three holiday
            // fetches synchronously before routing.
            progressBar.setProgress(30);

            //今年・前年・翌年の祝日取得
            Calendar calObj = Calendar.getInstance();
            int HYear = calObj.get(Calendar.YEAR);
            Log.d(TAG, HYear + "年の祝日");
            Common.getHolidayDate(getApplicationContext(), HYear);
            calObj.add(Calendar.YEAR, -1);
            int HYear2 = calObj.get(Calendar.YEAR);
            Log.d(TAG, HYear2 + "年の祝日");
            Common.getHolidayDate(getApplicationContext(), HYear2);
            calObj.add(Calendar.YEAR, 2);
            int HYear3 = calObj.get(Calendar.YEAR);
            Log.d(TAG, HYear3 + "年の祝日");
            Common.getHolidayDate(getApplicationContext(), HYear3);

            //アイコン登録チェック
            if (CommonIcon.IconVersionCheck(getApplicationContext())) {
                //アイコン追加メッセージの表示
                Log.d(TAG, "アイコンを追加");
                setInformation(this.getString((R.string.title_splash_add_icons)));
            }
            progressBar.setProgress(100);

            // passcodeチェック
            Boolean passcode = checkPasscode();
            if (passcode) {

                Intent intent = new Intent(getApplication(), PassCodeActivity.class);
                startActivity(intent);
                finish();

            } else {

                //メイン画面に戻る
                Intent intent = new Intent(getApplication(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 情報設定
     *@param Strinfomation 表示する情報
     */
    private void setInformation(String Strinfomation) {
        // Replaces the single status line under the progress bar with the given text.
        TextView textinfomation = findViewById(R.id.text_infomation);
        textinfomation.setText(Strinfomation);
    }

    /**
     * スプラッシュハンドラ
     */
    class splashHandler implements Runnable {
        @Override
        public void run() {
            try {
                Log.d(TAG, "データベース初期設定");
                checkDatabase();
            } finally {
                Log.d(TAG, "データベース初期設定終了");
            }
        }
    }

    /**
     * passcodeチェック
     */
    private boolean checkPasscode() {

        //共通設定情報取得
        SharedPreferences pref = getSharedPreferences("8bitPref", Context.MODE_PRIVATE);

        //passcode設定取得
        boolean passcode = pref.getBoolean("passcode", false);
        Log.d("PasscodeFragment", "checkPasscode:" + passcode);
        return passcode;
    }

    /**
     * Purchase updates delivered here are not processed, so admob_kbn is written only by the paths
     * in checkPurchase and the disconnect callback.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

    }

    /**
     * 購入チェック
     */
    private void checkPurchase() {

        // Shared by every acknowledge call below: OK stores true, and any other result stores
        // false. Each callback overwrites the flag, so with several purchases the last callback to
        // arrive decides the stored value.
        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                saveAdKbn(true);    //全部消す
            } else {
                saveAdKbn(false);   //課金取り消し
            }
        };

        // If the query result is not OK, nothing is written and the earlier admob_kbn value stays.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingType).build(),
                (billingResult, purchases) -> {
                    // Process the result.
                    // もし、エラーがなければ
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        // An empty purchase list means no active subscription, so false is stored.
                        if (purchases.size() > 0) {

                            for (Purchase purchase : purchases) {

                                Log.d(TAG, "orderId:" + purchase.getOrderId());
                                // For a purchased item that is not yet acknowledged, the flag is
                                // written later by the acknowledge callback. For one already
                                // acknowledged, true is written at once.
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                                    //購入済みの場合
                                    if (!purchase.isAcknowledged()) {

                                        //アクノリッジされていないときのみ承認する
                                        String purchaseToken = purchase.getPurchaseToken();
                                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                                AcknowledgePurchaseParams
                                                        .newBuilder()
                                                        .setPurchaseToken(purchaseToken)
                                                        .build();
                                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                                    } else {

                                        //アクノリッジされている場合はアクノリッジ通知は飛ばさない
                                        saveAdKbn(true);

                                    }

                                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {

                                    //保留中の場合

                                    String purchaseToken = purchase.getPurchaseToken();
                                    // Pending purchases are also sent to acknowledgePurchase, and
                                    // the flag then follows that call's result through the shared
                                    // listener.
                                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                                            AcknowledgePurchaseParams
                                                    .newBuilder()
                                                    .setPurchaseToken(purchaseToken)
                                                    .build();
                                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);

                                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {

                                    //未払いの場合
                                    saveAdKbn(false);

                                }
                            }
                        } else {

                            //レコードが０件の場合
                            saveAdKbn(false);

                        }
                    }

                }
        );
    }

    /**
     * 広告消し判定保存
     * @param adKbn 広告を消すかどうか
     */
    private void saveAdKbn(boolean adKbn) {

        Log.d(TAG, "saveAdKbn:" + adKbn);
        SharedPreferences pref =getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Written to the same 8bitPref file as the theme and passcode settings; each call replaces
        // the previous value.
        editor.putBoolean("admob_kbn", adKbn);
        editor.apply();
        editor.commit();
    }
}
