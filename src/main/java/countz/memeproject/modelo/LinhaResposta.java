/*
 * Holds one answer slot: its letter, its index as a string, an int destaque and indexDoBotao.
 * indexDoBotao is the text of a button-list position, which TriviaHelper parses with
 * Integer.parseInt to hide that button again when the level reloads. A null indexDoBotao ties no
 * button to the slot.
 */
package countz.memeproject.modelo;

import java.io.Serializable;

public class LinhaResposta implements Serializable {

    private char letra;
    private String index;
    private int destaque;
    private String indexDoBotao;
    private int idNivel;

    public LinhaResposta(){

    }

    public int getIdNivel() {
        return idNivel;
    }

    public void setIdNivel(int idNivel) {
        this.idNivel = idNivel;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }


    public char getLetra() {
        return letra;
    }

    public void setLetra(char letra) {
        this.letra = letra;
    }

    public int getDestaque() {
        return destaque;
    }

    public void setDestaque(int destaque) {
        this.destaque = destaque;
    }

    public String getIndexDoBotao() {
        return indexDoBotao;
    }

    public void setIndexDoBotao(String indexDoBotao) {
        this.indexDoBotao = indexDoBotao;
    }
}
