package countz.memeproject.Util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import countz.memeproject.R;

import java.io.IOException;

/**
 * Finds the level pictures (assets/niveis/a12.png for picture a of level 12) and the banner of each
 * level category.
 */
public class ImagemCarrega {

    /**
     * Static and set only by the constructor, so an ImagemCarrega must be built before
     * getAssetImage2 is used. Holds the application context, not the activity.
     */
    private static Context context;

    public ImagemCarrega(Activity activity) {
        context = activity.getApplicationContext();
    }

    /**
     * Throws when the level has no such picture.
     */
    public static Uri getAssetImage2(String nome) throws IOException {
        String caminho = "niveis/" + nome + ".png";
        // Opened only to check that the file exists; a missing file throws before any Uri is made.
        context.getAssets().open(caminho).close();
        return Uri.parse("asset:///" + caminho);
    }

    public int retornaTipo(String tipo) {
        if ("NOME".equals(tipo)) {
            return R.drawable.bannernome;
        } else if ("FRASE".equals(tipo)) {
            return R.drawable.bannerfrase;
        } else if ("ENIGMA".equals(tipo)) {
            return R.drawable.bannerenigma;
        }
        // Any other type, null included, gets the continuation banner.
        return R.drawable.bannercontinuacao;
    }
}
