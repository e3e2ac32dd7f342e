package countz.memeproject.controller;

import countz.memeproject.modelo.Botao;
import countz.memeproject.modelo.LinhaResposta;
import countz.memeproject.modelo.Nivel;

import java.util.List;

public class PrimeiroBtn {

    char c = ' ';
    List<Botao> listaDeBotoesAtt;
    int index;
    boolean comprouSemLetraNoLugar = true;


    /**
     * Reveals one answer letter: it fills the first wrong slot with the right letter and
     * highlights the matching button. Assumes the answer is at least as long as the answer line,
     * or respostaChar[i] goes out of bounds.
     */
    public Nivel trocaLetraCertaPelaErrada(Nivel nivel){

        //Aqui ele ASSUME UMA RESPOSTA CERTA PRO USUÁRIO

        char[] respostaChar = nivel.getResposta().toCharArray();


        //procura a primeira letra da resposta que ainda não está certa
        int i;
        for(i=0; i<nivel.getLinharesposta().size(); i++){

            // A letter cannot be both '_' and ' ' at once, so the second condition is always true
            // and only the mismatch test decides.
            if(respostaChar[i]!=nivel.getLinharesposta().get(i).getLetra()&&
                    !(nivel.getLinharesposta().get(i).getLetra()=='_' && nivel.getLinharesposta().get(i).getLetra()==' '))
            {
                //COLOCANDO NA LISTA DE RESPOSTA A LETRA CERTA NO RESPECTIVO ÍNDICE
                nivel.getLinharesposta().get(i).setLetra(respostaChar[i]);
                nivel.getLinharesposta().get(i).setDestaque(1);


                //COLOCANDO O INDEX DA LETRA ESCOLHIDA. BASICAMENTE PRA REDESENHAR A LETRA
                nivel.getLinharesposta().get(i).setIndex(String.valueOf(i));

                // Stored in the field so devolveLetraCerta can return it after the call.
                c = respostaChar[i];//c = letra certa

                //QUEBRANDO O LOOP!!! SÓ TROCA UMA LETRA!! SÓ DESENHA UMA LETRA!!!!!
                break;
            }

        }
        //Fazendo que o botão compreamos apareça esverdeado
        for(int j = 0; j<nivel.getBotao().size(); j++){
            // When no slot was wrong, i equals the line size here and c still holds the letter
            // from the previous call, so a match would index past the end of the answer line.
            // A button already fixed by an earlier bought letter is skipped.
            if(c==nivel.getBotao().get(j).getLetra() && !"1".equals(nivel.getBotao().get(j).getDestaque())){

                //DEIXANDO O BOTÃO ESVERDEADO E ASSOCIANDO ELE COM A LETRA QUE SE PRECISA DESENHAR
                nivel.getLinharesposta().get(i).setIndexDoBotao(nivel.getBotao().get(j).getIdBotao());
                //buscando o index do botao
                index = Integer.parseInt(nivel.getBotao().get(j).getIdBotao());
                nivel.getBotao().get(index).setDestaque("1");
                break;
            }
        }
        return nivel;
    }

    /**
     * Same reveal as trocaLetraCertaPelaErrada, but it takes the answer characters from the caller
     * and touches no button.
     */
    public  Nivel trazLetraCerta(Nivel nivel, char[] respostaChar){
        int i;
        for(i=0; i<nivel.getLinharesposta().size(); i++){

            if(respostaChar[i]!=nivel.getLinharesposta().get(i).getLetra()&&
                    !(nivel.getLinharesposta().get(i).getLetra()=='_' && nivel.getLinharesposta().get(i).getLetra()==' '))
            {
                //COLOCANDO NA LISTA DE RESPOSTA A LETRA CERTA NO RESPECTIVO ÍNDICE
                nivel.getLinharesposta().get(i).setLetra(respostaChar[i]);
                nivel.getLinharesposta().get(i).setDestaque(1);


                //COLOCANDO O INDEX DA LETRA ESCOLHIDA. BASICAMENTE PRA REDESENHAR A LETRA
                nivel.getLinharesposta().get(i).setIndex(String.valueOf(i));

                c = respostaChar[i];//c = letra certa

                //QUEBRANDO O LOOP!!! SÓ TROCA UMA LETRA!! SÓ DESENHA UMA LETRA!!!!!
                break;
            }

        }



        return nivel;
    }

    public char devolveLetraCerta (){

        return  c;
    }

    public List<Botao> devolveListaBotoesClicadosAtualizado (){

        return this.listaDeBotoesAtt;
    }
    public int achaIndexDoBotao(){
        return index;
    }
    public boolean comprouSemLetraNoLugar(){
        return  comprouSemLetraNoLugar;
    }


    public void retornaBotaoQueEstavaSelecionado (){
    }

}
