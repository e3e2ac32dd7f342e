/*
 * Carries one community entry that Gson reads from JSON, with each field bound to an upper-case
 * key such as NOME, URLICON or SUPPORTURL. The field names differ from the keys, so renaming a
 * field is safe for parsing only while its SerializedName stays the same.
 */
package countz.memeproject.modelo;

import com.google.gson.annotations.SerializedName;

/**
 * A key missing from the JSON leaves its string null, or tamLetra 0. The class does not implement
 * Serializable, so it cannot go into an Intent extra as one.
 */
public class Comunidade {

    @SerializedName("NOME")
    private String nome;
    @SerializedName("URLICON")
    private String urlIcon;
    @SerializedName("URLREDIRECT")
    private String urlRedirect;
    @SerializedName("TAMLETRA")
    private int tamLetra;
    @SerializedName("TYPE")
    private String type;
    @SerializedName("SUPPORTURL")
    private String supportUrl;


    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getUrlIcon() {
        return urlIcon;
    }

    public void setUrlIcon(String urlIcon) {
        this.urlIcon = urlIcon;
    }

    public String getUrlRedirect() {
        return urlRedirect;
    }

    public void setUrlRedirect(String urlRedirect) {
        this.urlRedirect = urlRedirect;
    }

    public int getTamLetra() {
        return tamLetra;
    }

    public void setTamLetra(int tamLetra) {
        this.tamLetra = tamLetra;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSupportUrl() {
        return supportUrl;
    }

    public void setSupportUrl(String supportUrl) {
        this.supportUrl = supportUrl;
    }
}
