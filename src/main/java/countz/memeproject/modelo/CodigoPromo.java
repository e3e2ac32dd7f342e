/*
 * Maps one promo-code record whose JSON keys are CODIGO, VALIDO, PREMMY and MOEDA onto plain
 * fields through Gson's SerializedName. A key missing from the JSON leaves its field null or 0. A
 * non-integer value for one of the three int fields makes Gson's parse fail.
 */
package countz.memeproject.modelo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CodigoPromo implements Serializable {

    @SerializedName("CODIGO")
    private String codigo;
    @SerializedName("VALIDO")
    private int valido;
    @SerializedName("PREMMY")
    private int premmy;
    @SerializedName("MOEDA")
    private int moeda;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public int getValido() {
        return valido;
    }

    public void setValido(int valido) {
        this.valido = valido;
    }

    public int getPremmy() {
        return premmy;
    }

    public void setPremmy(int premmy) {
        this.premmy = premmy;
    }

    public int getMoeda() {
        return moeda;
    }

    public void setMoeda(int moeda) {
        this.moeda = moeda;
    }


}
