/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves at a version
 * with this API: it shows no ad and loads nothing from a network. Initialisation reports back on the main
 * thread, as the SDK does.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus() {};
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    /**
     * Ignored here; the SDK applies the configuration to later requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
