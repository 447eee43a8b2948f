/*
 * Stamp picker screen that passes the intent's method string and current stampId to IconFragment
 * inside the shared content_main layout.
 */
package a201707.appli.a8bit.jp.checkcarender.Activity;

import a201707.appli.a8bit.jp.checkcarender.Fragment.IconFragment;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

/**
 * スタンプ選択画面
 */
public class IconActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.content_main, R.id.content_main);
    }

    @Override
    protected Fragment newFragment(Intent intent) {
        // Without a stampId extra the fragment gets 0.
        return IconFragment.newInstance(intent.getStringExtra("method"), intent.getIntExtra("stampId", 0));
    }
}
