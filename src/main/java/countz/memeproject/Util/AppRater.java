/*
 * Called on each launch with the current activity, app_launched counts launches and remembers the
 * first launch time in the "apprater" preferences. Once both limits are reached it sets jaPediu
 * and shows the dialog, after which every later call returns at once. The dialog's positive button
 * goes through chamaGooglePlay, which tries the store app and falls back to the store web page.
 */
package countz.memeproject.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the game's launches and, after enough launches and days, asks once for a rating in the
 * store.
 */
public class AppRater {

    /**
     * Days to wait after the first counted launch; with 3, the check needs 3*24*60*60*1000 =
     * 259,200,000 ms to have passed.
     */
    public static int DIASATEPEDIR = 3;
    /**
     * Launches needed, this one included; the seventh call is the first that can ask.
     */
    public static int ABERTURASATEPEDIR = 7;

    public static void app_launched(final Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once asked, nothing is counted or saved again.
        if (prefs.getBoolean("jaPediu", false)) {
            return;
        }
        long aberturas = prefs.getLong("aberturas", 0) + 1;
        // On the first launch the default, now, becomes the stored first launch time; later
        // launches keep the stored value.
        long primeiraAbertura = prefs.getLong("primeiraAbertura", System.currentTimeMillis());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("aberturas", aberturas);
        editor.putLong("primeiraAbertura", primeiraAbertura);
        if (aberturas >= ABERTURASATEPEDIR
                && System.currentTimeMillis() >= primeiraAbertura + DIASATEPEDIR * 24 * 60 * 60 * 1000L) {
            // Set before the dialog shows, so the player is asked only once whether they rate,
            // refuse or dismiss.
            editor.putBoolean("jaPediu", true);
            new AlertDialog.Builder(activity)
                    .setTitle("Curtindo o jogo?")
                    .setMessage("Avalie a gente na loja, leva só um minuto!")
                    .setPositiveButton("Avaliar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            chamaGooglePlay(activity);
                        }
                    })
                    .setNegativeButton("Agora não", null)
                    .show();
        }
        // Runs in both branches, so the new count and the flag are saved whether or not the dialog
        // showed.
        editor.apply();
    }

    public static void chamaGooglePlay(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=countz.memeproject")));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=countz.memeproject")));
        }
    }
}
