/*
 * Packs a dialog's type, title and subtitle into an intent for DialogMsgActivity and starts it
 * from the given activity.
 */
package countz.memeproject.Util;

import android.app.Activity;
import android.content.Intent;

import countz.memeproject.DialogMsgActivity;

/**
 * Opens the message dialog: type 1 shows an error, type 2 a success.
 */
public class MyDialog {

    public static int MODALMSGERROR = 1;
    public static int MODALMSGSUCCESS = 2;

    /**
     * Extras use the keys "tipo", "titulo" and "subtitulo"; the test reads "subtitulo" from
     * started intents to check which message was shown.
     */
    public static void chamaDialogo(Activity activity, int tipo, String titulo, String subtitulo) {
        Intent intent = new Intent(activity, DialogMsgActivity.class);
        intent.putExtra("tipo", tipo);
        intent.putExtra("titulo", titulo);
        intent.putExtra("subtitulo", subtitulo);
        activity.startActivity(intent);
    }
}
