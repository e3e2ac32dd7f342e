/*
 * Runs one puzzle screen. It binds four clue images, a banner and two counters from the activity,
 * loads the level through ControlaJogo, and keeps the level's letter buttons and answer slots in
 * step as the player taps letters, erases or buys help. atualizaJogo is the hub: the constructor
 * and each purchase method end by calling it, and it reloads the level, fills in missing buttons
 * or slots, hides buttons already placed, judges the answer, redraws the images and refreshes the
 * counters. listaDeBotaoClicados is shared undo state: desapareceBotao pushes onto it, apaga pops
 * from it, and each reload empties it.
 */
package countz.memeproject.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import countz.memeproject.R;
import countz.memeproject.ResultActivity;
import countz.memeproject.Util.ImagemCarrega;
import countz.memeproject.WrongActivity;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.controller.PrimeiroBtn;
import countz.memeproject.controller.SegundoBtn;
import countz.memeproject.modelo.Botao;
import countz.memeproject.modelo.Grupo;
import countz.memeproject.modelo.LinhaResposta;
import countz.memeproject.modelo.Nivel;
import countz.memeproject.modelo.Usuario;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TriviaHelper implements Serializable {

    /**
     * Built on the application context in the constructor. It supplies the stored level and
     * player, and records passes and purchases.
     */
    private ControlaJogo controlaJogo;
    /**
     * The level being played. atualizaJogo and the purchase methods reassign it, so callers should
     * read it again through pegaNivel instead of keeping an old reference.
     */
    private Nivel umNivel;
    private FaseHelper faseHelper;
    /**
     * Undo stack of the buttons the player tapped, newest last. Buttons that are hidden again on
     * reload carry a destaque and never enter it.
     */
    private List<Botao> listaDeBotaoClicados = new ArrayList<>();

    private ImagemCarrega imgCarrega;
    /**
     * The four clue images, which preencheAView loads from asset names made of a letter plus the
     * level id.
     */
    SimpleDraweeView imageA;
    SimpleDraweeView imageB;
    SimpleDraweeView imageC;
    SimpleDraweeView imageD;
    /**
     * Shows the drawable that imgCarrega returns for the level's tipo.
     */
    ImageView bannerDeCima;
    private TextView nivelText;
    private TextView moneyText;
    private Usuario u;
    private Context context;
    private Activity activity;
    private Grupo grupo;

    /**
     * Views are looked up first because atualizaJogo, called last, draws into them. The activity's
     * content view must already contain these ids.
     */
    public TriviaHelper(Context context, Activity activity, Nivel umNivel, Grupo grupo) {

        this.imageA = (SimpleDraweeView) activity.findViewById(R.id.imageA);
        this.imageB = (SimpleDraweeView) activity.findViewById(R.id.imageB);
        this.imageC = (SimpleDraweeView) activity.findViewById(R.id.imageC);
        this.imageD = (SimpleDraweeView) activity.findViewById(R.id.imageD);

        this.bannerDeCima = (ImageView) activity.findViewById(R.id.bannerDeCima);

        // Elementos da Tela
        this.nivelText = (TextView) activity.findViewById(R.id.nivel);
        this.moneyText = (TextView) activity.findViewById(R.id.money);

        this.context = context;
        this.activity = activity;


        this.controlaJogo = new ControlaJogo(context.getApplicationContext());
        this.faseHelper = new FaseHelper();
        this.imgCarrega = new ImagemCarrega(activity);
        this.umNivel = umNivel;
        this.grupo = grupo;
        // Must stay last, because atualizaJogo reads every field set above.
        atualizaJogo();
    }

    /**
     * Reloads the level from ControlaJogo and fills in what it lacks. Buttons are generated only
     * when the level has none. Slots are generated new when absent and otherwise rebuilt from
     * stored data. Each slot that holds a button index hides that button again. It then judges the
     * answer, redraws the images and shows the level id and the stored player's money.
     */
    public void atualizaJogo() {
        // The undo stack starts empty on every reload, so apaga cannot undo letters placed before
        // this point.
        listaDeBotaoClicados = new ArrayList<>();
        umNivel = controlaJogo.devolveNivelEscolhido(umNivel);
        System.out.println("TriviaHelper : AtualizaJogo() " + umNivel.getNivelId() + " Nome do Meme " + umNivel.getResposta());
        if (umNivel.getBotao() == null) {
            umNivel = faseHelper.geraOsBotoesDoNivelApartirDaResposta(umNivel);
        }

        if (umNivel.getLinharesposta() == null) {
            umNivel.setLinharesposta(faseHelper.geraAListaDeLinhaRespostaDoNivelApartirDaResposta(umNivel));
        } else {
            umNivel.setLinharesposta(faseHelper.geraAListaDeLinhaRespostaApartirDoBd(umNivel));

            for (int i = 0; i < umNivel.getLinharesposta().size(); i++) {
                // indexDoBotao is a button-list position stored as text, e.g. "3" parses to 3.
                // Text that is not a number throws NumberFormatException.
                if (umNivel.getLinharesposta().get(i).getIndexDoBotao() != null) {
                    Botao b = umNivel.getBotao().get(Integer.parseInt(umNivel.getLinharesposta().get(i).getIndexDoBotao()));
                    // Setting destaque before desapareceBotao keeps this button out of
                    // listaDeBotaoClicados.
                    b.setDestaque(String.valueOf(1));
                    desapareceBotao(b);
                }
            }
        }
        // A restored level whose slots are already full is judged at once, before anything is
        // drawn.
        verificaSeAcabou();
        preencheAView();
        u = controlaJogo.pegaJogadorDoBanco();
        atualizaPlacarDinheiro(u);
    }

    /**
     * Hides a button by setting aparece to 0 and writes it back at the position parsed from its
     * own idBotao, so idBotao must equal its index in the level's button list. Only buttons with a
     * null destaque are pushed for undo.
     */
    private void desapareceBotao(Botao b) {

        if (b.getDestaque() == null) {
            listaDeBotaoClicados.add(b);
        }
        b.setAparece(0);
        umNivel.getBotao().set(Integer.parseInt(b.getIdBotao()), b);

    }

    /**
     * Takes the tapped letter c and the button index h as text, and uses only the first character
     * of c. The button is hidden and pushed before the letter fills a slot, and the answer is
     * judged after every tap.
     */
    public void mexeuNaResposta(CharSequence c, CharSequence h) {
        Botao b = umNivel.getBotao().get(Integer.parseInt(h.toString()));
        desapareceBotao(b);
        umNivel.setLinharesposta(faseHelper.trocaUnderlinePorLetra(c.charAt(0), umNivel));
        verificaSeAcabou();
    }

    /**
     * The level is over once no slot holds '_'; a line with an empty slot is never judged.
     */
    public void verificaSeAcabou() {

        // Full and matching: opens ResultActivity with the group and reports the pass to
        // ControlaJogo. equals is exact and case-sensitive against resposta.
        if (!faseHelper.escreveMinhaListaLinhaRespostaEmString(umNivel.getLinharesposta()).contains("_") && faseHelper.escreveMinhaListaLinhaRespostaEmString(umNivel.getLinharesposta()).equals(umNivel.getResposta())) {

            Intent vaiProResultado = new Intent(activity.getApplicationContext(), ResultActivity.class);
            vaiProResultado.putExtra("grupo", grupo);
            activity.startActivity(vaiProResultado);
            controlaJogo.passou(umNivel);

        } else if (!faseHelper.escreveMinhaListaLinhaRespostaEmString(umNivel.getLinharesposta()).contains("_") && !faseHelper.escreveMinhaListaLinhaRespostaEmString(umNivel.getLinharesposta()).equals(umNivel.getResposta())) {
            // Full but wrong: after WrongActivity is opened, the slots are generated again from
            // the answer, and atualizaJogo reloads and redraws. That reload also empties the undo
            // stack.
            Intent vaiProErro = new Intent(activity.getApplicationContext(), WrongActivity.class);
            vaiProErro.putExtra("grupo", grupo);
            activity.startActivity(vaiProErro);
            umNivel.setLinharesposta(faseHelper.geraAListaDeLinhaRespostaDoNivelApartirDaResposta(umNivel));
            faseHelper.geraOsBotoesDoNivelApartirDaResposta(umNivel);
            atualizaJogo();

        }
    }

    /**
     * Undoes the newest tapped letter. The slots are updated through trocaLetraPorUnderline, then
     * the last stacked button is shown again and popped. The level's button entry at that idBotao
     * position is also set visible. An empty stack does nothing.
     */
    public void apaga() {
        if (listaDeBotaoClicados.size() != 0) {
            umNivel.setLinharesposta(faseHelper.trocaLetraPorUnderline(umNivel));
            String index = listaDeBotaoClicados.get(listaDeBotaoClicados.size() - 1).getIdBotao();
            listaDeBotaoClicados.get(listaDeBotaoClicados.size() - 1).setAparece(1);
            listaDeBotaoClicados.remove(listaDeBotaoClicados.size() - 1);
            umNivel.getBotao().get(Integer.parseInt(index)).setAparece(1);
        }
    }

    /**
     * Returns the level's own list, so changes the caller makes alter the level.
     */
    public List<LinhaResposta> getRespondido() {
        return umNivel.getLinharesposta();
    }

    public Nivel pegaNivel() {
        return this.umNivel;
    }

    /**
     * Loads the four clue images by asset name. For level id 12 the names are a12, b12, c12 and
     * d12, each requested at 160 by 120 with auto-rotation. Each view's old controller is passed
     * to the builder so Fresco can reuse it. An exception stops the remaining images and is only
     * printed. The banner is still set afterwards.
     */
    public void preencheAView() {
        String r1 = "a" + Integer.toString(umNivel.getNivelId());
        String r2 = "b" + Integer.toString(umNivel.getNivelId());
        String r3 = "c" + Integer.toString(umNivel.getNivelId());
        String r4 = "d" + Integer.toString(umNivel.getNivelId());

        // Resize target in pixels for every image, in width then height order.
        int larg = 160;
        int alt = 120;

        try {
            ImageRequest rA = ImageRequestBuilder.newBuilderWithSource(imgCarrega.getAssetImage2(r1))
                    .setResizeOptions(new ResizeOptions(larg, alt))
                    .setAutoRotateEnabled(true)
                    .build();
            PipelineDraweeControllerBuilder cA = Fresco.newDraweeControllerBuilder().setOldController(imageA.getController());
            cA.setImageRequest(rA);
            DraweeController dA = cA.build();
            imageA.setController(dA);

            ImageRequest rB = ImageRequestBuilder.newBuilderWithSource(imgCarrega.getAssetImage2(r2))
                    .setResizeOptions(new ResizeOptions(larg, alt))
                    .setAutoRotateEnabled(true)
                    .build();
            PipelineDraweeControllerBuilder cB = Fresco.newDraweeControllerBuilder().setOldController(imageB.getController());
            cB.setImageRequest(rB);
            DraweeController dB = cB.build();
            imageB.setController(dB);

            ImageRequest rC = ImageRequestBuilder.newBuilderWithSource(imgCarrega.getAssetImage2(r3))
                    .setResizeOptions(new ResizeOptions(larg, alt))
                    .setAutoRotateEnabled(true)
                    .build();
            PipelineDraweeControllerBuilder cC = Fresco.newDraweeControllerBuilder().setOldController(imageC.getController());
            cC.setImageRequest(rC);
            DraweeController dC = cC.build();
            imageC.setController(dC);

            ImageRequest rD = ImageRequestBuilder.newBuilderWithSource(imgCarrega.getAssetImage2(r4))
                    .setResizeOptions(new ResizeOptions(larg, alt))
                    .setAutoRotateEnabled(true)
                    .build();
            PipelineDraweeControllerBuilder cD = Fresco.newDraweeControllerBuilder().setOldController(imageD.getController());
            cD.setImageRequest(rD);
            DraweeController dD = cD.build();
            imageD.setController(dD);
        } catch (Exception e) {
            e.printStackTrace();
        }

        bannerDeCima.setImageResource(imgCarrega.retornaTipo(umNivel.getTipo()));

    }

    /**
     * Buying a letter. PrimeiroBtn returns a changed level, a button index and a new undo list,
     * and reads the last two from the same instance after trocaLetraCertaPelaErrada. That button
     * is hidden, the money is shown, the purchase is recorded at ControlaJogo.VALORDEUMALETRA, and
     * the screen reloads.
     */
    public void comprouUmaLetra() {
        PrimeiroBtn btnComprouLetra = new PrimeiroBtn();
        this.umNivel = btnComprouLetra.trocaLetraCertaPelaErrada(this.umNivel);
        int index = btnComprouLetra.achaIndexDoBotao();
        this.listaDeBotaoClicados = btnComprouLetra.devolveListaBotoesClicadosAtualizado();
        desapareceBotao(this.umNivel.getBotao().get(index));
        // The money shown here comes from pegaJogador before the purchase is recorded.
        // atualizaJogo later shows it again from pegaJogadorDoBanco.
        atualizaPlacarDinheiro(controlaJogo.pegaJogador());
        this.controlaJogo.comprouUmaLetra(this.umNivel, ControlaJogo.VALORDEUMALETRA);
        // Prints each button's letter to standard output and changes no state.
        for (int i = 0; i <this.umNivel.getBotao().size(); i++){
            System.out.println("Tem botão aqui é ? "+ this.umNivel.getBotao().get(i).getLetra());
        }
        atualizaJogo();
    }


    /**
     * SegundoBtn returns a changed level, which replaces the current one. ControlaJogo records the
     * purchase with that level, and atualizaJogo reloads and redraws.
     */
    public void comprouLixeira() {

        SegundoBtn btnLixeira = new SegundoBtn();
        this.umNivel = btnLixeira.removerBotoesExtra(this.umNivel);
        this.controlaJogo.comprouLixeira(this.umNivel);
        atualizaJogo();
    }


    /**
     * Sets comproDica to 1 before ControlaJogo receives the level. The reload then redraws the
     * screen.
     */
    public void comprouDica() {
        this.umNivel.setComproDica(1);
        controlaJogo.comprouDica(this.umNivel);
        atualizaJogo();
    }

    /**
     * Shows the current level id and the player's dinheiro. u must not be null.
     */
    public void atualizaPlacarDinheiro(Usuario u) {
        //atualiza Level e Dinheiro
        injetaNivel(this.umNivel.getNivelId());
        injetaGrana(u.getDinheiro());
    }

    public void injetaNivel(int i) {
        this.nivelText.setText(Integer.toString(i));
    }

    public void injetaGrana(int i) {

        this.moneyText.setText(Integer.toString(i));
    }

}
