/*
 * Records one played enigma: an id, the enigmaJogado string and the int pegouBau. The full
 * constructor sets all three. The empty one leaves the ints at 0 and the string null until the
 * setters fill them.
 */
package countz.memeproject.modelo;

import java.io.Serializable;

public class Enigma implements Serializable {

    private int idEnigma;
    private String enigmaJogado;
    private int pegouBau;

    public Enigma(int idEnigma, String enigmaJogado, int pegouBau) {
        this.idEnigma = idEnigma;
        this.enigmaJogado = enigmaJogado;
        this.pegouBau = pegouBau;
    }

    public Enigma() {

    }

    public int getIdEnigma() {
        return idEnigma;
    }

    public void setIdEnigma(int idEnigma) {
        this.idEnigma = idEnigma;
    }

    public String getEnigmaJogado() {
        return enigmaJogado;
    }

    public void setEnigmaJogado(String enigmaJogado) {
        this.enigmaJogado = enigmaJogado;
    }

    public int getPegouBau() {
        return pegouBau;
    }

    public void setPegouBau(int pegouBau) {
        this.pegouBau = pegouBau;
    }


}
