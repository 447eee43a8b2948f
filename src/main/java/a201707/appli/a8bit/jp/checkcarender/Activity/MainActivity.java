/*
 * Main screen that shows MainFragment and, unless the admob_kbn preference is true, a banner ad
 * added to ad_view_container. The banner is kept in a static field, so every MainActivity instance
 * shares it. onDestroy tears the banner down only when it belongs to the instance being destroyed.
 */
package a201707.appli.a8bit.jp.checkcarender.Activity;

import a201707.appli.a8bit.jp.checkcarender.Common.Define;
import a201707.appli.a8bit.jp.checkcarender.Common.Sites;
import a201707.appli.a8bit.jp.checkcarender.Fragment.MainFragment;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * メイン画面（MainFragmentと広告バナー）
 */
public class MainActivity extends BaseActivity {

    final static String TAG = "MainActivity";

    /**
     * Because the field is static, a newer instance may have replaced it before an older one is
     * destroyed.
     */
    public static AdView mAdView;
    public static int imStampId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.activity_main, R.id.content_parent_main);

        // 広告バナー（広告非表示購入済みの場合は出さない）
        mAdView = null;
        // The field is cleared just before this check, so when admob_kbn is true no banner from an
        // earlier instance stays referenced.
        if (!getSharedPreferences("8bitPref", Context.MODE_PRIVATE).getBoolean("admob_kbn", false)) {
            Log.d(TAG, "広告表示");
            mAdView = new AdView(this);
            // DEVELOP_MODE switches to the test unit id.
            mAdView.setAdUnitId(Sites.DEVELOP_MODE ? Define.ADMOB_TEST_UNIT_ID : Define.ADMOB_UNIT_ID);
            mAdView.setAdSize(AdSize.BANNER);
            ((FrameLayout) findViewById(R.id.ad_view_container)).addView(mAdView);
            mAdView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onDestroy() {
        // この画面のバナーを残さない
        if (mAdView != null && mAdView.getContext() == this) {
            // Comparing the banner's context with this keeps an older instance from destroying a
            // banner that a newer instance created and still shows.
            mAdView.destroy();
            mAdView = null;
        }
        super.onDestroy();
    }

    @Override
    protected Fragment newFragment(Intent intent) {
        return new MainFragment();
    }
}
