/*
 * Builds and drives the settings screen: passcode switch and code, theme, week start day, data
 * reset, backup and restore, an ad-removing subscription, and a rewarded ad that unlocks stamps.
 * Most settings live in the "8bitPref" SharedPreferences file under keys such as "theme",
 * "start_day", "passcode", "passcode_no" and "admob_kbn". onCreate reads the ad flag and starts
 * loading a rewarded ad, onCreateView fills the views from preferences, and onResume connects the
 * Play Billing client, which then queries the subscription price. A purchase goes buy, then
 * onPurchasesUpdated, then checkReceipt, which acknowledges it and asks a receipt server to
 * confirm it; restore goes inAppRestore, then checkPurchase. Only a server reply with code 200,
 * followed by the user confirming a dialog, sets the ad flag, saves it and restarts MainActivity.
 */
package a201707.appli.a8bit.jp.checkcarender.Fragment.Preference;

import a201707.appli.a8bit.jp.checkcarender.Activity.MainActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.Preference.BackUpActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.Preference.InitializeActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.Preference.RestoreActivity;
import a201707.appli.a8bit.jp.checkcarender.Common.CallBackJson;
import a201707.appli.a8bit.jp.checkcarender.Common.Common;
import a201707.appli.a8bit.jp.checkcarender.Common.Define;
import a201707.appli.a8bit.jp.checkcarender.Common.Dialog.CustomDialog0Fragment;
import a201707.appli.a8bit.jp.checkcarender.Common.Dialog.CustomDialogFragment;
import a201707.appli.a8bit.jp.checkcarender.Common.Dialog.CustomDialogPasscodeFragment;
import a201707.appli.a8bit.jp.checkcarender.Common.Sites;
import a201707.appli.a8bit.jp.checkcarender.R;
import a201707.appli.a8bit.jp.checkcarender.Sync.ApiRequestCheckReceipt;
import a201707.appli.a8bit.jp.checkcarender.Widget.CalendarAppWidget;
import a201707.appli.a8bit.jp.checkcarender.Widget.NewCalendarAppWidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import static android.content.Context.MODE_PRIVATE;

public class PreferenceFragment extends Fragment implements View.OnClickListener,com.android.billingclient.api.PurchasesUpdatedListener {
    public static final String TAG = "PreferenceFragment";

    /**
     * Fallback PIN used when "passcode_no" has never been written; onCreateView replaces it with
     * the stored value and the passcode dialog replaces it with what the user saves.
     */
    private String strPasscode = "0000";//PINコード
    private View rootView;
    /**
     * Mirrors the "admob_kbn" preference; true means the ad-free subscription is active, which
     * unlocks backup and restore and hides the reward row. It becomes true in this fragment only
     * after a receipt check returns code 200 and the user presses OK.
     */
    private Boolean boolAdKbn = false;
    /**
     * Index into R.array.themesName, read from "theme" in onCreateView and used as the preselected
     * row in setTheme.
     */
    private int themeId;//テーマID
    private boolean boolPasscode;//パスコードの有効無効
    private Activity mActivity;
    private Context mContext;
    private Resources mResources;

    /**
     * Rebuilt and reconnected by initialize on every onResume; getItems, buy, checkPurchase and
     * checkReceipt all use whichever instance was built last.
     */
    private com.android.billingclient.api.BillingClient billingClient;
    /**
     * Product type used for both the price query and the purchase query; checkPurchase passes SUBS
     * directly rather than this field.
     */
    private final String BillingType = BillingClient.ProductType.SUBS;
    /**
     * The only product queried; getItems updates the price only when the returned product id
     * equals this value.
     */
    private final String  BillingItemCode = "mecha.kawa.calendar.without.ad.subsc.1month";

    //ビューアイテム
    TextView text_version,text_passcode,text_passcode2;
    TextView theme_name;
    TextView start_day_name;

    SwitchMaterial  switch_passcode;

    /**
     * Formatted price of the first pricing phase of the first offer, filled by getItems. It stays
     * empty until that query returns, so a purchase dialog opened earlier formats an empty price.
     */
    private String inAppPrice = "";

    /**
     * Index into R.array.startDayName, read from "start_day" and rewritten by setStratDay.
     */
    int iStartDayId = 0;//開始曜日の表示

    /**
     * Holds at most one loaded rewarded ad, or null when loading failed or the ad has just been
     * shown; rewardAdsStart only logs when it is null.
     */
    private RewardedAd mRewardedAd;

    /**
     * Written only in onUserEarnedReward and read when the ad is dismissed, to decide whether to
     * show the stamp-unlocked dialog.
     */
    private Boolean isRelease = false; //リリース済みフラグ

    TextView textView_billing_sub_title,text_ad;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment;
     * setPrice posts to it so the text view is changed on that thread.
     */
    Handler handler  = new Handler();

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them, for
     * example after a configuration change.
     */
    public PreferenceFragment() {
        // コンストラクタ
    }

    /**
     * Builds a client that reports purchase results to this fragment's onPurchasesUpdated and
     * accepts pending purchases, then connects asynchronously. Once setup finishes the listener
     * fetches the product price, so the price label depends on this being called first.
     */
    public void initialize() {
        billingClient = BillingClient.newBuilder(mActivity)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        final BillingClientStateListener billingClientStateListener;
        billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                Log.d(TAG, " アプリ内課金 接続可能");
                // Runs for every setup result, because the response code of billingResult is not
                // inspected before the price query.
                getItems(BillingType);
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, " アプリ内課金  接続不可");
            }
        };
        billingClient.startConnection(billingClientStateListener);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            // 購入の準備が完了したら処理
            Log.d(TAG, "onPurchasesUpdated 処理開始");
            String mMessage = "";

            for (Purchase purchase : purchases) {
                String orderId = purchase.getOrderId();
                // A purchase can list several product ids; only the first is used for the server
                // check, and an empty list leaves productId as "" and takes the cancel branch.
                List<String> productIds = purchase.getSkus();
                String productId = "";

                if (productIds.size() > 0) {
                    productId = productIds.get(0);
                }

                Log.d(TAG, "productId:" + productId);

                if (!Objects.equals(productId, "")) {
                    String signature = purchase.getSignature();

                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        mMessage = getString(R.string.alert_inAppBilling_success_title);

                        Common.showSnackbar(mResources, mActivity,mContext, getView(), "normal", mMessage);

                        // The ad flag is not set here. checkReceipt first acknowledges the
                        // purchase and then waits for the receipt server, and only its success
                        // dialog turns ads off.
                        checkReceipt(purchase,signature,productId);


                    } else {
                        mMessage = getString(R.string.alert_inAppBilling_cancel);
                        Common.showSnackbar(mResources, mActivity,mContext, getView(), "error", mMessage);
                    }
                } else {
                    mMessage = getString(R.string.alert_inAppBilling_cancel);
                    Common.showSnackbar(mResources, mActivity,mContext, getView(), "error", mMessage);
                }
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // ユーザーがキャンセルした場合の処理

            String mMessage = getString(R.string.alert_inAppBilling_cancel);
            Common.showSnackbar(mResources, mActivity,mContext, getView(), "error", mMessage);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            String mMessage = getString(R.string.alert_inAppBilling_network_error);
            Common.showSnackbar(mResources, mActivity,mContext, getView(), "error", mMessage);
        } else {
            // その他のエラーハンドリング

            String mMessage = getString(R.string.alert_inAppBilling_cancel) +  billingResult.getDebugMessage();
            Common.showSnackbar(mResources, mActivity,mContext, getView(), "error", mMessage);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        mActivity = getActivity();
        mResources = getResources();

        try {
            // If reading preferences throws, boolAdKbn keeps its default of false and the screen
            // behaves as the ad-supported version.
            SharedPreferences prefs = mActivity.getSharedPreferences("8bitPref", MODE_PRIVATE);
            boolean isKbn = prefs.getBoolean("admob_kbn",false);
            boolAdKbn = isKbn;
            Log.d(TAG, "boolAdKbn:" + boolAdKbn);
        } catch (Exception e) {
            Log.d(TAG, "getSharedPreferences ERROR:" + e.getMessage());
        }

        //リワード広告の初期設定
        initialRewardAds();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        rootView = inflater.inflate(R.layout.fragment_preference, container, false);

        if (mContext != null) {
            String versionName = Common.getVersionName(mContext) ;
            text_version = rootView.findViewById(R.id.text_version);
            text_version.setText(versionName);

            SharedPreferences prefs = mActivity.getSharedPreferences("8bitPref", MODE_PRIVATE);
            themeId = prefs.getInt("theme", 0);

            boolPasscode = prefs.getBoolean("passcode", false);
            strPasscode = prefs.getString("passcode_no",strPasscode);
            iStartDayId = prefs.getInt("start_day",0);

            // Both name lookups index their string arrays directly, so the stored "theme" and
            // "start_day" values must be valid indexes or an ArrayIndexOutOfBoundsException is
            // thrown.
            setThemeName(themeId);
            setStartDayName(iStartDayId);

            scrollView = rootView.findViewById(R.id.scrollView);

            // For ad-free users the scroll view's top and bottom margins are set to 0, while its
            // left and right margins are kept.
            if (boolAdKbn) {
                Log.d(TAG, "広告削除");

                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
                mlp.setMargins(mlp.leftMargin, 0, mlp.rightMargin, 0);
                scrollView.setLayoutParams(mlp);

            }

            switch_passcode = rootView.findViewById(R.id.switch_passcode);
            text_passcode = rootView.findViewById(R.id.text_passcode);
            text_passcode2 =  rootView.findViewById(R.id.text_passcode2);
            text_passcode.setText(strPasscode);

            // The switch state is set here, before the change listener is attached below, so
            // restoring the saved state does not trigger a preference write.
            if (boolPasscode) {
                switch_passcode.setChecked(true);
                text_passcode.setVisibility(View.VISIBLE);
                text_passcode2.setText(R.string.text_valid);
            } else {
                switch_passcode.setChecked(false);
                text_passcode.setVisibility(View.INVISIBLE);
                text_passcode2.setText(R.string.text_invalid);
            }
        }

        rootView.findViewById(R.id.text_passcode).setOnClickListener(this);
        rootView.findViewById(R.id.layout_color).setOnClickListener(this);
        rootView.findViewById(R.id.layout_initialize).setOnClickListener(this);

        rootView.findViewById(R.id.layout_inapp_restore).setOnClickListener(this);
        rootView.findViewById(R.id.layout_reward_stamp).setOnClickListener(this);

        rootView.findViewById(R.id.layout_start_day).setOnClickListener(this);

        rootView.findViewById(R.id.layout_backup).setOnClickListener(this);
        rootView.findViewById(R.id.layout_restore).setOnClickListener(this);

        // Ad-free users lose the backup note and the reward row. Others keep backup and restore
        // visible but greyed; onClick still handles those rows and shows an information dialog
        // instead of opening them.
        if (boolAdKbn) {
            // 広告なし
            // バックアップの注記の削除
            rootView.findViewById(R.id.textview_information_backup).setVisibility(View.GONE);
            // リワード広告の削除
            rootView.findViewById(R.id.layout_reward_stamp).setVisibility(View.GONE);
        } else {
            // 広告あり

            TextView txtBackup = rootView.findViewById(R.id.textview_backup);
            TextView txtRestore = rootView.findViewById(R.id.textview_restore);

            if (getContext() != null) {
                txtBackup.setTextColor(mResources.getColor(R.color.colorGray, getContext().getTheme()));
                txtRestore.setTextColor(mResources.getColor(R.color.colorGray, getContext().getTheme()));
            }
        }

        // Each toggle updates the field and the labels, then writes only the enabled flag via
        // setPasscode; the PIN itself is saved separately by the passcode dialog.
        switch_passcode.setOnCheckedChangeListener((compoundButton, b) -> {
            boolPasscode = b;

            if (b) {
                Log.d(TAG,"パスコード有効");
                text_passcode.setVisibility(View.VISIBLE);
                text_passcode2.setText(R.string.text_valid);
            } else {
                Log.d(TAG,"パスコード無効");
                text_passcode.setVisibility(View.INVISIBLE);
                text_passcode2.setText(R.string.text_invalid);
            }
            setPasscode();
        });


        textView_billing_sub_title = rootView.findViewById(R.id.textView_billing_sub_title);
        rootView.findViewById(R.id.layout_admob_visible).setOnClickListener(this);

        // Sets the purchase status text and also shows it as a snackbar each time the view is
        // created.
        setAdKbn();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Because billing setup is here, the price query runs again each time the screen returns
        // to the foreground.
        initialize();

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mActivity was assigned in onCreate, which runs before this callback, so it is already
        // set.
        mActivity.setTitle(getString(R.string.title_activity_preference));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    /**
     * Keeps the attach-time context, which is later used for the version name, snackbars and
     * widget refresh broadcasts.
     */
    @SuppressWarnings("deprecation")

    private void onAttachContext(Context context) {
        mContext = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.text_passcode) {
                dispPasscodeAleat();
            } else if (id == R.id.layout_color) {
                setTheme();
            } else if (id == R.id.layout_initialize) {
                redirectInitialize();
            } else if (id == R.id.layout_admob_visible) {
                confirmInAppBilling();
            } else if (id == R.id.layout_inapp_restore) {
                inAppRestore();
            } else if (id == R.id.layout_backup) {
                Log.d(TAG, "スケジュールのバックアップ");
                if (boolAdKbn) {

                    redirectBackup();
                } else {
                    //有料バージョン以外の場合は、注記
                    inappInformation();
                }
            } else if (id == R.id.layout_restore) {
                Log.d(TAG, "スケジュールの復元");

                if (boolAdKbn) {
                    redirectRestore();
                } else {
                    //有料バージョン以外の場合は、注記
                    inappInformation();
                }
            } else if (id == R.id.layout_reward_stamp) {
                confirmReward();
            } else if (id == R.id.layout_start_day) {
                setStratDay();
            }
        }
    }

    /**
     * Picks the test unit id when Sites.DEVELOP_MODE is set and loads one rewarded ad
     * asynchronously into mRewardedAd. It is called from onCreate and again after each ad is
     * dismissed, so a fresh ad is requested only after the previous one has been used.
     */
    private void initialRewardAds() {

        String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"; //本番
        if (Sites.DEVELOP_MODE) {
            Log.d(TAG, "Ads リワード広告 テスト");
            adUnitId = Define.ADMOB_TEST_REWARD_UNIT_ID;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(mActivity, adUnitId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, "Ads onAdFailedToLoad " + loadAdError.getMessage());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d(TAG, "Ads Ad was loaded.");
                    }
                });
    }

    /**
     * Queries details for the single subscription product. When the list is non-empty, the price
     * comes from the first offer's first pricing phase; when it is empty, a snackbar reports the
     * product as unavailable.
     */
    private void getItems(String type) {
        List<QueryProductDetailsParams.Product> productList = List.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(BillingItemCode)
                        .setProductType(type)
                        .build());

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(
                params,
                (billingResult, productDetailsList) -> {
                    if (productDetailsList.size() > 0) {
                        String productId =  productDetailsList.get(0).getProductId();
                        String offerPrice = "";
                        // For a subscription product, getSubscriptionOfferDetails is non-null. If
                        // it were null, requireNonNull would throw inside this callback.
                        if (Objects.requireNonNull(productDetailsList.get(0).getSubscriptionOfferDetails()).size() > 0) {
                            offerPrice =  Objects.requireNonNull(productDetailsList.get(0).getSubscriptionOfferDetails()).get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                        }

                        if (productId.equals(BillingItemCode)) {
                            inAppPrice = offerPrice;
                            // The resource string is formatted with the fetched price and handed
                            // to setPrice rather than set on the view directly.
                            setPrice(String.format(getResources().getString(R.string.text_inAppBilling_sub_sub_title), inAppPrice));
                        }
                    } else {
                        String message = getString(R.string.snackbar_inbilling_invalid);
                        Log.w(TAG,message);

                        Common.showSnackbar(mResources, mActivity, mContext, getView(), "error", message);
                    }
                }
        );

    }

    /**
     * Starts a thread whose only job is to post the text change to handler, so the TextView is
     * updated on the handler's Looper thread and not on the caller's thread.
     */
    private void setPrice(String sMessage) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {

                        handler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        textView_billing_sub_title.setText(sMessage);
                                    }
                                });
                    }}).start();
    }

    /**
     * Re-queries the product so the purchase uses current details, takes the offer token of the
     * first subscription offer, and launches the Play purchase screen. The result of the purchase
     * arrives later in onPurchasesUpdated; a failed launch is only logged.
     */
    private void buy() {
        List<QueryProductDetailsParams.Product> productList = List.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(BillingItemCode)
                        .setProductType(BillingType)
                        .build());

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {

            Log.d(TAG, "購入処理");
            if (productDetailsList.isEmpty()) {
                Common.showSnackbar(mResources, mActivity, mContext, getView(), "error", getString(R.string.snackbar_inbilling_invalid));
                return;
            }
            // 商品の詳細クエリに成功した場合の処理
            ProductDetails productDetails = productDetailsList.get(0);  // 0番目のプロダクトを取り出す
            String offerToken;
            // A subscription purchase must name an offer token; the first offer in the list is the
            // one bought.
            offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = List.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .setOfferToken(offerToken)
                                    .build());

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();

            BillingResult responseCode = billingClient.launchBillingFlow(mActivity, billingFlowParams);
            if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.w(TAG,"responseCode:" + responseCode.getResponseCode());
                Log.w(TAG,"debugMessage:" + responseCode.getDebugMessage());
            }
        });
    }

    /**
     * Restore path: asks Play for the subscriptions this account owns and sends each PURCHASED one
     * to the receipt server, without acknowledging it. PENDING or unspecified states, an empty
     * list or a failed query show the check-failure snackbar. With several purchases, one server
     * request and possibly one dialog is made per purchase.
     */
    private void checkPurchase() {
        Log.d(TAG, "checkPurchase 確認");


        billingClient.queryPurchasesAsync(
                com.android.billingclient.api.QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS) // サブスクリプションのプロダクトタイプを指定
                        .build(),
                (billingResult, purchases) -> {
                    Log.d(TAG, "チェック レスポンスコード "+ billingResult.getResponseCode());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // 購入履歴の取得に成功した場合の処理
                        if (purchases.size() > 0) {
                            for (Purchase purchase : purchases) {
                                String orderId = purchase.getOrderId();
                                Log.d(TAG, orderId);

                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    // サブスクリプションが有効な場合の処理
                                    Log.d(TAG, "ステータス: PURCHASED");

                                    List<String> productIds = purchase.getSkus();
                                    String productId = "";
                                    if (productIds.size() > 0) {
                                        productId = productIds.get(0);
                                    }

                                    //サーバーで受領チェック
                                    ApiRequestCheckReceipt task = new ApiRequestCheckReceipt();
                                    task.setOnCallBack(new CallBackJson() {
                                        @Override
                                        public void CallBack(String result) {
                                            try {
                                                JSONObject json = new JSONObject(result);
                                                int code = json.getInt("code");

                                                // Only code 200 counts as valid. Any other code, or
                                                // a reply that is not JSON with an integer "code",
                                                // shows the failure snackbar and leaves the ad flag
                                                // unchanged.
                                                if (code == 200) {
                                                    String message = getString(R.string.alert_inAppBilling_restore_success_message);

                                                    CustomDialog0Fragment customDialog0 = new CustomDialog0Fragment();
                                                    customDialog0.setTitle(getString(R.string.alert_inAppBilling_success_title));
                                                    customDialog0.setMessage(message);
                                                    customDialog0.setPositiveBtnText(getString(R.string.button_ok));
                                                    customDialog0.setOnPositiveClickListener(v -> {
                                                        try {
                                                            // Here the status text is updated before saving;
                                                            // saveAdKbn then restarts MainActivity, so this
                                                            // order shows "done" briefly before the restart.
                                                            boolAdKbn = true;
                                                            //広告フラグの設定
                                                            setAdKbn();
                                                            saveAdKbn(boolAdKbn);

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            Log.e(TAG,"post error:" + e.getMessage());
                                                        }
                                                    });
                                                    customDialog0.show(requireActivity().getSupportFragmentManager(), TAG);
                                                } else {
                                                    final String message = getString(R.string.text_inAppBilling_check_failure);
                                                    Common.showSnackbar(mResources, mActivity, mContext, getView(), "error", message);
                                                }
                                            } catch (JSONException e) {
                                                Log.e(TAG,"receiptチェック通信エラー");
                                                final String message = getString(R.string.text_inAppBilling_check_failure);
                                                Common.showSnackbar(mResources, mActivity, mContext, getView(), "error", message);
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    // Sends the purchase's original JSON, its signature and the
                                    // first product id to the receipt-check endpoint; the callback
                                    // receives the response body as a string.
                                    task.execute("https://receipt-api.example/android/receipt/checkv3.php", purchase.getOriginalJson(), purchase.getSignature(), productId);
                                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                                    Log.d(TAG, "ステータス: PENDING");
                                    final String message = getString(R.string.text_inAppBilling_check_failure);
                                    Common.showSnackbar(mResources, mActivity, mContext, getView(), "error", message);
                                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                                    Log.d(TAG, "ステータス: UNSPECIFIED_STATE");
                                    final String message = getString(R.string.text_inAppBilling_check_failure);
                                    Common.showSnackbar(mResources, mActivity, mContext, getView(), "error", message);
                                }
                            }
                        } else {
                            final String message = getString(R.string.text_inAppBilling_check_failure);
                            Common.showSnackbar(mResources, mActivity, mContext, getView(), "error", message);
                        }
                    } else {
                        // 購入履歴の取得に失敗した場合の処理
                        Log.d(TAG, "エラー" + billingResult.getDebugMessage());
                        final String message = getString(R.string.text_inAppBilling_check_failure);
                        Common.showSnackbar(mResources, mActivity, mContext, getView(), "error", message);
                    }
                }
        );
    }

    /**
     * For users who are not ad-free, shows the price confirmation dialog and, on purchase, closes
     * it before calling buy. Users who already have the subscription get a snackbar instead of a
     * second purchase flow.
     */
    private void confirmInAppBilling() {
        if (!boolAdKbn) {
            String message = String.format(getResources().getString(R.string.alert_inAppBilling_message), inAppPrice);
            CustomDialogFragment customDialog = new CustomDialogFragment();
            customDialog.setTitle(getString(R.string.alert_inAppBilling_title));
            customDialog.setMessage(message);
            customDialog.setPositiveBtnText(getString(R.string.button_purchase));
            customDialog.setOnPositiveClickListener(v -> {
                try {
                    customDialog.dismiss();//ダイアログを閉じるメソッド
                    buy();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG,"post error:" + e.getMessage());
                }
            });
            customDialog.show(requireActivity().getSupportFragmentManager(),TAG);
        } else {
            String message = getString(R.string.text_inAppBilling_purchased);
            Common.showSnackbar(mResources, mActivity,mContext, getView(), "normal", message);
        }
    }

    /**
     * Writes the flag asynchronously with apply and then starts MainActivity with CLEAR_TOP and
     * NEW_TASK, clearing any activities above it in the task.
     */
    private void saveAdKbn(boolean b) {
        SharedPreferences prefs = mActivity.getSharedPreferences("8bitPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("admob_kbn", b);
        editor.apply();

        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Requires rootView to be inflated. It is called from onCreateView and after a successful
     * purchase or restore, to switch the status text between the waiting and done strings.
     */
    private void setAdKbn() {
        text_ad = rootView.findViewById(R.id.text_ad);
        String text = getString(R.string.text_inAppBilling_wait);
        if (boolAdKbn) {
            text = getString(R.string.text_inAppBilling_done);
        }

        text_ad.setText(text);
        // When called from onCreateView, getView() is still null because the fragment's view is
        // only set after onCreateView returns.
        Common.showSnackbar(getResources(), mActivity,mContext, getView(), "normal", text);
    }

    /**
     * A stamp version of 6 is treated as everything unlocked: that branch still lets the user
     * watch an ad, but uses the "done" wording. Both dialogs end in rewardAdsStart.
     */
    private void confirmReward() {
        final int version =  Common.getStampVersion(mActivity);
        Log.d(TAG, " version:" + version);
        if (version == 6) {

            //すべてのスタンプを解放済み

            Log.d(TAG,"すべて解放済み");

            CustomDialogFragment customDialog = new CustomDialogFragment();
            customDialog.setTitle(getString(R.string.aleart_reward_done_title));
            customDialog.setMessage(getString(R.string.aleart_reward_done_message));
            customDialog.setPositiveBtnText(getString(R.string.aleart_reward_done_ok));
            customDialog.setOnPositiveClickListener(v -> {
                rewardAdsStart();
                customDialog.dismiss();//ダイアログを閉じるメソッド
            });
            customDialog.show(requireActivity().getSupportFragmentManager(),TAG);

        } else {

            //まだ解放するものがある

            //確認ダイアログを出す
            Log.d(TAG, "解放するものがある");

            CustomDialogFragment customDialog = new CustomDialogFragment();
            customDialog.setTitle(getString(R.string.aleart_reward_confirm_title));
            customDialog.setMessage(getString(R.string.aleart_reward_confirm_message));
            customDialog.setPositiveBtnText(getString(R.string.aleart_reward_confirm_ok));
            customDialog.setOnPositiveClickListener(v -> {
                rewardAdsStart();
                customDialog.dismiss();//ダイアログを閉じるメソッド
            });
            customDialog.show(requireActivity().getSupportFragmentManager(),TAG);
        }
    }

    /**
     * リワード広告の開始
     */

    private void rewardAdsStart() {
        // Attaches the full-screen callbacks before showing the ad, so dismissal can reload and
        // report. With no ad loaded yet, nothing is shown to the user apart from the log line.
        Log.d(TAG,"リワード広告");
        if (mRewardedAd != null) {
            Log.d(TAG,"リワード広告開始");
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d(TAG, "Ad was shown.");
                    // Don't forget to set the ad reference to null so you
                    // don't show the ad a second time.
                    mRewardedAd = null;
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d(TAG, "Ad failed to show.");
                }
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d(TAG, "Ad was dismissed.");
                    // 次のリワード広告を読み込む
                    initialRewardAds();

                    Log.d(TAG,"リワード閉じる " + Common.getStampVersion(mActivity) + " isRelease:" +  isRelease);

                    // isRelease carries the result of onUserEarnedReward into this dismissal
                    // callback, which decides whether to announce the unlock.
                    if (isRelease) {

                        final CustomDialog0Fragment customDialog = new CustomDialog0Fragment();
                        customDialog.setTitle(getString(R.string.aleart_reward_success_title));
                        customDialog.setMessage(getString(R.string.aleart_reward_success_message));
                        customDialog.setPositiveBtnText(getString(R.string.aleart_reward_success_ok));
                        customDialog.setOnPositiveClickListener(v -> {
                            customDialog.dismiss();
                        });
                        customDialog.show(requireActivity().getSupportFragmentManager(), TAG);
                    }

                }
            });
            Activity activityContext = mActivity;
            mRewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d(TAG, "The user earned the reward.");
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();

                    final int version =  Common.getStampVersion(mActivity);
                    Log.d(TAG, " version:" + version);
                    // Example: at stamp version 3 the stored version is updated and isRelease
                    // becomes true, so the success dialog appears on dismissal; at version 6
                    // nothing is updated and no dialog appears.
                    if (version <  6) {
                        //保存用のバージョンが6より少ない場合は、更新する
                        Common.updateReleaseStamp(mActivity);

                        //表示判定用
                        isRelease = true;

                    } else {
                        isRelease = false;
                    }

                }
            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * パスコードダイアログ表示
     */

    private void dispPasscodeAleat() {
        CustomDialogPasscodeFragment mCustomDialogFragment = new CustomDialogPasscodeFragment();

        mCustomDialogFragment.setCancelable(false);//ダイアログの範囲外タップやバックキーでキャンセルできないように
        mCustomDialogFragment.setTitle(getString(R.string.title_passcode));
        mCustomDialogFragment.setPasscode(strPasscode);
        mCustomDialogFragment.setPositiveBtnText(getString(R.string.button_save));

        mCustomDialogFragment.passcodeTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //文字数を取得出来ます。
                int textCount = s.length();//文字数
                Log.d(TAG, "onTextChanged:" + textCount);

                // The count is passed as a string each time the text changes. For example, typing
                // a fourth digit sends "4".
                mCustomDialogFragment.setTextCount(String.valueOf(textCount));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mCustomDialogFragment.setOnPositiveClickListener(v -> {
            try {
                strPasscode = mCustomDialogFragment.getPasscode();

                text_passcode.setText(strPasscode);
                SharedPreferences prefs = mActivity.getSharedPreferences("8bitPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("passcode_no", strPasscode);
                editor.apply();

                String message = getString(R.string.snackbar_passcode_success);
                Common.showSnackbar(getResources(), mActivity,mContext, getView(), "normal", message);

                mCustomDialogFragment.dismiss();//ダイアログを閉じるメソッド
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG,"post error:" + e.getMessage());
            }
        });
        mCustomDialogFragment.show(requireActivity().getSupportFragmentManager(),TAG);}

    private void redirectInitialize() {
        // Each of these redirects starts its activity from the application context taken from
        // mActivity.
        startActivity(new Intent(mActivity.getApplication(), InitializeActivity.class));
    }

    private void redirectBackup() {
        startActivity( new Intent(mActivity.getApplication(), BackUpActivity.class));
    }

    private void redirectRestore() {
        startActivity( new Intent(mActivity.getApplication(), RestoreActivity.class));
    }

    /**
     * Looks up the display name for a theme index and writes it into the theme label; position
     * must be within R.array.themesName.
     */
    private void setThemeName(int position) {
        String[] stringArray = getResources().getStringArray(R.array.themesName);
        String theme = stringArray[position];
        theme_name = rootView.findViewById(R.id.theme_name);
        theme_name.setText(theme);
    }

    /**
     * Persists only the enabled or disabled state; the PIN value is stored under its own key by
     * the passcode dialog.
     */
    private void setPasscode() {
        // SharedPreferences に passcode状況保存

        SharedPreferences prefs = mActivity.getSharedPreferences("8bitPref", MODE_PRIVATE); //MODE_PRIVATE により共有したいデータが保護されます
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("passcode", boolPasscode);
        editor.apply();
    }

    /**
     * Same lookup pattern as setThemeName, but against R.array.startDayName; it is also called
     * after a new start day is chosen.
     */
    private void setStartDayName(int position) {
        String[] stringArray = getResources().getStringArray(R.array.startDayName);
        String theme = stringArray[position];
        Log.d(TAG,"setStartDayName:" + theme);
        start_day_name = rootView.findViewById(R.id.start_day_name);
        start_day_name.setText(theme);
    }

    /**
     * Single-choice dialog preselected with themeId. On OK the chosen index is saved to "theme"
     * and MainActivity is restarted, which is why neither themeId nor the theme label is updated
     * here. Cancel discards the choice.
     */
    private void setTheme() {
        // Strings to Show In Dialog with Radio Buttons
        final String[] items = getResources().getStringArray(R.array.themesName);

        // Creating and Building the Dialog
        int checkedItem = themeId;

        // A one-element list acts as a mutable holder, because the click lambdas cannot reassign a
        // local int; clear followed by add keeps it at exactly one index.
        List<Integer> checkedItemArray = new ArrayList<>();
        checkedItemArray.add(checkedItem);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // タイトル
        builder.setTitle(getString(R.string.alert_theme_title));
        builder.setSingleChoiceItems(items, checkedItem, (dialog, which) -> {
            checkedItemArray.clear();
            checkedItemArray.add(which);

        });

        builder.setPositiveButton(getString(R.string.button_ok), (dialog, which) -> {
            if (!checkedItemArray.isEmpty()) {
                // SharedPreferences に テーマカラー保存

                SharedPreferences prefs = mActivity.getSharedPreferences("8bitPref", MODE_PRIVATE); //MODE_PRIVATE により共有したいデータが保護されます
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("theme", checkedItemArray.get(0));
                editor.apply();


                Bundle bundle = new Bundle();
                bundle.putString("item_id", String.valueOf(checkedItemArray.get(0)));
                bundle.putString("item_name", String.valueOf(checkedItemArray.get(0)));
                bundle.putString("content_type", "theme");

                // ﾃｰﾏの変更,
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getString(R.string.button_cancel), null);
        builder.show();
    }

    /**
     * Works like setTheme but without a restart: on OK the field, the preference and the label are
     * all updated in place, and the calendar widgets are told to refresh.
     */
    private void setStratDay() {
        final String[] items = getResources().getStringArray(R.array.startDayName);

        // Creating and Building the Dialog
        int checkedItem = iStartDayId;

        List<Integer> checkedItemArray = new ArrayList<>();
        checkedItemArray.add(checkedItem);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // タイトル
        builder.setTitle(getString(R.string.alert_start_day_title));

        builder.setSingleChoiceItems(items, checkedItem, (dialog, which) -> {
            //選択ナンバーを記録
            checkedItemArray.clear();
            checkedItemArray.add(which);

        });

        builder.setPositiveButton(getString(R.string.button_ok), (dialog, which) -> {
            if (!checkedItemArray.isEmpty()) {

                iStartDayId = checkedItemArray.get(0);

                SharedPreferences prefs = mActivity.getSharedPreferences("8bitPref", MODE_PRIVATE); //MODE_PRIVATE により共有したいデータが保護されます
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("start_day", iStartDayId); // iStartDayId の値を使用
                editor.apply();

                Log.d(TAG, "開始曜日の変更 " + checkedItemArray.get(0));
                Bundle bundle = new Bundle();
                bundle.putString("item_id", String.valueOf(checkedItemArray.get(0)));
                bundle.putString("item_name", String.valueOf(checkedItemArray.get(0)));
                bundle.putString("content_type", "start_day");

                setStartDayName(iStartDayId);

                // Both widget classes get a refresh broadcast so any placed widgets pick up the
                // new start day.
                CalendarAppWidget.sendRefreshBroadcast(mContext);
                NewCalendarAppWidget.sendRefreshBroadcast(mContext);

            }
        });
        builder.setNegativeButton(getString(R.string.button_cancel), null);
        builder.show();
    }

    private void use() {
    }

    /**
     * Builds the acknowledgement listener first and fires it only for a PURCHASED purchase that is
     * not yet acknowledged. A successful acknowledgement leads to the server check, and code 200
     * leads to the success dialog that turns ads off. An already acknowledged purchase gets
     * neither the acknowledgement nor the server check here; the restore path checks the server
     * without acknowledging.
     */
    private void checkReceipt(Purchase purchase,String signature,String productId) {
        Log.d(TAG,"checkReceipt productId:" + productId);

        String originalJson = purchase.getOriginalJson();
        String purchaseToken = purchase.getPurchaseToken();


            com.android.billingclient.api.AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    //サーバーで受領チェック
                    ApiRequestCheckReceipt task = new ApiRequestCheckReceipt();

                    task.setOnCallBack(new CallBackJson() {
                        @Override
                        public void CallBack(String result){
                            try {

                                JSONObject json = new JSONObject(result);
                                Log.d(TAG, json.toString(4));
                                int code = json.getInt("code");
                                // The result is unused, but the call throws JSONException when the
                                // reply has no "message" key, which sends a code-200 reply without
                                // that key to the failure snackbar.
                                json.getString("message");

                                if (code == 200) {

                                    final CustomDialog0Fragment customDialog = new CustomDialog0Fragment();
                                    customDialog.setTitle(getString(R.string.alert_inAppBilling_success_title));
                                    customDialog.setMessage(getString(R.string.alert_inAppBilling_success_message));
                                    customDialog.setPositiveBtnText(getString(R.string.button_ok));
                                    customDialog.setOnPositiveClickListener(v -> {
                                        try {
                                            boolAdKbn = true;
                                            //inAppBilling Save
                                            saveAdKbn(boolAdKbn);

                                            //広告フラグの設定
                                            setAdKbn();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Log.e(TAG,"post error:" + e.getMessage());
                                        }
                                    });
                                    customDialog.show(requireActivity().getSupportFragmentManager(), TAG);

                                } else {
                                    final String message = getString(R.string.text_inAppBilling_check_failure);
                                    Common.showSnackbar(mResources, mActivity, mContext, getView(), "error", message);
                                }


                            } catch (JSONException e) {
                                // JSONのパースに失敗した場合
                                Log.e(TAG,"receiptチェック通信エラー");
                                final String message = getString(R.string.text_inAppBilling_check_failure);
                                Common.showSnackbar(mResources, mActivity, mContext, getView(), "error", message);
                                e.printStackTrace();
                            }
                        }
                    });
                    task.execute("https://receipt-api.example/android/receipt/checkv3.php",originalJson,signature,productId);

                } else {
                    Log.w(TAG, "　エラー code:" + billingResult.getResponseCode());
                    Log.w(TAG, "acknowledgePurchaseResponseListener デバッグメッセージ: " + billingResult.getDebugMessage());
                }
            };

            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // 承認されていない購入の場合
                if (!purchase.isAcknowledged()) {
                    // 購入を承認する
                    com.android.billingclient.api.AcknowledgePurchaseParams acknowledgePurchaseParams = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();
                    // The listener above runs when Play answers; only an OK answer continues to
                    // the server check, and any other code is just logged.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                } else {
                    // 承認済みの場合は何もしない
                }
            } else {
                // 購入処理されてない
            }
        }

    /**
     * Confirms with the user first; pressing OK closes the dialog and then queries owned
     * subscriptions through checkPurchase.
     */
    private void inAppRestore() {

        String message = getString(R.string.alert_inAppBilling_restore_message);

        CustomDialogFragment customDialog = new CustomDialogFragment();
        customDialog.setTitle(getString(R.string.alert_inAppBilling_restore_title));
        customDialog.setMessage(message);
        customDialog.setPositiveBtnText(getString(R.string.button_ok));
        customDialog.setOnPositiveClickListener(v -> {
            try {
                customDialog.dismiss();//ダイアログを閉じるメソッド
                checkPurchase();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG,"post error:" + e.getMessage());
            }
        });
        customDialog.show(requireActivity().getSupportFragmentManager(),TAG);

    }

    /**
     * Shown instead of backup or restore to users who are not ad-free; OK only closes the dialog.
     */
    private void inappInformation(){
        final CustomDialog0Fragment customDialog = new CustomDialog0Fragment();
        customDialog.setTitle(getString(R.string.alert_inApp_informartion_title));
        customDialog.setMessage(getString(R.string.alert_inApp_informartion_message));
        customDialog.setPositiveBtnText(getString(R.string.button_ok));
        customDialog.setOnPositiveClickListener(v -> customDialog.dismiss());
        customDialog.show(requireActivity().getSupportFragmentManager(), TAG);
    }

    /**
     * Assigned in onCreateView; its margins are changed there only when boolAdKbn is true.
     */
    NestedScrollView scrollView;



}
