/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves at a version
 * with this API: it shows no ad and loads nothing from a network.
 */
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        /**
         * Ignores the ids, unlike the SDK.
         */
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
