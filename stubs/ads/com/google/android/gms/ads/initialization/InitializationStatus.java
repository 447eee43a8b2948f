/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves at a version
 * with this API: it shows no ad and loads nothing from a network.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
