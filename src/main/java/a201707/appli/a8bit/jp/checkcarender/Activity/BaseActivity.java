/*
 * Shared startup for the app's screens. Each subclass calls the three-argument onCreate with its
 * layout and container id. That method applies the theme saved in the 8bitPref preferences, sets
 * the layout, and adds the fragment from newFragment on first creation only.
 */
package a201707.appli.a8bit.jp.checkcarender.Activity;

import a201707.appli.a8bit.jp.checkcarender.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * 画面の共通処理: 保存されたテーマで開き、画面のフラグメントを載せる
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 載せるフラグメント（載せない画面はnull）
     */
    protected abstract Fragment newFragment(Intent intent);

    protected void onCreate(Bundle savedInstanceState, int layoutId, int containerId) {
        super.onCreate(savedInstanceState);
        //テーマ設定
        final Resources res = getResources();
        SharedPreferences pref = getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        int themeId = pref.getInt("theme", 0);
        // setTheme must run before setContentView so the inflated views get the theme. The saved
        // index picks a style name from R.array.themes, and that name is resolved as a style
        // resource.
        setTheme(res.getIdentifier(res.getStringArray(R.array.themes)[themeId], "style", getPackageName()));

        setContentView(layoutId);
        Fragment fragment = newFragment(getIntent());
        // After recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a duplicate. A null fragment means the screen builds its own views.
        if (savedInstanceState == null && fragment != null) {
            getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
        }
    }
}
