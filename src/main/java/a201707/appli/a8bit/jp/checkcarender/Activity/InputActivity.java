/*
 * Schedule entry screen that hands the intent's method, id, date and stampId to InputFragment,
 * using the content_input layout.
 */
package a201707.appli.a8bit.jp.checkcarender.Activity;

import a201707.appli.a8bit.jp.checkcarender.Fragment.InputFragment;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

/**
 * スケジュール登録・修正画面
 */
public class InputActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.content_input, R.id.content_main);
    }

    @Override
    protected Fragment newFragment(Intent intent) {
        // Unlike the stamp picker, a missing stampId defaults to 1 here, and a missing id defaults
        // to 0.
        return InputFragment.newInstance(intent.getStringExtra("method"),
                intent.getIntExtra("id", 0), intent.getStringExtra("date"), intent.getIntExtra("stampId", 1));
    }
}
