/*
 * Marks which letter buttons stay shown for the lixeira help. It first sets aparece to 0 on every
 * button, then sets it to 1 on each button whose letter occurs in the answer, and flags the level
 * as bought.
 */
package countz.memeproject.controller;

import countz.memeproject.modelo.Botao;
import countz.memeproject.modelo.Nivel;

public class SegundoBtn {

    Nivel ni;

    /**
     * Whitespace is removed from the answer first, so "AB C" gives "ABC". Buttons A, X and C end
     * with aparece 1, 0 and 1.
     */
    public Nivel removerBotoesExtra(Nivel ni){


        ni = fazTodosBotoesAparecer(ni);

        String respostaComplet = "";
        char[] respostaNaotrada = ni.getResposta().toCharArray();
        for(int w = 0; w<ni.getResposta().length(); w++){
            if(!Character.isWhitespace(respostaNaotrada[w])){

                respostaComplet += String.valueOf(respostaNaotrada[w]);

            }
        }

        for(int i = 0; i<respostaComplet.length(); i++){
            char letra[] = respostaComplet.toCharArray();
            for (int j = 0; j<ni.getBotao().size(); j++){

                if(letra[i]==ni.getBotao().get(j).getLetra()){


                    ni.getBotao().get(j).setAparece(1);
                }
            }

        }
        //DEIXANDO O NIVEL COMO COMPRADO
        ni.setComproLixeira(1);


        //RETORNANDO
        return ni;
    }

    /**
     * Clears any flag left from an earlier call before the answer letters are marked again.
     */
    private Nivel fazTodosBotoesAparecer(Nivel ni ){

        for (int i = 0; i<ni.getBotao().size();i++){
            ni.getBotao().get(i).setAparece(0);
        }

        return ni;
    }
}
