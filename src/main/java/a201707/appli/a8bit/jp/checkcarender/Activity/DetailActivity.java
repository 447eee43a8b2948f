package a201707.appli.a8bit.jp.checkcarender.Activity;

import a201707.appli.a8bit.jp.checkcarender.Fragment.DetailFragment;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * スケジュール詳細画面
 */
public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //テーマ設定
        final Resources res = getResources();
        SharedPreferences pref = getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        int themeId = pref.getInt("theme", 0);
        setTheme(res.getIdentifier(res.getStringArray(R.array.themes)[themeId], "style", getPackageName()));

        setContentView(R.layout.content_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_main, DetailFragment.newInstance(intent.getIntExtra("id", 0), intent.getStringExtra("date")))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
