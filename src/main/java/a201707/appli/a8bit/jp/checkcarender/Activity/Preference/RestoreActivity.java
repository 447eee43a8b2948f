/*
 * Restore screen that replaces the app database with a file the user picks. The restore button
 * opens the system document picker. onActivityResult then copies the chosen file over the database
 * file inside a RestoreAsync task. This activity is passed to that task as its AsyncTaskCallbacks
 * and handles the outcome: it either shows a completion dialog that restarts MainActivity, or
 * re-enables the button and shows an error snackbar.
 */
package a201707.appli.a8bit.jp.checkcarender.Activity.Preference;

import a201707.appli.a8bit.jp.checkcarender.Activity.BaseActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.MainActivity;
import a201707.appli.a8bit.jp.checkcarender.Common.Common;
import a201707.appli.a8bit.jp.checkcarender.Common.CommonBackup;
import a201707.appli.a8bit.jp.checkcarender.Common.Dialog.CustomDialog0Fragment;
import a201707.appli.a8bit.jp.checkcarender.Common.MySQLiteOpenHelper;
import a201707.appli.a8bit.jp.checkcarender.R;
import a201707.appli.a8bit.jp.checkcarender.Sync.AsyncTaskCallbacks;
import a201707.appli.a8bit.jp.checkcarender.Sync.RestoreAsync;
import a201707.appli.a8bit.jp.checkcarender.databinding.FragmentRestoreBinding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * リストア画面
 */
public class RestoreActivity extends BaseActivity implements AsyncTaskCallbacks {

    public static final String TAG = "RestoreActivity";
    // request code
    private static final int READ_REQUEST_CODE = 76;

    private FragmentRestoreBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Container 0 is harmless because newFragment returns null, so BaseActivity adds no
        // fragment. The layout itself is set by setContentView there.
        onCreate(savedInstanceState, R.layout.fragment_restore, 0);
        // The binding attaches to the first child of the window's content view, which is the root
        // of fragment_restore.
        binding = FragmentRestoreBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        setTitle(getString(R.string.title_activity_restore));
        binding.layoutProgress.setVisibility(View.GONE);

        // リストアボタン押下: バックアップファイルの選択画面表示
        binding.buttonRestore.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(intent, READ_REQUEST_CODE);
        });
    }

    @Override
    protected Fragment newFragment(Intent intent) {
        return null;
    }

    /**
     * onActivityResult
     * MEMO:選択したバックアップファイルをデータベースに上書き
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Results for other requests, a cancelled picker, or no returned intent leave the screen
        // unchanged.
        if (requestCode != READ_REQUEST_CODE || resultCode != RESULT_OK || resultData == null) {
            return;
        }
        Uri uri = resultData.getData();
        Log.d(TAG, "Uri: " + uri);
        // Disabling the button keeps a second restore from starting while the copy runs.
        binding.buttonRestore.setEnabled(false);
        binding.layoutProgress.setVisibility(View.VISIBLE);

        new RestoreAsync(this) {
            @Override
            protected Integer doInBackground(Integer... params) {
                try {
                    // The helper is opened only to learn the database file path. Closing it
                    // releases the connection before the file is overwritten.
                    MySQLiteOpenHelper helper = new MySQLiteOpenHelper(RestoreActivity.this, "");
                    String dbPath = helper.getReadableDatabase().getPath();
                    helper.close();
                    // try-with-resources closes the descriptor after the copy. The streams built
                    // on it are handed to CommonBackup.copyFile.
                    try (ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "r")) {
                        CommonBackup.copyFile(new FileInputStream(pfd.getFileDescriptor()), new FileOutputStream(dbPath));
                    }
                } catch (Exception e) {
                    Log.w(TAG, "restore エラー:" + e.getMessage());
                    // Any failure, such as an unreadable uri, marks the task cancelled instead of
                    // throwing. The return value 0 is the same on both paths.
                    cancel(false);
                }
                return 0;
            }
        }.execute();
    }

    @Override
    public void onTaskFinished() {
        // The restore button stays disabled after success, so the dialog is the only way on.
        binding.layoutProgress.setVisibility(View.GONE);
        // 処理完了（ダイアログ）: OKでメイン画面を再起動
        final CustomDialog0Fragment fragment = new CustomDialog0Fragment();
        fragment.setTitle(getString(R.string.alert_restore_complete_title));
        fragment.setMessage(getString(R.string.alert_restore_complete_message));
        fragment.setPositiveBtnText(getString(R.string.button_ok));
        fragment.setOnPositiveClickListener(view -> {
            fragment.dismiss();
            Intent intent = new Intent(getApplication(), MainActivity.class);
            // CLEAR_TOP finishes the activities above an existing MainActivity in the task, so the
            // main screen starts fresh over the restored data.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        fragment.show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void onTaskCancelled() {
        binding.layoutProgress.setVisibility(View.GONE);
        // Re-enabling the button lets the user pick another file and retry.
        binding.buttonRestore.setEnabled(true);
        // Snackbar表示
        Common.showSnackbar(getResources(), this, this, binding.getRoot(), "error", "restore error");
    }
}
