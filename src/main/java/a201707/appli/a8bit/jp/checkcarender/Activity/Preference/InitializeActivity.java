/*
 * Data initialization screen that only places InitializeFragment into content_main of the
 * preference layout, with the theme and first-creation rule from BaseActivity.
 */
package a201707.appli.a8bit.jp.checkcarender.Activity.Preference;

import a201707.appli.a8bit.jp.checkcarender.Activity.BaseActivity;
import a201707.appli.a8bit.jp.checkcarender.Fragment.Preference.InitializeFragment;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

/**
 * データ初期化画面
 */
public class InitializeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.content_preference, R.id.content_main);
    }

    @Override
    protected Fragment newFragment(Intent intent) {
        return new InitializeFragment();
    }
}
