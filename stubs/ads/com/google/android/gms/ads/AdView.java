/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves at a version
 * with this API: it shows no ad and loads nothing from a network. The banner is an empty view of
 * the banner's size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
