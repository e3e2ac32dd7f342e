/*
 * Builds and edits a level's letter buttons and answer slots. Buttons come from the answer without
 * spaces, and slots come from the full answer, with ' ' for spaces and '_' for blanks. Letters are
 * written into the first blank and erased from the last unlocked letter. The slots are joined back
 * into a string to compare with the answer.
 */
package countz.memeproject.helper;

import countz.memeproject.modelo.Botao;
import countz.memeproject.modelo.LinhaResposta;
import countz.memeproject.modelo.Nivel;

import java.util.ArrayList;
import java.util.List;

public class FaseHelper {

    /**
     * Creates one visible button per character, with an id equal to its position as text, e.g.
     * "0","1","2" for three letters; TriviaEnigmaHelper parses the id back as the list index, so
     * ids and positions must match.
     */
    public Nivel geraOsBotoesDoNivelApartirDaResposta(Nivel nivel) {

        List<Botao> botaoList = new ArrayList<>();

        for (int i = 0; i < nivel.getRespostaSemEspaco().length(); i++) {
            Botao botao = new Botao();
            botao.setAparece(1);
            botao.setLetra(nivel.getRespostaSemEspaco().charAt(i));
            botao.setIdBotao(Integer.toString(i));
            botaoList.add(botao);
        }

        nivel.setBotao(botaoList);

        return nivel;
    }


    //Gera a lista de resposta do nivel: espaço onde a resposta tem espaço e '_' nas letras
    public List<LinhaResposta> geraAListaDeLinhaRespostaDoNivelApartirDaResposta(Nivel nivel) {

        List<LinhaResposta> listaLinhaResposta = new ArrayList<>();

        String resposta = nivel.getResposta();

        for (int i = 0; i < nivel.getResposta().length(); i++) {
            LinhaResposta lnResposta = new LinhaResposta();
            lnResposta.setIdNivel(nivel.getNivelId());
            if (Character.isWhitespace(resposta.charAt(i))) {
                lnResposta.setDestaque(0);
                lnResposta.setLetra(" ".charAt(0));
            } else {
                lnResposta.setDestaque(0);
                lnResposta.setLetra("_".charAt(0));
            }
            listaLinhaResposta.add(lnResposta);
        }
        return listaLinhaResposta;
    }

    /**
     * Fills only the leftmost '_' slot; spaces are skipped because they aren't '_', and a line
     * with no blank is left unchanged.
     */
    public List<LinhaResposta> trocaUnderlinePorLetra(char c, Nivel nivel) {

        char[] blank = "_".toCharArray();

        for (int i = 0; i < nivel.getLinharesposta().size(); i++) {
            if (nivel.getLinharesposta().get(i).getLetra() == blank[0]) {
                nivel = this.trocaLetra(i, 0, c, nivel);
                break;
            }
        }

        return nivel.getLinharesposta();
    }

    public Nivel trocaLetra(int i, int qntAMais, char letraASerTrocada, Nivel nivel) {
        nivel.getLinharesposta().get(i + qntAMais).setLetra(letraASerTrocada);
        return nivel;
    }

    public Nivel trocaLetra(int index, char letraASerTrocada, Nivel nivel) {
        nivel.getLinharesposta().get(index).setLetra(letraASerTrocada);
        System.out.println("Letra Trocada " + nivel.getLinharesposta().get(index).getLetra());
        return nivel;
    }

    /**
     * Scans from the end and blanks the last slot that is neither '_' nor ' ' nor marked with
     * destaque 1, e.g. "AB_" becomes "A__"; if there is no such slot, nothing changes.
     */
    public List<LinhaResposta> trocaLetraPorUnderline(Nivel nivel) {

        char[] blank = "_".toCharArray();
        char[] espaco = " ".toCharArray();


        for (int i = nivel.getLinharesposta().size(); i > 0; i--) {
            if ((nivel.getLinharesposta().get(i - 1).getLetra() != blank[0])  && (nivel.getLinharesposta().get(i - 1).getLetra() != espaco[0]) &&
                    (nivel.getLinharesposta().get(i - 1).getDestaque() != 1)){
                nivel = this.trocaLetra(i - 1, 0, blank[0] , nivel);
                break;
            }

        }
        return nivel.getLinharesposta();
    }

    public String escreveMinhaListaLinhaRespostaEmString(List<LinhaResposta> linha) {

        char[] respostaDoPeao = new char[linha.size()];

        for (int i = 0; i < linha.size(); i++) {
            respostaDoPeao[i] = linha.get(i).getLetra();
        }
        return String.valueOf(respostaDoPeao);
    }

    /**
     * Starts from fresh blanks for the full answer and drops each stored slot in at the position
     * parsed from its index text, so stored entries keep their letters and button references;
     * every index must parse and be in range.
     */
    public List<LinhaResposta> geraAListaDeLinhaRespostaApartirDoBd(Nivel umNivel) {

        List<LinhaResposta> aux = umNivel.getLinharesposta();
        List<LinhaResposta> devolve = this.geraAListaDeLinhaRespostaDoNivelApartirDaResposta(umNivel);

        for (int i = 0; i < aux.size(); i++) {
            devolve.set(Integer.parseInt(aux.get(i).getIndex()), aux.get(i));
        }
        return devolve;
    }

}
