/*
 * Copies the app's SQLite database file into a document that the user creates through the system
 * file picker. A click on the backup button opens a confirmation dialog, and its positive button
 * calls backup. backup disables the button, shows the progress layout and launches the picker with
 * WRITE_REQUEST_CODE. onActivityResult hands the chosen Uri to backup2, which calls save to stream
 * the database bytes into it and then shows a completion dialog or an error snackbar. Every step
 * uses the button and progress layout from onCreateView and the mContext captured on attach.
 */
package a201707.appli.a8bit.jp.checkcarender.Fragment.Preference;

import a201707.appli.a8bit.jp.checkcarender.Activity.Preference.BackUpActivity;
import a201707.appli.a8bit.jp.checkcarender.Common.Common;
import a201707.appli.a8bit.jp.checkcarender.Common.Config;
import a201707.appli.a8bit.jp.checkcarender.Common.Dialog.CustomDialog0Fragment;
import a201707.appli.a8bit.jp.checkcarender.Common.Dialog.CustomDialogFragment;
import a201707.appli.a8bit.jp.checkcarender.Common.MySQLiteOpenHelper;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class BackupFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    Button button_backup;
    LinearLayout layout_progress;
    private Activity mActivity;
    private Context mContext;
    private Resources mResources;
    public static final String TAG = "BackupFragment";
    // request code
    private static final int WRITE_REQUEST_CODE = 75;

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
        rootView = inflater.inflate(R.layout.fragment_backup, container, false);
        button_backup = rootView.findViewById(R.id.button_backup);
        layout_progress  = rootView.findViewById(R.id.layout_progress);

        // バックアップボタン押下
        button_backup.setOnClickListener(this);

        // This check only logs; the backup itself writes through the content resolver and does not
        // depend on its result.
        if (BackUpActivity.isExternalStorageWritable()){
            Log.d(TAG,"外部ストレージ 書き込み可能");
        }

        //Progress表示
        showProgress(false);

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
        requireActivity().setTitle(getString(R.string.title_activity_backup));
    }

    /**
     * onActivityResult
     * MEMO:モバイル用ストレージのバックアップファイル作成時
     * @param requestCode リクエストコード
     * @param resultCode 戻り値
     * @param resultData 取得したファイル
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        //書き込み
        if (requestCode == WRITE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Log.d(TAG,"書き込み戻り");
            // バックアップファイル作成したUri
            if (resultData != null) {
                // getData is the document the picker just created, and backup2 writes the database
                // into it.
                Uri uri = resultData.getData();
                Log.d(TAG,"content-type:" + mActivity.getContentResolver().getType(uri));
                // 作成したuriに書き込み
                backup2(uri);
            } else {
                // A RESULT_OK without an Intent leaves nothing to write to, so the progress is
                // hidden and the button re-enabled before the error snackbar is shown.
                showProgress(false);
                //Snackbar表示
                Common.showSnackbar(mResources, mActivity,mContext,getView(),"error","backup error2");
            }
        } else if (requestCode == WRITE_REQUEST_CODE) {
            // ファイルの作成をやめた場合
            showProgress(false);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On API levels above LOLLIPOP_MR1 this overload returns early, leaving mContext to
        // onAttach(Context); on older levels mContext is taken from the Activity here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        onAttachContext(activity);
    }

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
        // Every selected item, whatever its id, pops the back stack and is reported as handled.
        getFragmentManager().popBackStack();
        return true;
    }



    /**
     * onClick（バックアップボタン押下）
     * MEMO:処理振り分け
     * @param v View（選択ボタン）
     */
    @Override
    public void onClick(View v) {
        // The null check and id test keep confirm from running for any other view that shares this
        // listener.
        if (v != null && v.getId() == R.id.button_backup){

            confirm();
        }
    }

    /**
     * confirm
     * MEMO:バックアップ実行の確認
     */
    private void confirm(){
        Log.d(TAG,"confirm ");

        // ダイアログ表示（キャンセル・バックアップ作成）
        final CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.setTitle(getString(R.string.alert_backup_title));
        fragment.setMessage(getString(R.string.alert_backup_message));
        fragment.setPositiveBtnText(getString(R.string.button_backup));
        // The dialog is dismissed before the picker launches; an exception from backup is only
        // logged, so the button and progress keep whatever state backup left.
        fragment.setOnPositiveClickListener(view -> {
            try {
                fragment.dismiss();
                backup();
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
     * backup
     * MEMO:ファイルの作成画面表示
     */
    private void backup(){

        Log.d(TAG,"backup start");

        //! 実行中はバックアップボタンを押せなくする
        try {
            // Because createFile sits in finally, the picker still opens if disabling the button
            // throws; showProgress(true) disables the button again anyway.
            button_backup.setEnabled(false);
        }finally {
            // ファイルの作成画面表示
            showProgress(true);
            createFile(Config.BACKUP_CONTENT_TYPE, Config.BACKUP_FILE_NAME);
        }
    }

    /**
     * backup2
     * MEMO:バックアップファイル作成
     */
    private void backup2(Uri uri) {
        Log.i(TAG, "Uri: " + uri.toString());
        // Only the IOException branch sets failed; save wraps every exception it meets in an
        // IOException, so any failure inside save ends up there.
        boolean failed = false;
        try {
            save(uri);
        }catch (IOException e) {
            Log.w(TAG,"エラー:" + e.getMessage());
            e.printStackTrace();
            failed = true;
        } finally {
            // 保存失敗時は完了ダイアログを出さない
            if (!failed) {
                // On success the progress is hidden and the button re-enabled before the
                // completion dialog, whose OK button only dismisses it.
                showProgress(false);
                // 処理完了（ダイアログ）
                final CustomDialog0Fragment fragment = new CustomDialog0Fragment();
                String message = getString(R.string.alert_backup_complete_message);

                fragment.setTitle(getString(R.string.alert_backup_complete_title));
                fragment.setMessage(message);
                fragment.setPositiveBtnText(getString(R.string.button_ok));
                // ok選択時の処理
                fragment.setOnPositiveClickListener(view -> {
                    try {
                        fragment.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG,"post error:" + e.getMessage());
                    }
                });

                if (getActivity().getSupportFragmentManager() != null) {
                    fragment.show(getActivity().getSupportFragmentManager(), TAG);
                }
            }
        }
        // The failure path is handled after finally, where the success path has already finished;
        // it hides progress and shows the snackbar.
        if (failed) {
            showProgress(false);
            // Snackbar表示
            Common.showSnackbar(mResources, mActivity,mContext,getView(),"error","backup error1");
        }
    }

    /**
     * showProgress
     * MEMO:処理中のプログレスバーの制御
     * @param flg 表示制御
     */
    private void showProgress(Boolean flg){

        Log.d(TAG,"showProgress:" + flg);
        // 実行中でなくなればバックアップボタンを押せるようにする
        button_backup.setEnabled(!flg);
        if(flg){
            layout_progress.setVisibility(View.VISIBLE);
        }else {
            layout_progress.setVisibility(View.GONE);
        }
    }

    /**
     * createFile
     * MEMO:ファイル作成
     */
    private void createFile(String mimeType, String fileName) {
        Log.d(TAG,"createFile mimeType:" + mimeType + " fileName:" + fileName);
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        startActivityForResult(intent, WRITE_REQUEST_CODE);
    }

    /**
     * save
     * MEMO:ファイル保存
     */
    private void save(Uri uri) throws FileNotFoundException, IOException
    {
        // データベースのバックアップ
        MySQLiteOpenHelper mySQLiteOpenHelper = new MySQLiteOpenHelper(mContext,"");
        FileInputStream fis = null;
        OutputStream os = null;
        try
        {

            // Opening the database gives getPath the file on disk; the raw file bytes are copied,
            // not query results.
            SQLiteDatabase database = mySQLiteOpenHelper.getReadableDatabase();


            String dbPath = database.getPath();
            Log.d(TAG,"データベースファイル:" + dbPath);
            fis = new FileInputStream(dbPath);

            // 指定したURIにファイル出力
            os = mContext.getContentResolver().openOutputStream(uri);
            byte[] buf = new byte[1024];
            int len;

            // read returns -1 at end of file, which ends the loop; for example, a 2500-byte file
            // is written as 1024, 1024 and then 452 bytes.
            while ((len = fis.read(buf)) > 0) {
                os.write(buf, 0, len);
            }
            os.flush();     // バッファに残っているデータをすべて出力する
            os.close();     // ファイルを閉じる
            fis.close();


        }catch (Exception e){
            Log.w(TAG,"save エラー:" + e.getMessage());
            // 呼び出し元で失敗を知らせる
            throw new IOException(e);
        }finally {
            Log.d(TAG,"save 最終処理");
            // If the copy throws midway, the streams are still closed here and the helper is
            // closed in every case; an exception from one of these closes propagates out of save.
            if (os != null) os.close();
            if (fis != null) fis.close();
            mySQLiteOpenHelper.close();
        }
    }
}
