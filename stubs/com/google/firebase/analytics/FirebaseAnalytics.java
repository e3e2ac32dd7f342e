package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (an analytics service, not rebuilt here): events are only logged.
 */
public class FirebaseAnalytics {

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    private static FirebaseAnalytics instancia;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instancia == null) {
            instancia = new FirebaseAnalytics();
        }
        return instancia;
    }

    public void logEvent(String nome, Bundle parametros) {
        Log.i("FirebaseAnalytics", nome + " " + parametros);
    }
}
