/*
 * Runs the settings screen: it shows the app version, the chosen theme, the passcode switch and
 * code, a link to the initialization screen, and a subscription purchase that hides ads. onCreate
 * reads the stored ad flag and binds to the store's in-app billing service; when the connection
 * arrives, getItems fetches the item price on a worker thread and posts it to the subtitle view.
 * Tapping the ad row opens a confirm dialog that calls buy, and the purchase result comes back in
 * onActivityResult, which hands the purchase data to checkReceipt for server-side verification.
 * Every setting is kept in the "8bitPref" SharedPreferences file, and saving the theme or ad flag
 * restarts MainActivity.
 */
package a201707.appli.a8bit.jp.checkcarender.Fragment;

import a201707.appli.a8bit.jp.checkcarender.Activity.InitializeActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.MainActivity;
import a201707.appli.a8bit.jp.checkcarender.Common.CallBackJson;
import a201707.appli.a8bit.jp.checkcarender.Common.Common;
import a201707.appli.a8bit.jp.checkcarender.Common.CustomDialog0Fragment;
import a201707.appli.a8bit.jp.checkcarender.Common.CustomDialogFragment;
import a201707.appli.a8bit.jp.checkcarender.Common.CustomDialogPasscodeFragment;
import a201707.appli.a8bit.jp.checkcarender.Common.Define;
import a201707.appli.a8bit.jp.checkcarender.R;
import a201707.appli.a8bit.jp.checkcarender.Sync.ApiRequestCheckReceipt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.vending.billing.IInAppBillingService;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 設定画面のフラグメント
 */
public class PreferenceFragment extends Fragment implements View.OnClickListener {

    /**
     * Used both as the log tag and as the fragment-manager tag for every dialog this fragment
     * shows.
     */
    public static final String TAG = "PreferenceFragment";
    private View rootView;
    private Context mContext;
    private Activity mActivity;
    private Resources mResources;
    TextView theme_name;
    TextView text_passcode;
    Switch switch_passcode;
    /**
     * Default code used when "passcode_no" has never been stored; onCreateView replaces it with
     * the stored value, and the passcode dialog replaces it with new input.
     */
    private String strPasscode = "0000";
    /**
     * Loaded in onCreate from the "8bitPref" preferences. When true, confirmInAppBilling skips the
     * purchase dialog and setAdKbn shows the done text. Among the shown methods, only the positive
     * button of checkReceipt's success dialog sets it to true.
     */
    private Boolean boolAdKbn = false;

    /**
     * Index into the themesName string array; read from the "theme" preference and used as the
     * starting selection in setTheme.
     */
    private int themeId;
    private boolean boolPasscode;

    /**
     * Stays null until onServiceConnected and becomes null again after a disconnect. buy, check,
     * use and getItems all call through it, so their calls land in their catch blocks when it is
     * null.
     */
    IInAppBillingService billingService;
    /**
     * Request code passed to startIntentSenderForResult in buy and matched again in
     * onActivityResult.
     */
    private int inAppBillingResponseCode = 1001;
    private final String BillingType = "subs";
    /**
     * The single SKU that getItems asks about and matches, and that buy purchases.
     */
    private String BillingItemCode = "mecha.kawa.calendar.without.ad.subsc.1month";
    /**
     * Empty until getItems finds the matching SKU. confirmInAppBilling formats it into its
     * message, so a dialog opened before the price arrives shows an empty price.
     */
    private String inAppPrice = "";
    TextView textView_billing_sub_title;

    Button button3;

    TextView text_version, text_ad;


    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public PreferenceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // 変数にセット
        mActivity = getActivity();
        mResources = getResources();

        // 広告表示区分
        try {
            // If reading the preferences throws, boolAdKbn keeps false, so the screen treats ads
            // as not purchased.
            SharedPreferences pref = mActivity.getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
            boolAdKbn = pref.getBoolean("admob_kbn", false);
            Log.d(TAG, "boolAdKbn:" + boolAdKbn);
        } catch (Exception e) {
            Log.d(TAG, "getSharedPreferences ERROR:" + e.getMessage());
        }


        // billing
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Restricting the bind to the store package means only that package's billing service can
        // answer. bindService returns at once; the binder arrives later in
        // mServiceConn.onServiceConnected.
        serviceIntent.setPackage("com.android.vending");
        mActivity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_preference, container, false);

        // mContext is set by onAttachContext during onAttach, which the framework runs before
        // onCreateView.
        if (mContext != null) {
            // バージョン情報
            String versionName = Common.getVersionName(mContext);
            text_version = rootView.findViewById(R.id.text_version);
            text_version.setText(versionName);


            // テーマ
            SharedPreferences pref = mActivity.getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
            // A missing theme key gives 0, the first entry of themesName.
            themeId = pref.getInt("theme", 0);
            boolPasscode = pref.getBoolean("passcode", false);
            strPasscode = pref.getString("passcode_no", strPasscode);
            setThemeName(themeId);

            switch_passcode = rootView.findViewById(R.id.switch_passcode);
            text_passcode = rootView.findViewById(R.id.text_passcode);
            text_passcode.setText(strPasscode);
            // INVISIBLE keeps the code's space in the layout, so the row does not shift when the
            // switch changes.
            if (boolPasscode) {
                switch_passcode.setChecked(true);
                text_passcode.setVisibility(View.VISIBLE);
            } else {
                switch_passcode.setChecked(false);
                text_passcode.setVisibility(View.INVISIBLE);
            }

        } else {
            Log.e(TAG, "getContext null");
        }

        rootView.findViewById(R.id.text_passcode).setOnClickListener(this);
        rootView.findViewById(R.id.layout_color).setOnClickListener(this);
        rootView.findViewById(R.id.layout_initialize).setOnClickListener(this);

        // The listener is registered after setChecked has restored the saved state, so that
        // restore neither opens the passcode dialog nor writes the preference again. A user change
        // writes the new state at once through setPasscode; turning the switch on also opens the
        // dialog to enter a code.
        switch_passcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolPasscode = isChecked;
                if (isChecked) {
                    text_passcode.setVisibility(View.VISIBLE);
                    dispPasscodeAleat();
                } else {
                    text_passcode.setVisibility(View.INVISIBLE);
                }
                setPasscode();
            }
        });

        button3 = rootView.findViewById(R.id.buttonUse);
        button3.setOnClickListener(this);

        textView_billing_sub_title = rootView.findViewById(R.id.textView_billing_sub_title);

        rootView.findViewById(R.id.layout_admob_visible).setOnClickListener(this);
        // Fills the ad status text from boolAdKbn, which onCreate has already loaded.
        setAdKbn();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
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
        mActivity.setTitle(getString(R.string.title_activity_preference));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Above LOLLIPOP_MR1 it returns at once and leaves the assignment to onAttach(Context); on
        // older versions it stores the activity as the context.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        } else {
            onAttachContext(activity);
        }
    }

    private void onAttachContext(Context context) {
        mContext = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final int requestCodeHere = requestCode;
        final int resultCodeHere = resultCode;

        // Only the purchase flow started by buy is handled here; other request codes pass through
        // to the super call.
        if (requestCodeHere == inAppBillingResponseCode) {

            // RESPONSE_CODE defaults to 0 when the extra is missing; it is logged only and does
            // not decide the branch below.
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            Crashlytics.log(Log.DEBUG, TAG, "onActivityResult responseCode:" + responseCode);
            Crashlytics.log(Log.DEBUG, TAG, "onActivityResult purchaseData length:" + (purchaseData == null ? 0 : purchaseData.length()));
            Crashlytics.log(Log.DEBUG, TAG, "onActivityResult signature:" + signature);
            // RESULT_OK alone does not finish the purchase: the data is parsed here, and the ad
            // flag is only stored after checkReceipt's server answer.
            if (resultCodeHere == Activity.RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    // The value is discarded; reading it makes purchase data without an orderId
                    // throw JSONException and fall to the cancel message.
                    jo.getString("orderId");
                    String sku = jo.getString("productId");
                    String title = getString(R.string.alert_inAppBilling_success_title);
                    Common.dispSnackbar(mResources, mActivity, mContext, getView(), "normal", title);
                    Crashlytics.log(Log.DEBUG, TAG, "onActivityResult " + title);

                    // Passes the raw purchase JSON and its signature on for server verification
                    // together with the parsed productId.
                    checkReceipt(purchaseData, signature, sku);

                } catch (JSONException e) {
                    String strMsg1 = getString(R.string.alert_inAppBilling_cancel);
                    Common.dispSnackbar(mResources, mActivity, mContext, getView(), "error", strMsg1);
                    Crashlytics.log(Log.DEBUG, TAG, "onActivityResult 1 " + strMsg1);
                    e.printStackTrace();
                }
            } else {
                String strMsg1 = getString(R.string.alert_inAppBilling_cancel);
                Common.dispSnackbar(mResources, mActivity, mContext, getView(), "error", strMsg1);
                Crashlytics.log(Log.DEBUG, TAG, "onActivityResult 2 " + strMsg1);
            }
        }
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
        // A non-null billingService means onServiceConnected has run and no disconnect has
        // followed since.
        if (billingService != null) {
        mActivity.unbindService(mServiceConn);
    }
    }

    // ServiceConnection serviceConn用
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference sends later billing calls into their exception handlers
            // instead of to a dead binder.
            billingService = null;
            Log.d(TAG, "onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);
            Log.d(TAG, "onServiceConnected");

            // 商品情報を取得
            getItems(BillingType);
        }
    };


    @Override
    public void onClick(View v) {
        // A null view has no id to switch on, so the click is ignored.
        if (v == null) {
            return;
        }

        // Handle item selection
        int id = v.getId();
        // Each clickable view registered in onCreateView maps to one action; unknown ids do
        // nothing.
        switch (id) {
            case R.id.buttonUse:
                // 使う
                use();
                break;
            case R.id.layout_admob_visible:
                confirmInAppBilling();
                break;
            case R.id.layout_color:
                setTheme();
                break;
            case R.id.text_passcode:
                dispPasscodeAleat();
                break;
            case R.id.layout_initialize:
                redirectInitialize();
                break;
            default:
                break;

        }
    }

    /**
     * 商品情報を取得
     */
    private void getItems(final String item) {
        Crashlytics.log(Log.DEBUG, TAG, "getItem item:" + item);
        // Created on the calling thread, which is the main thread when called from
        // onServiceConnected; results are posted through it so the TextView is updated on the main
        // thread.
        final Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The outer catch shows a snackbar, while failures of the billing call below are
                // only logged by the inner catch.
                try {
                    ArrayList<String> skuList = new ArrayList<String>();
                    skuList.add(BillingItemCode);
                    Bundle bundles = new Bundle();
                    bundles.putStringArrayList("ITEM_ID_LIST", skuList);

                    try {
                        // A blocking billing call (API version 3), which is why this work runs on
                        // a new Thread. The request bundle lists only BillingItemCode under
                        // ITEM_ID_LIST, and item is the item type given by the caller ("subs" from
                        // BillingType).
                        Bundle skuDetails = billingService.getSkuDetails(3, mActivity.getPackageName(), item, bundles);
                        int response = skuDetails.getInt("RESPONSE_CODE");
                        Crashlytics.log(Log.DEBUG, TAG, "getItem response:" + response);
                        // Response code 0 means success in this billing API; any other code is
                        // logged and the subtitle keeps its layout text.
                        if (response == 0) {
                            ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                            for (String thisResponse : responseList) {
                                JSONObject jo = new JSONObject(thisResponse);
                                String sku = jo.getString("productId");
                                String price = jo.getString("price");
                                // Only the entry whose productId equals BillingItemCode updates
                                // the price. For example, a DETAILS_LIST holding one such entry
                                // sets inAppPrice to that entry's "price" string and formats it
                                // into text_inAppBilling_sub_sub_title.
                                if (sku.equals(BillingItemCode)) {
                                    inAppPrice = price;
                                    final String sMessage = String.format(getResources().getString(R.string.text_inAppBilling_sub_sub_title), inAppPrice);

                                    // The view is touched only from the posted Runnable, not from
                                    // this worker thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            textView_billing_sub_title.setText(sMessage);
                                        }
                                    });
                                }
                            }
                        } else {
                            Crashlytics.log(Log.DEBUG, TAG, "getItem responce Error response:" + response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.log(Log.DEBUG, TAG, "getItems1 " + e.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    String sMessage = "getItems2 " + e.getMessage();
                    Common.dispSnackbar(mResources, mActivity, mContext, getView(), "error", sMessage);
                    Crashlytics.log(Log.DEBUG, TAG, sMessage);
                }
            }
        };

        Thread t = new Thread(r);
        t.start();
    }

    /**
     * 購入処理
     */
    private void buy() {
        try {
            // This payload string is sent with the purchase request.
            String requestDeveloperPayload = "8bitDevelopMechaKawa8bit";
            final String itemType = "subs";
            // Asks the service for a subscription purchase of BillingItemCode; the returned bundle
            // carries a response code and, on success, the PendingIntent to launch.
            final Bundle buyIntentBundle = billingService.getBuyIntent(3, mActivity.getPackageName(), BillingItemCode, itemType, requestDeveloperPayload);
            // 返ってくるのはPendingIntent
            final int response = buyIntentBundle.getInt("RESPONSE_CODE");
            Crashlytics.log(Log.DEBUG, TAG, "buy response:" + response + " signature:" + buyIntentBundle.getString("INAPP_DATA_SIGNATURE"));
            if (response == Define.BILLING_RESPONSE_RESULT_OK) {
                final PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // Launched through the host activity with request code inAppBillingResponseCode
                // and no extra intent flags; the outcome is read in onActivityResult.
                mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), inAppBillingResponseCode, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
            } else if (response == Define.BILLING_RESPONSE_RESULT_USER_CANCELED) {
                Log.d(TAG, "ユーザーが [戻る] を選択した、またはダイアログを閉じた");
                Crashlytics.log(Log.INFO, TAG, "buy BILLING_RESPONSE_RESULT_USER_CANCELED");
            } else if (response == Define.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
                Log.d(TAG, "アイテムをすでに所有しているので、購入できない");
                final String strMsg = getString(R.string.text_inAppBilling_purchased);
                Common.dispSnackbar(getResources(), mActivity, mContext, getView(), "error", strMsg);
                Crashlytics.log(Log.INFO, TAG, "buy BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消費していない購入を取得する
     */
    private void check() {
        Log.d(TAG, "check 確認");
        Bundle buySubsBundle;
        try {
            // A null continuation token asks for the first page of purchases.
            buySubsBundle = billingService.getPurchases(3, mActivity.getPackageName(), "subs", null);
            int response = buySubsBundle.getInt("RESPONSE_CODE");
            Crashlytics.log(Log.DEBUG, TAG, "response:" + response);
            if (response == 0) {
                ArrayList<String> listInappdata = buySubsBundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                // The list's contents are not inspected: one purchase of any SKU counts as
                // success.
                if (listInappdata.size() == 0) {
                    String strMsgInappResult = getString(R.string.text_inAppBilling_check_failure);
                    Common.dispSnackbar(mResources, mActivity, mContext, getView(), "error", strMsgInappResult);
                    Crashlytics.log(Log.DEBUG, TAG, "check " + strMsgInappResult);
                } else {
                    String strMsgInappResult = getString(R.string.text_inAppBilling_check_success);
                    Common.dispSnackbar(mResources, mActivity, mContext, getView(), "normal", strMsgInappResult);
                    Crashlytics.log(Log.DEBUG, TAG, "check " + strMsgInappResult);
                    // saveAdKbn stores true and restarts MainActivity before setAdKbn rewrites the
                    // status text from the boolAdKbn field.
                    saveAdKbn(true);
                    setAdKbn();
                }
            } else {
                String strMsgInappResult = getString(R.string.text_inAppBilling_check_failure);
                Log.d(TAG, "check " + strMsgInappResult);
                Common.dispSnackbar(mResources, mActivity, mContext, getView(), "error", strMsgInappResult);
                Crashlytics.log(Log.DEBUG, TAG, "check " + strMsgInappResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String strMsgInappResult = getString(R.string.text_inAppBilling_check_failure);
            Log.d(TAG, "check " + strMsgInappResult);
            Common.dispSnackbar(mResources, mActivity, mContext, getView(), "error", strMsgInappResult);
            Crashlytics.log(Log.ERROR, TAG, "check " + strMsgInappResult);
        }
    }

    /**
     * 購入の消費
     */
    private void use() {
        Crashlytics.log(Log.DEBUG, TAG, "use 購入の消費 スタート");

        Bundle buySubsBundle;
        try {
            // Response 0 leads to the consume loop; any other code shows E-01, and any exception,
            // including JSON parse errors, shows E-02.
            buySubsBundle = billingService.getPurchases(3, mActivity.getPackageName(), "inapp", null);
            int response = buySubsBundle.getInt("RESPONSE_CODE");
            Crashlytics.log(Log.DEBUG, TAG, "use response:" + response);
            if (response == 0) {
                ArrayList<String> listInappItem = buySubsBundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> listInappData = buySubsBundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> listInappSign = buySubsBundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                String continuationToken = buySubsBundle.getString("INAPP_CONTINUATION_TOKEN");

                Crashlytics.log(Log.DEBUG, TAG, "use purchaseDataList count:" + listInappData.size());
                // Each purchase entry is parsed for productId and purchaseToken. A consume result
                // of 0 shows the SKU in a snackbar and stores false; any other result shows the
                // raw purchase JSON as an error.
                for (int i = 0; i < listInappData.size(); i++) {
                    String inappdata = listInappData.get(i);

                    JSONObject jo = new JSONObject(inappdata);
                    String sku = jo.getString("productId");
                    String purchaseToken = jo.getString("purchaseToken");

                    // Consume purchase
                    int response_tmp;
                    response_tmp = billingService.consumePurchase(3, mActivity.getPackageName(), purchaseToken);
                    if (response_tmp == 0) {
                        String strMsg = sku + "を消費しました。";
                        Common.dispSnackbar(getResources(), mActivity, mContext, getView(), "normal", strMsg);
                        saveAdKbn(false);
                        setAdKbn();
                    } else {
                        Crashlytics.log(Log.DEBUG, TAG, "消費できませんでした response:" + response_tmp + " " + sku);
                        Common.dispSnackbar(getResources(), mActivity, mContext, getView(), "error", inappdata);
                    }
                }
                // Runs after the loop even when the list is empty, so the stored flag ends up
                // false, MainActivity is restarted, and the boolAdKbn field is left as it is.
                saveAdKbn(false);
            } else {
                String strMsg = "購入されたものがありません E-01";
                Common.dispSnackbar(mResources, mActivity, mContext, getView(), "error", strMsg);
                Crashlytics.log(Log.DEBUG, TAG, "購入されたものがありません E-01");
            }
        } catch (Exception e) {
            e.printStackTrace();
            String strMsg = "購入されたものがありません  E-02";
            Common.dispSnackbar(mResources, mActivity, mContext, getView(), "error", strMsg);
            Crashlytics.log(Log.DEBUG, TAG, "購入されたものがありません  E-02");
            return;
        }
    }

    /**
     * 広告非表示の購入確認
     */
    private void confirmInAppBilling() {
        // Already purchased, judged by the boolAdKbn field, shows only the purchased snackbar;
        // otherwise a confirm dialog offers the purchase at inAppPrice.
        if (!boolAdKbn) {

            String strMessage = String.format(getResources().getString(R.string.alert_inAppBilling_message), inAppPrice);

            CustomDialogFragment mCustomDialogFragment = new CustomDialogFragment();
            mCustomDialogFragment.setTitle(getString(R.string.alert_inAppBilling_title));
            mCustomDialogFragment.setMessage(strMessage);
            mCustomDialogFragment.setPositiveBtnText(getString(R.string.button_purchase));
            mCustomDialogFragment.setOnPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The dialog is dismissed before buy starts the store's own purchase
                        // screen.
                        mCustomDialogFragment.dismiss();
                        buy();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "post error:" + e.getMessage());
                    }
                }
            });
            // The dialog is shown only when a fragment manager is available.
            if (getActivity().getSupportFragmentManager() != null) {
                mCustomDialogFragment.show(getActivity().getSupportFragmentManager(), this.TAG);
            }

        } else {
            String strMsg = getString(R.string.text_inAppBilling_purchased);
            Common.dispSnackbar(mResources, mActivity, mContext, getView(), "normal", strMsg);
        }
    }

    /**
     * 設定の保存
     */
    private void saveAdKbn(boolean boolAdKbn) {
        // The parameter shadows the field: only the preference is written, and boolAdKbn in this
        // fragment is not changed.
        SharedPreferences pref = mActivity.getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("admob_kbn", boolAdKbn);
        editor.apply();

        editor.commit();
        // 画面を更新
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 広告表示するかどうか
     */
    private void setAdKbn() {
        // The text is chosen from the boolAdKbn field: text_inAppBilling_wait when false,
        // text_inAppBilling_done when true. The same text is also shown as a snackbar on every
        // call, including the one made from onCreateView.
        text_ad = rootView.findViewById(R.id.text_ad);
        String strMsgInappResult = getString(R.string.text_inAppBilling_wait);
        if (boolAdKbn) {
            strMsgInappResult = getString(R.string.text_inAppBilling_done);
        }

        text_ad.setText(strMsgInappResult);
        Common.dispSnackbar(getResources(), mActivity, mContext, getView(), "normal", strMsgInappResult);
    }

    /**
     * パスコードアラート
     */
    private void dispPasscodeAleat() {

        // setCancelable(false) stops the back key and outside taps from closing the dialog; the
        // save button's handler dismisses it.
        final CustomDialogPasscodeFragment mCustomDialogFragment = new CustomDialogPasscodeFragment();
        mCustomDialogFragment.setCancelable(false);
        mCustomDialogFragment.setTitle(getString(R.string.title_passcode));
        // Prefills the current code, so saving without edits stores the same value again.
        mCustomDialogFragment.setPasscode(strPasscode);
        mCustomDialogFragment.setPositiveBtnText(getString(R.string.button_save));
        // 入力文字数の表示:TextWatcher 使用
        mCustomDialogFragment.passcodeTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Shows the live length of the input; for example, typing "123" sets the
                        // count text to "3".
                        int intWordCount=s.length();
                        Log.d(TAG,"onTextChanged:"+intWordCount);
                        mCustomDialogFragment.setTextCount(String.valueOf(intWordCount));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

        mCustomDialogFragment.setOnPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The entered code is taken as-is, with no length or content check here.
                    strPasscode = mCustomDialogFragment.getPasscode();

                    text_passcode.setText(strPasscode);

                    SharedPreferences pref = mActivity.getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // Only the code is stored under "passcode_no"; the on/off state is stored
                    // separately under "passcode" by setPasscode.
                    editor.putString("passcode_no", strPasscode);
                    editor.apply();
                    editor.commit();

                    String strMsg = getString(R.string.snackbar_passcode_success);
                    Common.dispSnackbar(getResources(), mActivity, mContext, getView(), "normal", strMsg);

                    // Dismissal comes last, so if saving throws, the dialog stays open and the
                    // error is only logged.
                    mCustomDialogFragment.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "post error:" + e.getMessage());
                }
            }
        });

        if (getActivity().getSupportFragmentManager() != null) {
            mCustomDialogFragment.show(getActivity().getSupportFragmentManager(), this.TAG);
        }
    }

    /**
     * 初期化画面を表示
     */
    private void redirectInitialize() {
        // Opened from the fragment's own startActivity, so the application context needs no extra
        // task flag.
        final Intent nextActivity = new Intent(mActivity.getApplication(), InitializeActivity.class);
        startActivity(nextActivity);
    }

    /**
     * テーマの表示
     */
    private void setThemeName(int themeId) {
        // 変数を設定
        String[] themesName = getResources().getStringArray(R.array.themesName);
        // themeId must be a valid index into themesName; a stored value outside the array's range
        // throws here.
        String name = themesName[themeId];
        theme_name = rootView.findViewById(R.id.theme_name);
        theme_name.setText(name);
    }

    /**
     * パスコードの設定
     */
    private void setPasscode() {
        // Writes the boolPasscode field, so the field must be updated before this call, as the
        // switch listener does.
        SharedPreferences pref = mActivity.getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("passcode", boolPasscode);
        editor.apply();
        editor.commit();
    }

    /**
     * テーマカラーの設定
     */
    private void setTheme() {

        // 変数を設定
        String[] themesName = getResources().getStringArray(R.array.themesName);

        // checkedItems holds the single current choice. It starts with the saved theme, so
        // pressing OK without tapping saves the same theme again.
        int init_theme_id = themeId;
        // A final list is used because the anonymous listeners can only capture effectively final
        // variables, yet the choice changes.
        final List<Integer> checkedItems = new ArrayList<>();
        checkedItems.add(Integer.valueOf(init_theme_id));

        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.alert_theme_title))
                .setSingleChoiceItems(themesName, init_theme_id, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Each tap replaces the choice. For example, with the saved theme 0,
                        // tapping the third item leaves [2], and OK stores "theme"=2.
                        checkedItems.clear();
                        checkedItems.add(Integer.valueOf(whichButton));
                    }
                })
                .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The list always holds one entry here, since it starts filled and each
                        // tap replaces the entry.
                        if (!checkedItems.isEmpty()) {
                            // 設定の保存
                            SharedPreferences pref = mActivity.getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt("theme", checkedItems.get(0));
                            editor.apply();
                            editor.commit();

                            Bundle params = new Bundle();
                            params.putString("item_id", String.valueOf(checkedItems.get(0)));
                            params.putString("item_name", String.valueOf(checkedItems.get(0)));
                            params.putString("content_type", "theme");

                            // 画面を更新
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.button_cancel), null)
                .show();
    }


    /**
     * レシートの検証
     */
    private void checkReceipt(final String receipt, final String signature, final String productId) {
        Crashlytics.log(Log.DEBUG, TAG, "checkReceipt productId:" + productId);
        Crashlytics.log(Log.DEBUG, TAG, "checkReceipt receipt length:" + (receipt == null ? 0 : receipt.length()));
        Crashlytics.log(Log.DEBUG, TAG, "checkReceipt signature:" + signature);

        // Sends the receipt to the server and delivers the server's JSON reply to the callback set
        // below.
        ApiRequestCheckReceipt mCheckReceipt = new ApiRequestCheckReceipt();

        mCheckReceipt.setOnCallBack(new CallBackJson() {
            @Override
            public void CallBack(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    Log.d(TAG, jo.toString(4));
                    // The reply must carry "code" and "message"; a missing field or invalid JSON
                    // goes to the JSONException handler, which only logs and leaves the ad flag
                    // unchanged.
                    int responseCode = jo.getInt("code");
                    String message = jo.getString("message");
                    Crashlytics.log(Log.DEBUG, TAG, "checkReceipt Response: " + responseCode + " " + message);
                    // Only code 200 counts as a verified purchase; any other code shows an error
                    // snackbar and stores nothing.
                    if (responseCode == 200) {
                        // 成功
                        final CustomDialog0Fragment mCustomDialogFragment = new CustomDialog0Fragment();
                        mCustomDialogFragment.setTitle(getString(R.string.alert_inAppBilling_success_title));
                        mCustomDialogFragment.setMessage(getString(R.string.alert_inAppBilling_success_message));
                        mCustomDialogFragment.setPositiveBtnText(getString(R.string.button_ok));
                        mCustomDialogFragment.setOnPositiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // 画面更新
                                    boolAdKbn = true;
                                    saveAdKbn(boolAdKbn);
                                    setAdKbn();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e(TAG, "post error:" + e.getMessage());
                                }
                            }
                        });
                        if (getActivity().getSupportFragmentManager() != null) {
                            mCustomDialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
                        }
                    } else {
                        String title = "購入に誤りがあります";
                        Common.dispSnackbar(mResources, mActivity, mContext, getView(), "error",title);
                        Crashlytics.log(Log.ERROR, TAG, "checkReceipt " + responseCode + " " + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "checkReceipt: Error:" + e.getMessage());
                    Crashlytics.log(Log.ERROR, TAG, "checkReceipt " + e.getMessage());
                }
            }
        });
        // Arguments are the endpoint, then the purchase JSON, its signature and the product id, in
        // that order.
        mCheckReceipt.execute("https://api.example/android/receipt/check.php", receipt, signature, productId);
    }
}
