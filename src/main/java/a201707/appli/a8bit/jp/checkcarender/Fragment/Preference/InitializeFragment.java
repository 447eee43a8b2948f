/*
 * Resets the app's data to its starting state after the user confirms. A button click opens a
 * confirmation dialog whose positive button calls initialize. initialize shows the progress
 * layout, disables the button and posts the real work to the main looper with a 1000 ms delay.
 * That work cancels the notification of each undeleted schedule that has notifications on, then
 * rebuilds the database, category data and current-year holiday data. It then resets several
 * shared preferences and restarts MainActivity. The delayed task relies on mContext and mActivity,
 * captured at attach and in onCreate.
 */
package a201707.appli.a8bit.jp.checkcarender.Fragment.Preference;

import a201707.appli.a8bit.jp.checkcarender.Activity.MainActivity;
import a201707.appli.a8bit.jp.checkcarender.Common.Common;
import a201707.appli.a8bit.jp.checkcarender.Common.CommonIcon;
import a201707.appli.a8bit.jp.checkcarender.Common.CommonNoticication;
import a201707.appli.a8bit.jp.checkcarender.Common.Dialog.CustomDialogFragment;
import a201707.appli.a8bit.jp.checkcarender.Common.MySQLiteOpenHelper;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

public class InitializeFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    Button button_initialize;
    LinearLayout layout_progress;
    LinearLayout layout_main;
    private Activity mActivity;
    private Context mContext;
    private Resources mResources;
    public static final String TAG = "InitializeFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //メニューを表示させるときこれが必要
        setHasOptionsMenu(true);
        mActivity = getActivity();
        mResources = getResources();
    }


    // Createで Viewを生成する
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_initialize, container, false);
        // The button is looked up by the id button_backup, and onClick matches that same id, so
        // the two must stay in step.
        button_initialize = rootView.findViewById(R.id.button_backup);
        layout_progress  = rootView.findViewById(R.id.layout_progress);
        layout_main = rootView.findViewById(R.id.layout_main);
        // Starts with the progress hidden; here showProgress changes only visibility and never
        // touches the button.
        showProgress(false);
        button_initialize.setOnClickListener(this);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onStart(){
        super.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    public void onPause(){
        super.onPause();
        Log.d(TAG,"onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");
        //ActionBarのタイトル設定
        getActivity().setTitle(getString(R.string.title_activity_initial));
    }



    /**
     * onAttach
     * MEMO:画面生成時
     * @param context コンテキスト
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    /**
     * onAttach
     * MEMO:画面生成時
     * @param activity activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Above LOLLIPOP_MR1 this overload returns early, so mContext comes from
        // onAttach(Context); on older levels it is set from the Activity here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        onAttachContext(activity);
    }

    /**
     * onAttachContext
     * MEMO:画面生成時
     * @param context コンテキスト
     */
    private void onAttachContext(Context context) {
        mContext = context;
    }

    /* 以下menu設定 */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Log.d(TAG, "onCreateOptionsMenu");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected");
        super.onOptionsItemSelected(item);
        // Any selected menu item pops the back stack and is reported as handled.
        getFragmentManager().popBackStack();
        return true;
    }



    /**
     * onClick（初期化ボタン押下）
     * MEMO:処理振り分け
     * @param v View（選択ボタン）
     */
    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.button_backup){

            confirm();
        }
    }

    /**
     * confirm
     * MEMO:初期化実行の確認
     */
    private void confirm(){
        Log.d(TAG,"confirm ");

        // ダイアログ表示（キャンセル・初期化実行）
        final CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.setTitle(getString(R.string.alert_initialize_title));
        fragment.setMessage(getString(R.string.alert_initialize_message));
        fragment.setPositiveBtnText(getString(R.string.button_initialize));
        // Only exceptions thrown while posting reach this catch; anything thrown later inside the
        // delayed task does not.
        fragment.setOnPositiveClickListener(view -> {
            try {
                fragment.dismiss();
                initialize();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG,"post error:" + e.getMessage());
            }
        });

        if (getActivity().getSupportFragmentManager() != null) {
            fragment.show(getActivity().getSupportFragmentManager(), TAG);
        }
    }

    /**
     * initialize
     * MEMO:データ初期化
     */
    private void initialize(){

        Log.d(TAG,"initialize");
        showProgress(true);

        //! 実行中は初期化ボタンを押せなくする
        try {
            button_initialize.setEnabled(false);
        }finally {


            // postDelayed returns at once, so initialize finishes with the progress layout shown;
            // the work itself still runs on the main thread a second later.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {

                try {
                    // データベース取得
                    MySQLiteOpenHelper mySQLiteOpenHelper = new MySQLiteOpenHelper(mContext,"");
                    SQLiteDatabase database = mySQLiteOpenHelper.getReadableDatabase();

                    String sql = "";
                    //! SQL文の生成
                    //! ソートは「id」順
                    sql = sql + "SELECT s.id, s.data_date_time, s.title, s.stamp_id, s.start_date, s.end_date, s.contents ";
                    sql = sql + ",s.repeat, s.repeat_day, s.repeat_week, s.repeat_month, s.repeat_end, s.repeat_end_date";
                    sql = sql + " FROM schedule_tbl s";

                    // 削除されていない & 通知あり

                    sql = sql + " WHERE del_flg = '0' and s.notice_kbn = '1' ";
                    sql = sql + "ORDER BY s.id";

                    Log.d(TAG,"SQL:" + sql);

                    //SQList取得
                    Cursor cursor = database.rawQuery(sql, null);
                    // moveToFirst followed by a count-bounded loop with moveToNext visits each row
                    // once; with zero rows the loop body never runs. Only the id column is read
                    // from each row, to cancel that schedule's notification before the data is
                    // rebuilt.
                    cursor.moveToFirst();
                    int fetchCount = cursor.getCount();

                    for (int index = 0; index < fetchCount; index++) {

                        //ID
                        int id = cursor.getInt(cursor.getColumnIndex("id"));

                        // ☆ 通知停止☆
                        CommonNoticication.cancelNotification(mContext,id);

                        //カーソル移動
                        cursor.moveToNext();
                    }//for

                    cursor.close();
                    database.close();


                    // 初期データ作成
                    Calendar cal = Calendar.getInstance();

                    // データベース初期化
                    Common.initDatabase(mContext);
                    // カテゴリデータ作成
                    CommonIcon.createInitData(mContext);
                    // 祝日データ取得
                    Common.getHolidayDate(mContext,cal.get(Calendar.YEAR));





                }finally {
                    // テーマをデフォルトへ戻す
                    SharedPreferences sharedPref = mActivity.getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
                    // This block runs even if the reset above throws, so the preferences are still
                    // reset and MainActivity restarted. It sets theme and start_day to 0,
                    // release_icon_version to 5 and prefVersionCheckRead6 to false in the 8bitPref
                    // file.
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putInt("theme", 0);
                    editor.putInt("start_day", 0);
                    editor.putInt("release_icon_version", 5);

                    // バージョンチェック用フラグをリセット
                    editor.putBoolean("prefVersionCheckRead6",false);

                    // apply queues an asynchronous write, and commit then writes synchronously, so
                    // the values are stored before MainActivity starts.
                    editor.apply();
                    editor.commit();

                    // リフレッシュ
                    showProgress(false);


                    Intent i = new Intent(mContext, MainActivity.class);

                    // CLEAR_TOP removes activities above an existing MainActivity, so the app
                    // reopens on the rebuilt data.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(i);
                }
            }, 1000);
        }
    }


    /**
     * showProgress
     * MEMO:処理中のプログレスバーの制御
     * @param flg 表示制御
     */
    private void showProgress(Boolean flg){

        Log.d(TAG,"showProgress:" + flg);
        // This only toggles the progress layout; the button that initialize disabled is not
        // re-enabled here.
        if(flg){
            layout_progress.setVisibility(View.VISIBLE);
        }else {
            layout_progress.setVisibility(View.GONE);
        }
    }

}
