package a201707.appli.a8bit.jp.checkcarender.Activity;

import a201707.appli.a8bit.jp.checkcarender.Fragment.ScheduleListFragment;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 一日分のスケジュール一覧画面
 */
public class ScheduleListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //テーマ設定
        final Resources res = getResources();
        SharedPreferences pref = getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        int themeId = pref.getInt("theme", 0);
        setTheme(res.getIdentifier(res.getStringArray(R.array.themes)[themeId], "style", getPackageName()));

        setContentView(R.layout.content_schedule_list);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_main, ScheduleListFragment.newInstance(intent.getIntExtra("year", 0),
                            intent.getIntExtra("month", 0), intent.getIntExtra("day", 0), "all_list"))
                    .commit();
        }
    }
}
