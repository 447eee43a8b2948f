/*
 * Detail screen for one schedule. The id and date from the launching intent go to DetailFragment,
 * and the action bar's up arrow closes the screen.
 */
package a201707.appli.a8bit.jp.checkcarender.Activity;

import a201707.appli.a8bit.jp.checkcarender.Fragment.DetailFragment;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

/**
 * スケジュール詳細画面
 */
public class DetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.content_main, R.id.content_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected Fragment newFragment(Intent intent) {
        // A missing id becomes 0 and a missing date stays null.
        return DetailFragment.newInstance(intent.getIntExtra("id", 0), intent.getStringExtra("date"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity, so the user returns to whatever screen started it,
        // not to a fixed parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
