/*
 * Describes one group of levels: an id, a title, the first and last level numbers it covers, and a
 * qtdDesbloqueio count. The only constructor takes all five values, so a group cannot exist
 * without them. TriviaHelper puts the whole object into Intent extras for the result and wrong
 * screens, which works because it implements Serializable.
 */
package countz.memeproject.modelo;

import java.io.Serializable;

public class Grupo implements Serializable{

    private int grupoId;
    private String titulo;
    private int inicioNivel;
    private int fimNivel;
    private int qtdDesbloqueio;

    public Grupo(int grupoId, String titulo, int inicioNivel, int fimNivel, int qtdDesbloqueio) {
        this.grupoId = grupoId;
        this.titulo = titulo;
        this.inicioNivel = inicioNivel;
        this.fimNivel = fimNivel;
        this.qtdDesbloqueio = qtdDesbloqueio;
    }

    public int getGrupoId() {
        return grupoId;
    }

    public void setGrupoId(int grupoId) {
        this.grupoId = grupoId;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public int getInicioNivel() {
        return inicioNivel;
    }

    public void setInicioNivel(int inicioNivel) {
        this.inicioNivel = inicioNivel;
    }

    public int getFimNivel() {
        return fimNivel;
    }

    public void setFimNivel(int fimNivel) {
        this.fimNivel = fimNivel;
    }

    public int getQtdDesbloqueio() {
        return qtdDesbloqueio;
    }

    public void setQtdDesbloqueio(int qtdDesbloqueio) {
        this.qtdDesbloqueio = qtdDesbloqueio;
    }
}
