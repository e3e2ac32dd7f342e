package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (not served by Maven Central, and ad services are not rebuilt):
 * initialization does nothing.
 */
public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
