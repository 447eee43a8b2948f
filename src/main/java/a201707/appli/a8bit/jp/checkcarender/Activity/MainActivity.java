package a201707.appli.a8bit.jp.checkcarender.Activity;

import a201707.appli.a8bit.jp.checkcarender.Common.Define;
import a201707.appli.a8bit.jp.checkcarender.Common.Sites;
import a201707.appli.a8bit.jp.checkcarender.Fragment.MainFragment;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * メイン画面（MainFragmentと広告バナー）
 */
public class MainActivity extends AppCompatActivity {

    final static String TAG = "MainActivity";

    public static AdView mAdView;
    public static int imStampId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //テーマ設定
        final Resources res = getResources();
        SharedPreferences pref = getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        int themeId = pref.getInt("theme", 0);
        setTheme(res.getIdentifier(res.getStringArray(R.array.themes)[themeId], "style", getPackageName()));

        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_parent_main, new MainFragment())
                    .commit();
        }

        // 広告バナー（広告非表示購入済みの場合は出さない）
        mAdView = null;
        if (!pref.getBoolean("admob_kbn", false)) {
            Log.d(TAG, "広告表示");
            mAdView = new AdView(this);
            mAdView.setAdUnitId(Sites.DEVELOP_MODE ? Define.ADMOB_TEST_UNIT_ID : Define.ADMOB_UNIT_ID);
            mAdView.setAdSize(AdSize.BANNER);
            ((FrameLayout) findViewById(R.id.ad_view_container)).addView(mAdView);
            mAdView.loadAd(new AdRequest.Builder().build());
        }
    }
}
