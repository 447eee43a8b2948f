package a201707.appli.a8bit.jp.checkcarender.Activity;

import a201707.appli.a8bit.jp.checkcarender.Fragment.IconFragment;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * スタンプ選択画面
 */
public class IconActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //テーマ設定
        final Resources res = getResources();
        SharedPreferences pref = getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        int themeId = pref.getInt("theme", 0);
        setTheme(res.getIdentifier(res.getStringArray(R.array.themes)[themeId], "style", getPackageName()));

        setContentView(R.layout.content_main);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String method = intent.getStringExtra("method");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_main, IconFragment.newInstance(method == null ? "edit" : method, intent.getIntExtra("stampId", 0)))
                    .commit();
        }
    }
}
