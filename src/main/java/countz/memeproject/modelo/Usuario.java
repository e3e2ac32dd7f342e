/*
 * Holds the player's state: an id, a level number, dinheiro, a premium int, the strings
 * tempoVideoRewardAssistido, tempoVideoRewardFechado and gratisFechado, and a zerouEnviado int.
 * TriviaHelper reads dinheiro for the money counter, using the Usuario that ControlaJogo returns.
 */
package countz.memeproject.modelo;

/**
 * Does not implement Serializable, unlike Nivel and Grupo, so it cannot go into an Intent extra as
 * one.
 */
public class Usuario {

    private String id;
    private int nivel;
    private int dinheiro;
    private int premium;
    private String tempoVideoRewardAssistido;
    private String tempoVideoRewardFechado;
    private String gratisFechado;
    private int zerouEnviado;


    /**
     * Leaves every int at 0 and every string null until the setters fill them.
     */
    public Usuario(){

    }

    /**
     * Sets only the money and level 0. The id and the three strings stay null, and premium and
     * zerouEnviado stay 0. Setting nivel to 0 repeats the int default.
     */
    public Usuario(int dinheiro){
        this.nivel = 0;
        this.dinheiro = dinheiro;

    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNivel() {
        return nivel;
    }

    public void setNivel(int nivel) {
        this.nivel = nivel;
    }

    public int getDinheiro() {
        return dinheiro;
    }

    public void setDinheiro(int dinheiro) {
        this.dinheiro = dinheiro;
    }

    public int getPremium() {
        return premium;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    public String getTempoVideoRewardAssistido() {
        return tempoVideoRewardAssistido;
    }

    public void setTempoVideoRewardAssistido(String tempoVideoRewardAssistido) {
        this.tempoVideoRewardAssistido = tempoVideoRewardAssistido;
    }

    public String getTempoVideoRewardFechado() {
        return tempoVideoRewardFechado;
    }

    public void setTempoVideoRewardFechado(String tempoVideoRewardFechado) {
        this.tempoVideoRewardFechado = tempoVideoRewardFechado;
    }

    public String getGratisFechado() {
        return gratisFechado;
    }

    public void setGratisFechado(String gratisFechado) {
        this.gratisFechado = gratisFechado;
    }

    public int getZerouEnviado() {
        return zerouEnviado;
    }

    public void setZerouEnviado(int zerouEnviado) {
        this.zerouEnviado = zerouEnviado;
    }
}
