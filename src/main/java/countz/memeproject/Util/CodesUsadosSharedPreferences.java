/*
 * Reads and writes the list of used promo codes as one JSON string under one key. Each call parses
 * or writes the whole list, so a caller adds a code by reading the list, adding to it and saving
 * it back.
 */
package countz.memeproject.Util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import countz.memeproject.modelo.CodigoPromo;

import java.util.List;

/**
 * The promo codes this device already used, kept as JSON in the shared preferences.
 */
public class CodesUsadosSharedPreferences {

    private static final String PREFS = "codigosUsados";
    private static final String CODIGOS = "codigos";

    /**
     * Null before the first save.
     */
    public List<CodigoPromo> getFavorites(Context context) {
        // With no saved value the null default tells first use apart from an empty saved list.
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(CODIGOS, null);
        if (json == null) {
            return null;
        }
        // The TypeToken keeps the element type so Gson builds CodigoPromo objects rather than
        // maps.
        return new Gson().fromJson(json, new TypeToken<List<CodigoPromo>>() {}.getType());
    }

    /**
     * commit writes synchronously, so a read right after this call sees the new list.
     */
    public void saveFavorites(Context context, List<CodigoPromo> codigos) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(CODIGOS, new Gson().toJson(codigos)).commit();
    }
}
