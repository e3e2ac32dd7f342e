/*
 * Shares its state through static fields, so every instance and the static methods use the same
 * activity, start flag and level counter. The constructor must run before start, which needs the
 * stored activity. Callers add one to the counter per passed level with passouNivel, and
 * verificaSePassaUmAd shows an interstitial on every fifth call, subject to the premium and
 * new-player checks.
 */
package countz.memeproject.ad;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.unity3d.ads.UnityAds;

import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.modelo.Usuario;

/**
 * Starts the ad SDKs and shows an interstitial every NIVEISENTREADS passed levels. Premium players and
 * new players, until they pass NIVEISANESTESIA levels, see no ads.
 */
public class ControlaAdPool {

    /**
     * Players below this level see no interstitials.
     */
    public static int NIVEISANESTESIA = 10;
    public static int NIVEISENTREADS = 5;

    /**
     * The latest activity handed to any constructor; start uses it to start the SDKs.
     */
    private static Activity activity;
    /**
     * Keeps both SDKs from being started twice in the process.
     */
    private static boolean iniciado = false;
    private static int niveisPassados = 0;

    public ControlaAdPool(Context context, Activity activity) {
        ControlaAdPool.activity = activity;
    }

    /**
     * Reads the player from the database on each call, so a level or premium change applies at
     * once.
     */
    public boolean isAnestia(Context context) {
        return new ControlaJogo(context).pegaJogadorDoBanco().getNivel() < NIVEISANESTESIA;
    }

    public boolean isPremium(Context context) {
        return new ControlaJogo(context).pegaJogadorDoBanco().getPremium() == 1;
    }

    public static void start() {
        if (!iniciado && activity != null) {
            iniciado = true;
            Chartboost.startWithAppId(activity, "CHARTBOOST_APP_ID", "CHARTBOOST_APP_SIGNATURE");
            UnityAds.initialize(activity, "UNITY_GAME_ID");
        }
    }

    public static void passouNivel(Context context) {
        niveisPassados++;
    }

    public static void verificaSePassaUmAd(Context context) {
        // With NIVEISENTREADS 5, the fifth passed level resets the count to 0 and tries an ad; the
        // count resets even when the checks below show nothing.
        if (niveisPassados >= NIVEISENTREADS) {
            niveisPassados = 0;
            passaUmAd(context);
        }
    }

    public static void passaUmAd(Context context) {
        Usuario usuario = new ControlaJogo(context).pegaJogadorDoBanco();
        // Premium is stored as an int, 0 for not premium, so only non-premium players at level 10
        // or above see the interstitial.
        if (usuario.getPremium() == 0 && usuario.getNivel() >= NIVEISANESTESIA) {
            Chartboost.showInterstitial("Default");
        }
    }
}
