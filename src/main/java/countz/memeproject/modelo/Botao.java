/*
 * Holds one letter button of a level: its letter, its list position as the string idBotao, the
 * level id, the visibility int aparece and the destaque string. TriviaHelper treats aparece 0 as
 * hidden and 1 as shown, and a non-null destaque keeps the button out of its undo stack.
 */
package countz.memeproject.modelo;

import java.io.Serializable;

public class Botao implements Serializable {

    private String idBotao;
    private char letra;
    private int aparece;
    private int idNivel;
    private String destaque;

    public Botao() {

    }

    public int getIdNivel() {
        return idNivel;
    }

    public void setIdNivel(int idNivel) {
        this.idNivel = idNivel;
    }

    public String getIdBotao() {
        return idBotao;
    }

    public void setIdBotao(String idBotao) {
        this.idBotao = idBotao;
    }

    public char getLetra() {
        return letra;
    }

    public void setLetra(char letra) {
        this.letra = letra;
    }

    public int getAparece() {
        return aparece;
    }

    public void setAparece(int aparece) {
        this.aparece = aparece;
    }

    public String getDestaque() {
        return destaque;
    }

    public void setDestaque(String destaque) {
        this.destaque = destaque;
    }
}
