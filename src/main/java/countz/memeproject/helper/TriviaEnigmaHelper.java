/*
 * Runs one puzzle screen: it binds the views, loads the level through ControlaJogo, rebuilds
 * buttons and answer slots from the level or stored state, shows images and coins, and reacts to
 * player actions. Taps, undo and purchases change the shared umNivel and the stack of placed
 * buttons. Purchases then call atualizaJogo, which reloads the level and checks completion again.
 * verificaSeAcabou chooses between the result screen and the wrong screen once no slot is blank.
 */
package countz.memeproject.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import countz.memeproject.R;
import countz.memeproject.ResultActivity;
import countz.memeproject.ResultEnigmaActivity;
import countz.memeproject.Util.ImagemCarrega;
import countz.memeproject.WrongActivity;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.controller.PrimeiroBtn;
import countz.memeproject.controller.SegundoBtn;
import countz.memeproject.modelo.Botao;
import countz.memeproject.modelo.Enigma;
import countz.memeproject.modelo.Grupo;
import countz.memeproject.modelo.LinhaResposta;
import countz.memeproject.modelo.Nivel;
import countz.memeproject.modelo.Usuario;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TriviaEnigmaHelper implements Serializable {

    SimpleDraweeView imageA;
    SimpleDraweeView imageB;
    SimpleDraweeView imageC;
    SimpleDraweeView imageD;
    ImageView bannerDeCima;
    private TextView nivelText;
    private TextView moneyText;
    private Context context;
    private Activity activity;
    private ControlaJogo controlaJogo;
    private FaseHelper faseHelper;
    private ImagemCarrega imgCarrega;
    private Nivel umNivel;
    private Grupo grupo;
    private Usuario u;
    Enigma enigma;
    /**
     * Holds the buttons the player placed, in order, so apaga can undo the last one; buttons with
     * destaque set are kept out.
     */
    private List<Botao> listaDeBotaoClicados = new ArrayList<>();

    /**
     * The layout must already hold the referenced views; construction ends in atualizaJogo, so the
     * screen is drawn and may even navigate away at once.
     */
    public TriviaEnigmaHelper(Context context, Activity activity, Nivel nivel, Grupo grupo, Enigma enigma) {

        //Inicializo minha Views
        this.imageA = (SimpleDraweeView) activity.findViewById(R.id.imageA);
        this.imageB = (SimpleDraweeView) activity.findViewById(R.id.imageB);
        this.imageC = (SimpleDraweeView) activity.findViewById(R.id.imageC);
        this.imageD = (SimpleDraweeView) activity.findViewById(R.id.imageD);
        this.bannerDeCima = (ImageView) activity.findViewById(R.id.bannerDeCima);
        this.moneyText = (TextView) activity.findViewById(R.id.money);

        //Promovo a variável global
        this.context = context;
        this.activity = activity;

        //Inicializo os meus Helpers
        this.controlaJogo = new ControlaJogo(context);
        this.faseHelper = new FaseHelper();

        //Inicializo o controle de imagem
        this.imgCarrega = new ImagemCarrega(activity);


        //já deixa garantido o nivel
        this.umNivel = nivel;
        this.grupo = grupo;
        this.enigma = enigma;

        atualizaJogo();

    }

    public void atualizaJogo() {

        // Cleared on each reload, and restored buttons get destaque "1" before hiding, so letters
        // brought back from storage can't be undone with apaga.
        listaDeBotaoClicados = new ArrayList<>();

        //O nivel trabalhado é sempre o devolvido pelo devolveNivelEscolhido()
        umNivel = this.controlaJogo.devolveNivelEscolhido(umNivel);
        System.out.println("TriviaHelper : AtualizaJogo() " + umNivel.getNivelId() + " Nome do Meme " + umNivel.getResposta());


        //Verifica se eu tenho alguma letra em botão listaDeBotao. Caso eu não tenha eu gero
        //a lista de Botão através do método geraOsBotoesDoNivelApartirDaResposta
        if (umNivel.getBotao() == null) {
           umNivel = this.faseHelper.geraOsBotoesDoNivelApartirDaResposta(umNivel);
        }


        //Gera a LinhaDeReposta apartir do nivel escolhido.
        // Caso o nivelEscolhido tenha uma lista de linhasDeResposta ele irá
        //transformar ela numa lista que possam caber os espaços tbm.
        if (umNivel.getLinharesposta() == null) {
             umNivel.setLinharesposta(this.faseHelper.geraAListaDeLinhaRespostaDoNivelApartirDaResposta(umNivel));
        } else {

            umNivel.setLinharesposta(this.faseHelper.geraAListaDeLinhaRespostaApartirDoBd(umNivel));

            // Stored slots carry the index of the button that filled them; each such button is
            // locked with destaque "1" and hidden so it can't be used twice.
            for (int i = 0; i < umNivel.getLinharesposta().size(); i++) {
                if (umNivel.getLinharesposta().get(i).getIndexDoBotao() != null) {
                    Botao b = umNivel.getBotao().get(Integer.parseInt(umNivel.getLinharesposta().get(i).getIndexDoBotao()));
                    b.setDestaque(String.valueOf(1));
                    desapareceBotao(b);
                }
            }
        }

        //Verifica se a resposta foi completada
        this.verificaSeAcabou();

        this.preencheAView();

        // The coin count is read fresh from the database on every reload.
        u = this.controlaJogo.pegaJogadorDoBanco();

        atualizaPlacarDinheiro(u);

    }

    /**
     * Hides the button and writes it back at the position parsed from its id, which relies on the
     * id being equal to the list index.
     */
    private void desapareceBotao(Botao b) {
        //se o botão não tem um carimbo de Tem que aparecer (Destaque = 1) ele
        //entra na lista de botões clicados

        if(b.getDestaque() == null){
            this.listaDeBotaoClicados.add(b);
        }

       b.setAparece(0);
        umNivel.getBotao().set(Integer.parseInt(b.getIdBotao()), b);

    }

    /**
     * c is the tapped letter and h the button id as text: e.g. h "3" hides button 3 and writes c
     * into the first blank slot, then completion is checked.
     */
    public void mexeuNaResposta(CharSequence c, CharSequence h) {

          Botao botaoClicado = umNivel.getBotao().get(Integer.parseInt(h.toString()));
          desapareceBotao(botaoClicado);
          umNivel.setLinharesposta(this.faseHelper.trocaUnderlinePorLetra(c.charAt(0), umNivel));
          this.verificaSeAcabou();
    }

    /**
     * Runs only once no slot holds '_'. A match opens the result screen (enigma result for
     * ids 10000 and up) and records the pass; a mismatch opens the wrong screen and resets the
     * level.
     */
    public void verificaSeAcabou() {

        if (!this.faseHelper.escreveMinhaListaLinhaRespostaEmString(umNivel.getLinharesposta()).contains("_"))
        {

            // The joined slots, spaces included, must equal the answer exactly, letter case
            // included.
            if (this.faseHelper.escreveMinhaListaLinhaRespostaEmString(umNivel.getLinharesposta()).equals(umNivel.getResposta())) {

                Intent vaiProResultado;

                if(umNivel.getNivelId() < 10000){
                    vaiProResultado = new Intent(this.activity.getApplicationContext(), ResultActivity.class);

                }else{
                    System.out.println("Vai pro result enigma activity");
                     vaiProResultado = new Intent(this.activity.getApplicationContext(), ResultEnigmaActivity.class);
                }
                vaiProResultado.putExtra("grupo", grupo);
                vaiProResultado.putExtra("enigma", enigma);

                this.activity.startActivity(vaiProResultado);
                // The pass is recorded after the result screen is launched; both result screens
                // receive the group and enigma extras.
                this.controlaJogo.passouEnigma(umNivel);

            } else if(umNivel.getLinharesposta().get(umNivel.getLinharesposta().size() - 1).getLetra() != '_') {
                    Intent vaiProErro = new Intent(this.activity.getApplicationContext(), WrongActivity.class);
                    vaiProErro.putExtra("grupo", this.grupo);

                   this.activity.startActivity(vaiProErro);

                   // Rebuilds blank slots and buttons on umNivel; geraOsBotoes updates umNivel in
                   // place, so its return value isn't needed.
                   umNivel.setLinharesposta(this.faseHelper.geraAListaDeLinhaRespostaDoNivelApartirDaResposta(umNivel));//Zera o Nivel
                   this.faseHelper.geraOsBotoesDoNivelApartirDaResposta(umNivel);

                   atualizaJogo();
            }
        }
    }


    /**
     * Undo: if anything was placed, blanks the rightmost unlocked letter slot, shows the most
     * recent placed button again, then pops it; with an empty stack nothing happens.
     */
    public void apaga() {
        if (listaDeBotaoClicados.size() != 0) {

            umNivel.setLinharesposta(this.faseHelper.trocaLetraPorUnderline(umNivel));
            String index = this.listaDeBotaoClicados.get(this.listaDeBotaoClicados.size() - 1).getIdBotao();

            //o último botão clicado volta a aparecer
            this.listaDeBotaoClicados.get(this.listaDeBotaoClicados.size() - 1).setAparece(1);
            this.listaDeBotaoClicados.remove(this.listaDeBotaoClicados.size() - 1);

           // Also set through the botao list by id, so the list entry is visible even if the
           // stacked object is a different instance.
           umNivel.getBotao().get(Integer.parseInt(index)).setAparece(1);

        }
    }

    public List<LinhaResposta> getRespondido() {
        return umNivel.getLinharesposta();
    }

    public Nivel pegaNivel() {
        return umNivel;
    }

    /**
     * Images come from assets named by prefix and level id, e.g. level 42 loads a42, b42, c42 and
     * d42; a load failure is only printed, while the banner is set outside the try.
     */
    public void preencheAView() {

        // Imagens

        String r1 = "a" + Integer.toString(umNivel.getNivelId());
        String r2 = "b" + Integer.toString(umNivel.getNivelId());
        String r3 = "c" + Integer.toString(umNivel.getNivelId());
        String r4 = "d" + Integer.toString(umNivel.getNivelId());

        try {
            this.imageA.setImageURI(this.imgCarrega.getAssetImage2(r1));
            this.imageB.setImageURI(this.imgCarrega.getAssetImage2(r2));
            this.imageC.setImageURI(this.imgCarrega.getAssetImage2(r3));
            this.imageD.setImageURI(this.imgCarrega.getAssetImage2(r4));

        } catch (Exception e) {
            e.printStackTrace();
        }

        this.bannerDeCima.setImageResource(this.imgCarrega.retornaTipo(umNivel.getTipo()));

    }

    /**
     * Order matters: PrimeiroBtn must first swap in the correct letter before it can report the
     * button index and the updated stack. The coins shown here are read before
     * controlaJogo.comprouUmaLetra runs, and atualizaJogo reads them again from the database
     * afterwards.
     */
    public void comprouUmaLetra() {

        PrimeiroBtn btnComprouLetra = new PrimeiroBtn();
        this.umNivel = btnComprouLetra.trocaLetraCertaPelaErrada(this.umNivel);
        int index = btnComprouLetra.achaIndexDoBotao();
        this.listaDeBotaoClicados = btnComprouLetra.devolveListaBotoesClicadosAtualizado();
        desapareceBotao(this.umNivel.getBotao().get(index));

        atualizaPlacarDinheiro(this.controlaJogo.pegaJogador());

        this.controlaJogo.comprouUmaLetra(this.umNivel, ControlaJogo.VALORDEUMALETRA);

        //ISSO É PARA DEBUGAR
        for (int i = 0; i < this.umNivel.getBotao().size(); i++) {
            System.out.println("Tem botão aqui é ? " + this.umNivel.getBotao().get(i).getLetra());
        }

        atualizaJogo();
    }

    /**
     * SegundoBtn trims the extra buttons, the change is handed to ControlaJogo, and then the level
     * is reloaded.
     */
    public void comprouLixeira() {

        SegundoBtn btnLixeira = new SegundoBtn();
        this.umNivel = btnLixeira.removerBotoesExtra(this.umNivel);
        this.controlaJogo.comprouLixeira(this.umNivel);
        atualizaJogo();
    }

    public void comprouDica() {
        // The flag is set before ControlaJogo receives the level, so it sees the purchase.
        this.umNivel.setComproDica(1);
        this.controlaJogo.comprouDica(this.umNivel);
        atualizaJogo();
    }

    /**
     * Shows the user's coin count in the money text.
     */
    public void atualizaPlacarDinheiro(Usuario u) {
        injetaGrana(u.getDinheiro());
    }

    public void injetaGrana(int i) {
        this.moneyText.setText(Integer.toString(i));
    }
}
