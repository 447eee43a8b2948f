/*
 * Locks the app behind a four-digit passcode. Digit buttons append to an in-memory entry shown in
 * the textPrice view. The submit button compares that entry with the code stored in the 8bitPref
 * preferences: a match opens MainActivity, and a mismatch shows an error dialog. Submit starts a
 * worker thread whose only job is to send an empty message to HandlerInit, so checkPasscode runs
 * on that handler's thread. The forget button asks for confirmation, then turns the passcode off,
 * stores the default code and returns to the main screen.
 */
package a201707.appli.a8bit.jp.checkcarender.Activity;

import a201707.appli.a8bit.jp.checkcarender.Common.Dialog.CustomDialog0Fragment;
import a201707.appli.a8bit.jp.checkcarender.Common.Dialog.CustomDialogFragment;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public class PassCodeActivity extends AppCompatActivity implements View.OnClickListener {

    public final static String TAG = "PassCodeActivity";

    //passcode
    FrameLayout numberInput;
    /**
     * Digits typed so far, kept as text so a leading 0 is preserved; it matches only a stored code
     * with the same digits in the same order.
     */
    private String sPasscode = "";
    /**
     * Upper limit on accepted digits; setNumber ignores presses once this many are in.
     */
    private final static int passcodeCount = 4;     //入力するパスコードの数
    private TextView numberText;

    private int iCount = passcodeCount;
    /**
     * Count of digits accepted so far, kept in step with the length of sPasscode and checked
     * against passcodeCount by setNumber.
     */
    private int iPriceCount = 0;

    /**
     * Runs on the worker thread started by the submit button and does nothing but post to
     * HandlerInit, which hands the comparison back to the handler's own thread.
     */
    private Runnable runnable = (new Runnable(){
        @Override
        public void run(){
            HandlerInit.sendEmptyMessage(0);
        }
    });
    private Runnable runnableReset = (new Runnable(){
        @Override
        public void run(){
            HandlerReset.sendEmptyMessage(0);
        }
    });

    /**
     * Built during activity construction without an explicit Looper, so it binds to the creating
     * thread's looper. checkPasscode, which changes views and starts activities, therefore runs
     * there. Returning true marks the message as handled.
     */
    private Handler HandlerInit = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            Log.d(TAG, "Handler:" + msg);
            checkPasscode();
            Log.d(TAG, "handleMessage End");
            return true;
        }
    });
    /**
     * Same pattern as HandlerInit but calls resetPasscode, which shows a dialog and so needs the
     * handler's thread.
     */
    private Handler HandlerReset = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            Log.d(TAG, "Handler:" + msg);
            resetPasscode();
            Log.d(TAG, "handleMessage End");
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //テーマ設定
        SharedPreferences pref = getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        int themeId = pref.getInt("theme", 0);
        final Resources resources = getResources();
        setTheme(resources.getIdentifier(resources.getStringArray(R.array.themes)[themeId], "style", getPackageName()));

        setContentView(R.layout.activity_pass_code);

        Log.d(TAG, "onCreate");

        // The activity handles every button itself; onClick dispatches on the view id.
        findViewById(R.id.button_submit).setOnClickListener(this);
        findViewById(R.id.button0).setOnClickListener(this);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.button5).setOnClickListener(this);
        findViewById(R.id.button6).setOnClickListener(this);
        findViewById(R.id.button7).setOnClickListener(this);
        findViewById(R.id.button8).setOnClickListener(this);
        findViewById(R.id.button9).setOnClickListener(this);
        findViewById(R.id.buttonClear).setOnClickListener(this);

        // Setting the same listener again replaces the earlier one, so one submit press still
        // produces one click.
        findViewById(R.id.button_submit).setOnClickListener(this);
        findViewById(R.id.button_forget).setOnClickListener(this);

        //passcode表示の初期化
        numberText = findViewById(R.id.textPrice);
        // The display starts empty to match the empty sPasscode.
        numberText.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.button_forget:
                    resetPasscode();
                    break;
                case R.id.buttonClear:
                    clearNumber();
                    break;
                // The comparison is not made here. Each press starts a new thread that immediately
                // posts to HandlerInit, so checkPasscode runs after this click handler returns.
                case R.id.button_submit:
                    Thread thread = new Thread(runnable);
                    thread.start();
                    break;
                // Each digit button passes its own face value; setNumber enforces the digit limit.
                case R.id.button0:
                    setNumber(0);
                    break;
                case R.id.button1:
                    setNumber(1);
                    break;
                case R.id.button2:
                    setNumber(2);
                    break;
                case R.id.button3:
                    setNumber(3);
                    break;
                case R.id.button4:
                    setNumber(4);
                    break;
                case R.id.button5:
                    setNumber(5);
                    break;
                case R.id.button6:
                    setNumber(6);
                    break;
                case R.id.button7:
                    setNumber(7);
                    break;
                case R.id.button8:
                    setNumber(8);
                    break;
                case R.id.button9:
                    setNumber(9);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * passcodeクリア
     */
    private void clearNumber() {
        // Empties the entry and zeroes the accepted-digit count so four fresh digits can be typed;
        // the display is then refreshed from the empty string.
        sPasscode = "";
        iCount = 10;
        iPriceCount = 0;
        TextView textNumber = findViewById(R.id.textPrice);
        textNumber.setText(sPasscode);
    }

    /**
     * パスコード
     * @param iNumber 入力した数字
     */
    private void setNumber(int iNumber) {

        Log.d(TAG, "setNumber");
        Log.d(TAG, "sPasscode length:" + sPasscode.length());
        Log.d(TAG, "iCount:" + iCount);
        Log.d(TAG, "iPriceCount:" + iPriceCount);

        TextView textNumber = findViewById(R.id.textPrice);
        // Extra presses are dropped rather than replacing digits. For example, typing 1,2,3,4,5
        // leaves sPasscode as "1234" and iPriceCount as 4, and only clear resets them.
        if (iPriceCount < passcodeCount) {
            sPasscode = sPasscode + String.valueOf(iNumber);
            Log.d(TAG, "sPasscode length:" + sPasscode.length());
            textNumber.setText(sPasscode);
            iPriceCount++;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * passcodeリセット
     */
    private void resetPasscode() {

        //リセット確認ダイアログ
        final CustomDialogFragment mCustomDialogFragment = new CustomDialogFragment();
        // Not cancelable, so the dialog closes only through its OK button, and nothing is changed
        // until OK is pressed.
        mCustomDialogFragment.setCancelable(false);
        mCustomDialogFragment.setTitle(getString(R.string.alert_passcode_forget_title));
        mCustomDialogFragment.setMessage(getString(R.string.alert_passcode_forget_message));
        mCustomDialogFragment.setPositiveBtnText(getString(R.string.button_ok));
        mCustomDialogFragment.setOnPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //ダイアログを閉じる
                    mCustomDialogFragment.dismiss();

                    //passcode設定を初期化する
                    SharedPreferences pref = getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // Turning this flag off makes SplashActivity open MainActivity on the next
                    // launch. The code is set back to "0000", the same default that checkPasscode
                    // reads when no code is saved.
                    editor.putBoolean("passcode", false);
                    editor.putString("passcode_no", "0000");
                    editor.apply();
                    editor.commit();
                    Log.d(TAG, "初期化");

                    //リセットしたことを通知する
                    final CustomDialog0Fragment successDialogFragment = new CustomDialog0Fragment();
                    // The confirmation is shown from inside the first dialog's button handler,
                    // after that dialog has been dismissed.
                    successDialogFragment.setCancelable(false);
                    successDialogFragment.setTitle(getString(R.string.alert_passcode_delete_success_title));
                    successDialogFragment.setMessage(getString(R.string.alert_passcode_delete_success_message));
                    successDialogFragment.setPositiveBtnText(getString(R.string.button_ok));
                    successDialogFragment.setOnPositiveClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                //ダイアログを閉じる
                                successDialogFragment.dismiss();

                                //メイン画面に戻る
                                LinearLayout progressBar = findViewById(R.id.LayoutProgresBar);
                                // Shows the progress overlay while MainActivity starts. finish
                                // removes this screen so that Back does not return to the keypad.
                                progressBar.setVisibility(View.VISIBLE);
                                Intent intent = new Intent(getApplication(), MainActivity.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(TAG, "post error:" + e.getMessage());
                            }
                        }
                    });
                    if (getSupportFragmentManager() != null) {
                        successDialogFragment.show(getSupportFragmentManager(), TAG);
                    }
                } catch (Exception e) {
                    // Any failure is logged, and the activity stays on the keypad with no further
                    // dialog.
                    e.printStackTrace();
                    Log.e(TAG, "post error:" + e.getMessage());
                }
            }
        });
        if (getSupportFragmentManager() != null) {
            // The dialog is added under TAG only when a fragment manager is returned.
            mCustomDialogFragment.show(getSupportFragmentManager(), TAG);
        }
    }

    /**
     * passコードチェック
     */
    private void checkPasscode() {

        Log.d(TAG, "button_submit sPasscode length:" + sPasscode.length());
        //passcodeの取得
        SharedPreferences pref =getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        // A missing stored code reads as "0000", the value resetPasscode writes.
        String passcode = pref.getString("passcode_no", "0000");

        //プログレスバーの表示
        LinearLayout progressBar = findViewById(R.id.LayoutProgresBar);
        // The overlay appears before the comparison and is hidden again on a mismatch so the
        // keypad stays usable.
        progressBar.setVisibility(View.VISIBLE);

        // Exact string equality is used, so an entry of "123" does not match a stored "0123".
        if (sPasscode.equals(passcode)) {
            //passcodeが合っている場合
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // finish keeps Back from returning to the passcode screen after a successful entry.
            finish();
        } else {

            //passcodeが合っていない場合
            progressBar.setVisibility(View.GONE);
            final CustomDialog0Fragment errorDialogFragment = new CustomDialog0Fragment();
            errorDialogFragment.setCancelable(false);
            errorDialogFragment.setTitle(getString(R.string.alert_passcode_error_title));
            errorDialogFragment.setMessage(getString(R.string.alert_passcode_error_message));
            errorDialogFragment.setPositiveBtnText(getString(R.string.button_ok));
            errorDialogFragment.setOnPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        //エラーダイアログを閉じる
                        errorDialogFragment.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "post error:" + e.getMessage());
                    }
                }
            });
            // The error dialog is not cancelable, so only its OK button, which just dismisses it,
            // closes it.
            if (getSupportFragmentManager() != null) {
                errorDialogFragment.show(getSupportFragmentManager(), TAG);
            }
        }
    }

}
