package countz.memeproject.modelo;

import com.google.gson.annotations.SerializedName;

/**
 * A ranking row read from the sheet: the player's nick, level and device id.
 */
public class Rank {

    /**
     * Gson fills these fields from the sheet columns NOME, NIVEL and ID.
     */
    @SerializedName("NOME")
    private String nome;
    @SerializedName("NIVEL")
    private int nivel;
    @SerializedName("ID")
    private String id;

    public String getNome() {
        return nome;
    }

    public int getNivel() {
        return nivel;
    }

    public String getId() {
        return id;
    }
}
