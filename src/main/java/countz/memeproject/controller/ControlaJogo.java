/*
 * Game-state controller for the quiz. Each method opens a new MemeDAO on the stored Context, reads
 * or updates the user, levels, riddles or notifications, and then closes it. Purchases and level
 * completions change the balance in memory and write the user back through alteraUsuario. The
 * results of the last load are kept in the fields usuario and nivel, so pegaJogador and getNivel
 * only return data after a method that loads them has run. The public static values set prices,
 * rewards and level thresholds.
 */
package countz.memeproject.controller;

import android.content.Context;

import countz.memeproject.dao.MemeDAO;
import countz.memeproject.modelo.Enigma;
import countz.memeproject.modelo.LinhaResposta;
import countz.memeproject.modelo.Nivel;
import countz.memeproject.modelo.NotificationNiveis;
import countz.memeproject.modelo.Usuario;

import java.util.ArrayList;
import java.util.List;

public class ControlaJogo {

    /**
     * These and the constants below are public static but not final, so any code can change them
     * while the app runs.
     */
    public static int HORASPOSLOJAGRATIS = 8;
    public static int HORASPÓSREWARDEDVIDEO = 16;
    public static int HORASPÓSFECHAMENTOREWARD = 1;

    public static int NIVELMINIMOPARAJOGARENIGMA = 10;
    public static int NIVELMINIMOPARASUGESTAO= 50;

    /**
     * comprouLixeira subtracts VALORDALIXEIRA and comprouDica subtracts VALORDADICA, while
     * comprouUmaLetra takes its price as an argument.
     */
    public static int VALORDEUMALETRA = 25;
    public static int VALORDALIXEIRA = 90;
    public static int VALORDADICA = 150;
    /**
     * passou adds this to the balance, so 100 coins becomes 105.
     */
    public static int DINHEIROAOPASSARDEFASE = 5;
    public static int DINHEIROINICIADO = 350;
    public static String TEMPORADACORRENTE ="2ª Temporada";
    /**
     * verificaSeZerou compares the user's level count against this with >=.
     */
    public static int ULTIMONIVEL = 240;

    /**
     * Each method overwrites these shared fields, so they hold whatever the most recent call
     * loaded.
     */
    private Nivel nivel;
    private MemeDAO memeDAO;
    private Usuario usuario;
    private List<Nivel> niveis;
    private Context context;

    public ControlaJogo(Context context){
        this.context = context;
    }

    /**
     * Looks up the stored level that matches n and caches it in nivel, which is what getNivel
     * later returns.
     */
    public Nivel devolveNivelEscolhido(Nivel n){

        memeDAO = new MemeDAO(context);
        nivel = memeDAO.buscaNivel(n);
        memeDAO.close();
        return nivel;
    }
    /**
     * Caches the loaded user in usuario, which pegaJogador then returns without going back to the
     * database.
     */
    public Usuario pegaJogadorDoBanco(){
        memeDAO = new MemeDAO(context);
        usuario = memeDAO.buscaUsuario();
        memeDAO.close();
        return usuario;
    }
    public List<Nivel> buscaNiveis(){
        memeDAO = new MemeDAO(context);
        List<Nivel> niveis =  memeDAO.buscaNiveis();
        memeDAO.close();
        return niveis;
    }

    /**
     * Riddle levels are looked up by id offset plus index over the half-open range [inicio, fim).
     * With inicio 0 and fim 3 it queries 10000, 10001 and 10002 in that order. If fim <= inicio,
     * the list is empty.
     */
    public List<Nivel> buscaEnigmas(int inicio, int fim){
        int pesquisa = 10000;
        List<Nivel>niveisEnigma = new ArrayList<>();
        memeDAO = new MemeDAO(context);
        for(int i = inicio; i < fim; i++){

            Nivel nivel = new Nivel();
            nivel.setNivelId(pesquisa+i);
            niveisEnigma.add(memeDAO.buscaNivel(nivel));


        }
        memeDAO.close();




        return  niveisEnigma;

    }
    /**
     * Returns null until one of the methods that load the user has run on this instance.
     */
    public Usuario pegaJogador(){
        return  this.usuario;
    }
    /**
     * Adds one to the user's level count, adds DINHEIROAOPASSARDEFASE coins, saves the user and
     * marks the given level as concluded. A user at level 12 with 200 coins becomes level 13 with
     * 205.
     */
    public void passou(Nivel nivel){
        memeDAO = new MemeDAO(context);
        usuario = pegaJogadorDoBanco();
        int nivelTotal = usuario.getNivel();
        int dinheiro = usuario.getDinheiro();

        nivelTotal++;
        dinheiro+=DINHEIROAOPASSARDEFASE;
        usuario.setNivel(nivelTotal);
        usuario.setDinheiro(dinheiro);
        usuario = memeDAO.alteraUsuario(usuario);
        nivel.setConcluido(1);//se passou do nivel setou para 1, significando que o nivel foi concluido
        memeDAO.alteraNivel(nivel);
        memeDAO.close();
    }
    /**
     * Unlike passou, this adds a fixed 15 coins and leaves the level count unchanged.
     */
    public void passouEnigma(Nivel nivel){
        memeDAO = new MemeDAO(context);
        usuario = pegaJogadorDoBanco();
        int dinheiro = usuario.getDinheiro();
        dinheiro+=15;
        usuario.setDinheiro(dinheiro);
        usuario = memeDAO.alteraUsuario(usuario);
        nivel.setConcluido(1);
        memeDAO.alteraNivel(nivel);
        memeDAO.close();
    }

    /**
     * Returns true when the price is at most the stored balance. With a balance of 150 and
     * VALORDADICA of 150 it is true, and with 149 it is false.
     */
    public boolean verificaSeTemDinheiro(int valorDaAjuda){
        boolean tem;
        memeDAO = new MemeDAO(context);
        usuario = memeDAO.buscaUsuario();
        memeDAO.close();
        if(valorDaAjuda<=usuario.getDinheiro()){
            tem= true;
        }
        else{
            tem=false;
        }
        return tem;
    }

    public LinhaResposta comprouUmaLetra(Nivel nivel, int valorDaCompra){
        //pegando usuario do banco e atualizando apenas o valor do dinheiro
        memeDAO = new MemeDAO(context);
        usuario = memeDAO.buscaUsuario();
        // No balance check is made here, so the separate check in verificaSeTemDinheiro decides
        // whether a purchase is allowed.
        int dinheiro = usuario.getDinheiro()-valorDaCompra;
        usuario.setDinheiro(dinheiro);
        usuario = memeDAO.alteraUsuario(usuario);
        LinhaResposta linhaResposta = memeDAO.insereLinhaResposta(nivel);
        memeDAO.close();
        return linhaResposta;
    }
    public void comprouLixeira(Nivel nivel){
        memeDAO = new MemeDAO(context);
        usuario = memeDAO.buscaUsuario();
        int dinheiro = usuario.getDinheiro()-VALORDALIXEIRA;
        usuario.setDinheiro(dinheiro);
        // The lixeira flag is saved through insereBotao, not alteraNivel as in the other purchase
        // methods.
        nivel.setComproLixeira(1);
        memeDAO.alteraUsuario(usuario);

        memeDAO.insereBotao(nivel);
        memeDAO.close();

    }
    public void comprouDica(Nivel umNivel){
        memeDAO = new MemeDAO(context);
        usuario = memeDAO.buscaUsuario();
        int dinheiro = usuario.getDinheiro()-VALORDADICA;
        // This prints the balance before VALORDADICA is subtracted.
        System.out.println("Comprou Dica: "+usuario.getDinheiro());
        usuario.setDinheiro(dinheiro);
        memeDAO.alteraUsuario(usuario);
        umNivel.setComproDica(1);
        memeDAO.alteraNivel(umNivel);
        memeDAO.close();
    }

    public Nivel getNivel() {
        return nivel;
    }

    public boolean verificaSeZerou(){
        boolean zerou;
        memeDAO = new MemeDAO(context);
        usuario = memeDAO.buscaUsuario();
        memeDAO.close();
        // A level count of 240 or more counts as finished and 239 does not.
        if(usuario.getNivel()>=ULTIMONIVEL){
            System.out.println("verificaSeZerou() : TRUE");
            zerou = true;
        }
        else{
            System.out.println("verificaSeZerou() : FALSE");
            zerou = false;

        }
        return zerou;
    }
    public List<Enigma> buscaListaEnigma(){
        List<Enigma> enigmas;
        memeDAO = new MemeDAO(context);
        enigmas = memeDAO.buscaEnigmas();
        memeDAO.close();
        return  enigmas;
    }

    public NotificationNiveis buscaNotificacoes(){
        memeDAO = new MemeDAO(context);
        NotificationNiveis notificationNiveis = memeDAO.buscaNotificacoes();
        memeDAO.close();
        return  notificationNiveis;
    }
    public void salvaNotification(NotificationNiveis notNiveis){
        memeDAO = new MemeDAO(context);
        memeDAO.alteraNotificationNiveis(notNiveis);
        memeDAO.close();
    }
    public Enigma alteraEnigma(Enigma enigma){
        System.out.println("Estou alterando enigma"+enigma.getEnigmaJogado());
        Enigma enigma1;
        memeDAO = new MemeDAO(context);
        enigma1 = memeDAO.alteraEnigma(enigma);
        memeDAO.close();
        return enigma1;
    }

    public void alteraUsuario(Usuario usuario){
        memeDAO = new MemeDAO(context);
        memeDAO.alteraUsuario(usuario);
        memeDAO.close();
    }
    
    /**
     * Returns the first level in the order given by buscaNiveisOrded whose concluido is 0. It
     * returns null when the list is empty or every level is concluded.
     */
    public Nivel pegaPrimeiroNivelNaoConcluido(Usuario usuario){
        List<Nivel>niveis;
        memeDAO = new MemeDAO(context);
        niveis = memeDAO.buscaNiveisOrded();
        memeDAO.close();

        Nivel nivel = null;
        for(int i = 0; i< niveis.size(); i++){

            if(niveis.get(i).getConcluido()==0){
                System.out.println("Notification "+niveis.get(i).getResposta());
                nivel=niveis.get(i);
                break;
            }
        }
        return  nivel;
    }
}
