/*
 * Backup screen that shows BackupFragment in the preference layout and offers a static check of
 * the external storage state.
 */
package a201707.appli.a8bit.jp.checkcarender.Activity.Preference;

import a201707.appli.a8bit.jp.checkcarender.Activity.BaseActivity;
import a201707.appli.a8bit.jp.checkcarender.Fragment.Preference.BackupFragment;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.Fragment;

/**
 * バックアップ画面
 */
public class BackUpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.content_preference, R.id.content_main);
    }

    @Override
    protected Fragment newFragment(Intent intent) {
        return new BackupFragment();
    }

    /**
     * 外部ストレージに書き込み可能か
     */
    public static boolean isExternalStorageWritable() {
        // True only for MEDIA_MOUNTED. A read-only mount reports MEDIA_MOUNTED_READ_ONLY and so
        // returns false, as do removed or unmounted states.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
