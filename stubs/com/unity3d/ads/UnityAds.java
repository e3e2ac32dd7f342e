package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity Ads SDK, which is not rebuilt here: after initialize it reports a rewarded
 * video ready, and show only logs the placement; no video is ever played.
 */
public class UnityAds {

    private static boolean iniciado = false;

    public static void initialize(Activity activity, String gameId) {
        iniciado = true;
        Log.i("UnityAds", "initialize " + gameId);
    }

    public static boolean isReady() {
        return iniciado;
    }

    public static void show(Activity activity, String placementId) {
        Log.i("UnityAds", "show " + placementId);
    }
}
