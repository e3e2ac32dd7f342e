package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Chartboost ad SDK, which is not served by any registry and is not rebuilt here:
 * it takes the lifecycle calls, starts, and "shows" an interstitial by logging it. No ad is ever
 * shown, so Back is never consumed.
 */
public class Chartboost {

    private static final String TAG = "Chartboost";
    private static String appId;

    /**
     * The signature is ignored in this stub; the real SDK uses it with the app id to start.
     */
    public static void startWithAppId(Activity activity, String id, String assinatura) {
        appId = id;
        Log.i(TAG, "startWithAppId " + id);
    }

    public static void showInterstitial(String local) {
        Log.i(TAG, "showInterstitial " + local + (appId == null ? " (não iniciado)" : ""));
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static boolean onBackPressed() {
        return false;
    }
}
