package a201707.appli.a8bit.jp.checkcarender.Activity.Preference;

import a201707.appli.a8bit.jp.checkcarender.Fragment.Preference.PreferenceFragment;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 設定画面
 */
public class PreferenceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //テーマ設定
        final Resources res = getResources();
        SharedPreferences pref = getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        int themeId = pref.getInt("theme", 0);
        setTheme(res.getIdentifier(res.getStringArray(R.array.themes)[themeId], "style", getPackageName()));

        setContentView(R.layout.content_preference);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_main, new PreferenceFragment())
                    .commit();
        }
    }
}
