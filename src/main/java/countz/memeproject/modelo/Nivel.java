/*
 * Holds one level: its id, tipo, the answer with and without spaces, a hint, int flags for
 * completion and for the hint and bin purchases, and the lists of answer slots and letter buttons
 * that TriviaHelper fills and edits. The five-argument constructor sets only the descriptive
 * fields. Both lists therefore start null, and TriviaHelper checks for null before it generates
 * them. Purchase flags are plain ints that TriviaHelper sets to 1, as with comproDica.
 */
package countz.memeproject.modelo;

import java.io.Serializable;
import java.util.List;

public class Nivel implements Serializable {

    private int nivelId;
    private String tipo;
    private String resposta;
    private String respostaSemEspaco;
    private String dica;
    private int comproDica;
    private int comproLixeira;
    /**
     * Reached only through getLinharesposta and setLinharesposta. It stays null until one of them
     * assigns a list.
     */
    private List<LinhaResposta> Linharesposta;
    private List<Botao> botao;
    private int concluido;

    public Nivel(int nivelId, String tipo, String resposta, String respostaSemEspaco, String dica) {
        this.nivelId = nivelId;
        this.tipo = tipo;
        this.resposta = resposta;
        this.respostaSemEspaco = respostaSemEspaco;
        this.dica = dica;
    }

    public Nivel(){}

    public int getConcluido() {
        return concluido;
    }

    public void setConcluido(int concluido) {
        this.concluido = concluido;
    }

    public String getDica() {
        return dica;
    }

    public void setDica(String dica) {
        this.dica = dica;
    }

    public int getComproLixeira() {
        return comproLixeira;
    }

    public void setComproLixeira(int comproLixeira) {
        this.comproLixeira = comproLixeira;
    }

    public int getNivelId() {
        return nivelId;
    }

    public void setNivelId(int nivelId) {
        this.nivelId = nivelId;
    }

    public String getResposta() {
        return resposta;
    }

    public void setResposta(String resposta) {
        this.resposta = resposta;
    }

    public String getRespostaSemEspaco() {
        return respostaSemEspaco;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setRespostaSemEspaco(String respostaSemEspaco) {
        this.respostaSemEspaco = respostaSemEspaco;
    }

    public int getComproDica() {
        return comproDica;
    }

    public void setComproDica(int comproDica) {
        this.comproDica = comproDica;
    }

    /**
     * Returns the list itself, so TriviaHelper's edits to a Botao change this level directly.
     */
    public List<Botao> getBotao() {
        return botao;
    }

    public void setBotao(List<Botao> botao) {
        this.botao = botao;
    }

    /**
     * Returns the list itself, not a copy, so edits through it change this level.
     */
    public List<LinhaResposta> getLinharesposta() {
        return Linharesposta;
    }

    public void setLinharesposta(List<LinhaResposta> linharesposta) {
        Linharesposta = linharesposta;
    }


    /**
     * Mixes every field with the 31-multiplier pattern and counts a null as 0. For example,
     * nivelId 2 and concluido 1 give 31 * 2 + 1 = 63 after the first step. The lists add their
     * List hashCode, which combines their elements' hashes. Botao and LinhaResposta keep identity
     * hashes, so adding, removing or replacing elements changes the value, while editing an
     * element in place does not.
     */
    @Override
    public int hashCode() {
        int result = nivelId;
        result = 31 * result + concluido;
        result = 31 * result + (tipo != null ? tipo.hashCode() : 0);
        result = 31 * result + (resposta != null ? resposta.hashCode() : 0);
        result = 31 * result + (respostaSemEspaco != null ? respostaSemEspaco.hashCode() : 0);
        result = 31 * result + (dica != null ? dica.hashCode() : 0);
        result = 31 * result + comproLixeira;
        result = 31 * result + comproDica;
        result = 31 * result + (Linharesposta != null ? Linharesposta.hashCode() : 0);
        result = 31 * result + (botao != null ? botao.hashCode() : 0);
        return result;
    }
}
