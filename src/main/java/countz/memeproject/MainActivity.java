/*
 * Runs one level of a letter-guessing game: the level (Nivel) and its group (Grupo) arrive as
 * Intent extras, and the player's moves go through a TriviaHelper while ControlaJogo supplies the
 * stored player and the balance checks. Each move (a letter press, an erase or a paid help)
 * changes triviaHelper's state, and then both RecyclerView adapters are rebuilt from it, one for
 * the answer slots and one for the letter grid. The paid helps share one NiftyDialogBuilder: a
 * confirmation dialog, then a balance check, then either the help or a no-money dialog that opens
 * DialogCompraActivity. The lifecycle callbacks forward to Chartboost, and onResume uses the
 * helpers that onCreate builds.
 */
package countz.memeproject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.unity3d.ads.UnityAds;

import countz.memeproject.Util.Share;
import countz.memeproject.ad.ControlaAdPool;
import countz.memeproject.ad.ControlaChartBoostReward;
import countz.memeproject.adapter.ButaoLetrasAdapter;
import countz.memeproject.adapter.RespostaAdapter;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.controller.SoundManager;
import countz.memeproject.helper.TriviaHelper;
import countz.memeproject.modelo.Grupo;
import countz.memeproject.modelo.Nivel;
import countz.memeproject.modelo.Usuario;
import countz.memeproject.service.NotificationService;

/**
 * Holds the state of one level screen; its click handlers call back into the same triviaHelper and
 * adapters, so every screen update starts from triviaHelper's current state.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Read from the "nivel" extra; if it is null, onCreate returns early, and getNivelId() later
     * decides where the back button goes.
     */
    private Nivel nivel;
    /**
     * Passed on as the "grupo" extra to NiveisActivity and PreRollRewardActivity so those screens
     * can reopen the same group.
     */
    private Grupo grupo;

    /**
     * Cancelled, dismissed and set to null in onDestroy so no dialog outlives the activity.
     */
    private NiftyDialogBuilder dialogBuilder;

    /**
     * rvResposta is a horizontal row of answer slots and rvBotao is an 8-column grid of letter
     * buttons; each is rebuilt with a new adapter after every change.
     */
    private RecyclerView rvBotao,rvResposta;

    private TriviaHelper triviaHelper;

    private CardView btnDica,btnLixeira,btnLetraCerta;
    private Button btnRewardView;
    /**
     * Static handle to the latest created level screen, set in onCreate and cleared in onDestroy
     * only while it still points at that instance.
     */
    public static Activity fa;
    private ImageView wpp,msg,fb,btnImageView;

    private LinearLayout btnBack,btnMoney;

    private ImageView botaoApaga;
    private RelativeLayout relRewardVideo;

    private ControlaChartBoostReward controlaChartBoostReward;

    /**
     * Delay thread started by animaBotoes; onDestroy interrupts it if it is still sleeping.
     */
    Thread t;
    /**
     * Receives the single message from t and runs the shake animations on the thread that created
     * it.
     */
    private Handler handler;
    /**
     * Source of the stored player (Usuario), the help prices and the balance checks.
     */
    private ControlaJogo controlaJogo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, so this order
        // cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // First of the paired Chartboost lifecycle calls that the other callbacks in this class
        // forward.
        Chartboost.onCreate(this);

        fa = this;

        controlaChartBoostReward = new ControlaChartBoostReward(this);
        btnRewardView = (Button) findViewById(R.id.btnRewardView);
        btnImageView = (ImageView) findViewById(R.id.imgRewardVideo);
        //CAso disponibilize o video
        if (UnityAds.isReady()) {
            // The reward button and its image show only while a UnityAds video is ready;
            // botaoChartBoostRewardView, called later in this method, checks this again together
            // with two ControlaChartBoostReward flags.
            System.out.println("Tem ad guardado");
            btnRewardView.setVisibility(View.VISIBLE);
            btnImageView.setVisibility(View.VISIBLE);
            ControlaChartBoostReward.verificaSeBotãoPodePassar(this.getApplicationContext());
        }else{
            System.out.println("Não tem ad guardado");
            btnRewardView.setVisibility(View.GONE);
            btnImageView.setVisibility(View.GONE);
        }



        System.out.println("onCreate() MainActivity");


        nivel = (Nivel) getIntent().getSerializableExtra("nivel");

        grupo = (Grupo) getIntent().getSerializableExtra("grupo");
        // Without a level nothing below can work, so the screen shows a toast, reopens
        // NiveisActivity (without a group extra) and returns before any helper or view is wired.
        if(nivel==null){

            Toast.makeText(this,"Deu um erro neste nivel",Toast.LENGTH_SHORT).show();
            Intent voltaProsNiveis = new Intent(MainActivity.this, NiveisActivity.class);
            startActivity(voltaProsNiveis);
            finish();
            return;
        }

        System.out.println(nivel.getResposta());


        // Built before any button handler is set, since every handler and both adapters read the
        // level and the answer progress from it.
        triviaHelper = new TriviaHelper(this, this, nivel,grupo);
        controlaJogo = new ControlaJogo(this);




        // The help dialogs on this screen share one dialog builder; the hint shown after a
        // purchase takes a builder of its own, so it keeps none of their buttons.
        if(dialogBuilder==null) {
            dialogBuilder = NiftyDialogBuilder.getInstance(this);
        }

        // Order matters: adaptaAResposta assigns rvResposta before its width is set below, and the
        // help-button setup methods assign btnLetraCerta, btnLixeira and btnDica before
        // animaBotoes shakes them.
        adaptaAResposta();
        adaptaAsTresLinhas();
        botaoApaga();
        botaoLetraCerta();
        botaoRemoveBotoesExtras();
        botaoDicaInfalivel();
        botaoBack();
        botaoMoney();
        botoesAjuda();
        // Sizes the answer row to 14 dp for each letter, scaled to pixels; the float is truncated
        // to int.
        rvResposta.getLayoutParams().width = (int) calculaTamanhoApartirDaDensidade();
        // May hide the reward button that the UnityAds check above showed, if either static reward
        // flag is false.
        botaoChartBoostRewardView();
        animaBotoes();
        Usuario u = controlaJogo.pegaJogadorDoBanco();
        System.out.println("id do usuario" +u.getId());
        // Only players whose premium value is 0 start the ad pool; any other value skips it.
        if(u.getPremium()==0) {
            ControlaAdPool.start();
        }

    }

    /**
     * The erase button has triviaHelper undo answer input, then rebuilds both lists so the slots
     * and the buttons match its new state.
     */
    private void botaoApaga() {
        botaoApaga = (ImageView) findViewById(R.id.botaoApaga);
            botaoApaga.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playSound(SoundManager.SOMDEAPAGAR);
                    triviaHelper.apaga();
                    adapterResposta();
                    adapterBotao();
                }
            });
    }

    /**
     * Handles a letter press, given its text and its button number: plays the click sound, has
     * triviaHelper record the move and rebuilds both adapters.
     */
    public void clicouNoBotao(CharSequence texto, CharSequence numeroDoBotao){
        SoundManager.playSound(SoundManager.SOMDOBOTAO);
        triviaHelper.mexeuNaResposta(texto,numeroDoBotao);
        adapterResposta();
        adapterBotao();
    }

    /**
     * Returns the result of ControlaJogo's balance check for the given price; callers apply a help
     * only on true and open the no-money dialog on false.
     */
    private boolean verificaGrana(int valorDaAjuda, View v) {

        if(controlaJogo.verificaSeTemDinheiro(valorDaAjuda)){
            return true;
        }else{
            return false;
        }

    }

    /**
     * The buy-a-letter help has no already-bought flag check, so each tap opens the confirmation
     * dialog with layout R.layout.dialog and the "Não"/"Sim" buttons.
     */
    private void botaoLetraCerta() {

        btnLetraCerta = (CardView) findViewById(R.id.btn_letraCerta);
        btnLetraCerta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                SoundManager.playSound(SoundManager.MAXIMIZA);

                Effectstype effect=Effectstype.Fadein;
                dialogBuilder
                        .withTitle(null)
                        .withTitleColor("#FF5F9705")
                        .withDividerColor("#11000000")
                        .withMessage(null)
                        .withMessageColor("#FFFFFFFF")
                        .withDialogColor("#FF025CA2")
                        .withDuration(700)
                        .withEffect(effect)
                        .withButton1Text("Não")
                        .withButton2Text("Sim")
                        .setCustomView(R.layout.dialog, getApplicationContext())
                        .isCancelableOnTouchOutside(true)
                        .setButton1Click(new View.OnClickListener() {
                            // "Não" only closes the shared dialog and plays the minimise sound;
                            // nothing is charged.
                            public void onClick(View v) {
                                dialogBuilder.cancel();
                                SoundManager.playSound(SoundManager.MINIMIZA);
                            }
                        }).setButton2Click(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Priced at VALORDEUMALETRA; after triviaHelper.comprouUmaLetra the answer
                        // row gets a new layout manager and both lists are rebuilt.
                        if(verificaGrana(controlaJogo.VALORDEUMALETRA,v)) {
                            triviaHelper.comprouUmaLetra();
                            adaptaAResposta();
                            adapterResposta();
                            adapterBotao();
                            SoundManager.playSound(SoundManager.SOMDOBOTAO);
                            dialogBuilder.cancel();
                        }else{
                            // Cancelled first because balaoInfoNaoTemDinheiro reconfigures and
                            // shows this same shared builder.
                            dialogBuilder.cancel();
                            balaoInfoNaoTemDinheiro(v);
                        }
                    }}).show();

            }
        });
    }

    private void botaoRemoveBotoesExtras() {

        btnLixeira = (CardView) findViewById(R.id.btn_lixeira);
            btnLixeira.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    SoundManager.playSound(SoundManager.MAXIMIZA);

                    // The extra-button removal is offered only while the level's
                    // getComproLixeira() is not 1; once it is bought, a toast tells the player it
                    // was already used.
                    if(triviaHelper.pegaNivel().getComproLixeira()!=1) {
                        Effectstype effect = Effectstype.Fadein;
                        dialogBuilder
                                .withTitle(null)
                                .withTitleColor("#FF5F9705")
                                .withDividerColor("#11000000")
                                .withMessage(null)
                                .withMessageColor("#FFFFFFFF")
                                .withDialogColor("#FF025CA2")
                                .withDuration(700)
                                .withEffect(effect)
                                .withButton1Text("Não")
                                .withButton2Text("Sim")
                                .setCustomView(R.layout.dialoglixeira, getApplicationContext())
                                .isCancelableOnTouchOutside(true)
                                .setButton1Click(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        dialogBuilder.cancel();
                                        SoundManager.playSound(SoundManager.MINIMIZA);
                                    }
                                }).setButton2Click(new View.OnClickListener() {
                            public void onClick(View v) {

                                    // Priced at VALORDALIXEIRA; after triviaHelper.comprouLixeira
                                    // both lists are rebuilt so the removed buttons disappear from
                                    // the grid.
                                    if(verificaGrana(controlaJogo.VALORDALIXEIRA,v)) {
                                        triviaHelper.comprouLixeira();
                                        adaptaAResposta();
                                        adapterResposta();
                                        adapterBotao();
                                        SoundManager.playSound(SoundManager.SOMDEAPAGAR);
                                        dialogBuilder.cancel();
                                    }else{
                                        dialogBuilder.cancel();
                                        balaoInfoNaoTemDinheiro(v);
                                    }


                            }
                        }).show();
                    }else{
                        Toast.makeText(MainActivity.this,"Você já removeu os botões extras, agora tente acertar!",Toast.LENGTH_SHORT).show();
                    }

                }
            });


    }

    private void botaoDicaInfalivel() {

        btnDica = (CardView) findViewById(R.id.btn_dica);
            btnDica.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    SoundManager.playSound(SoundManager.MAXIMIZA);

                    // A hint that is not yet paid for (getComproDica() not 1) goes through the
                    // purchase dialog; once it is paid, a tap shows it again at no charge.
                    if (triviaHelper.pegaNivel().getComproDica() != 1) {
                        Effectstype effect = Effectstype.Fadein;
                        dialogBuilder
                                .withTitle(null)
                                .withTitleColor("#FF5F9705")
                                .withDividerColor("#11000000")
                                .withMessage(null)
                                .withMessageColor("#FFFFFFFF")
                                .withDialogColor("#FF025CA2")
                                .withDuration(700)
                                .withEffect(effect)
                                .withButton1Text("Não")
                                .withButton2Text("Sim")
                                .setCustomView(R.layout.dialogdica, getApplicationContext())
                                .isCancelableOnTouchOutside(true)
                                .setButton1Click(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        dialogBuilder.cancel();
                                        SoundManager.playSound(SoundManager.MINIMIZA);
                                    }
                                }).setButton2Click(new View.OnClickListener() {
                            public void onClick(View v) {

                                    // Priced at VALORDADICA; the confirmation dialog is cancelled
                                    // before mostraDica opens the hint.
                                    if(verificaGrana(controlaJogo.VALORDADICA,v)) {
                                        triviaHelper.comprouDica();
                                        dialogBuilder.cancel();
                                        mostraDica();
                                    }else{
                                        dialogBuilder.cancel();
                                        balaoInfoNaoTemDinheiro(v);
                                    }
                            }
                        }).show();
                    } else {

                        mostraDica();
                    }


                }
            });


    }

    /**
     * Shows the no-money notice on the shared builder with a single "OK" button, and it cannot be
     * closed by touching outside, so the expected way out is "OK", which opens
     * DialogCompraActivity.
     */
    private void balaoInfoNaoTemDinheiro(View v) {

        SoundManager.playSound(SoundManager.MAXIMIZA);

        Effectstype effect=Effectstype.Fadein;
        dialogBuilder
                .withTitle(null)
                .withTitleColor("#FF5F9705")
                .withDividerColor("#11000000")
                .withMessage(null)
                .withMessageColor("#FFFFFFFF")
                .withDialogColor("#FF025CA2")
                .withDuration(700)
                .withEffect(effect)
                .withButton2Text("OK")
                .setCustomView(R.layout.dialogsemdinheiro, getApplicationContext())
                .isCancelableOnTouchOutside(false)
                .setButton2Click(new View.OnClickListener() {
                    public void onClick(View v) {

                        Intent irProMoneyModal = new Intent(MainActivity.this,DialogCompraActivity.class);
                        startActivity(irProMoneyModal);
                        // Cancelled after startActivity; the level screen stays in the back stack
                        // under the purchase screen.
                        dialogBuilder.cancel();
                    }}).show();
    }

    /**
     * Shows the level's getDica() text as the message of a builder obtained here, with no buttons,
     * closable by touching outside.
     */
    private void mostraDica() {
        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        Effectstype effect=Effectstype.Fadein;
        dialogBuilder
                .withTitle(null)
                .withTitleColor("#FF5F9705")
                .withDividerColor("#11000000")
                .withMessage(triviaHelper.pegaNivel().getDica())
                .withMessageColor("#FFFFFFFF")
                .withDialogColor("#FF025CA2")
                .setCustomView(R.layout.dialogtitulodica, getApplicationContext())
                .withDuration(700)
                .withEffect(effect)
                .isCancelableOnTouchOutside(true)
                .show();
    }

    /**
     * Shakes the three help buttons once, 7000 ms after the screen is built: the background thread
     * sleeps, then posts an empty message to handler.
     */
    private void animaBotoes() {

        t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(7000);              //1000 milliseconds is one second.
                    handler.sendEmptyMessage(0);
                } catch(InterruptedException ex) {
                }
            }
        });

        t.start();

        // The no-argument Handler binds to the looper of the current thread, the main thread in
        // onCreate, so the YoYo animations run on the UI thread.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                YoYo.with(Techniques.Shake).duration(300).repeat(1).playOn(btnLetraCerta);
                YoYo.with(Techniques.Shake).duration(300).repeat(1).playOn(btnLixeira);
                YoYo.with(Techniques.Shake).duration(300).repeat(1).playOn(btnDica);

                super.handleMessage(msg);
            }
        };
    }

    /**
     * Wires the three share buttons; each one captures the window's content view as a Bitmap
     * through the same Share instance.
     */
    private void botoesAjuda() {

        // Created with this activity in both arguments and reused by all three listeners for
        // screen captures; the wpp path also uses it to store and share the image.
        final Share shareWpp = new Share(MainActivity.this,this);

        wpp = (ImageView) findViewById(R.id.helpWpp);
        wpp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // create bitmap screen capture
                    View v1 = getWindow().getDecorView().findViewById(android.R.id.content);
                    // The wpp button captures the screen, stores the bitmap through Share and
                    // shares the stored image; any failure is printed and the screen stays as it
                    // is.
                    Bitmap bitmap = shareWpp.getScreenShot(v1);
                    shareWpp.store(bitmap);
                    shareWpp.shareImage();
                } catch (Exception e) {
                    // Several error may come out with file handling or OOM
                    e.printStackTrace();
                }

            }});

        fb = (ImageView) findViewById(R.id.helpFb);
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    View v1 = getWindow().getDecorView().findViewById(android.R.id.content);
                    Bitmap imagem = shareWpp.getScreenShot(v1);

                    // The Facebook path sends the in-memory bitmap as a single SharePhoto and does
                    // not store it first, unlike the wpp path.
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(imagem)
                            .build();
                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();

                    ShareDialog.show(MainActivity.this, content);
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });

        msg = (ImageView) findViewById(R.id.helpMsg);
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    View v1 = getWindow().getDecorView().findViewById(android.R.id.content);
                    Bitmap imagem = shareWpp.getScreenShot(v1);

                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(imagem)
                            .build();
                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();

                    // Same content as the fb button, but shown with MessageDialog instead of
                    // ShareDialog.
                    MessageDialog.show(MainActivity.this, content);
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Opens DialogCompraActivity on top without finishing this screen, so onResume refreshes the
     * balance when the player comes back.
     */
    private void botaoMoney() {
            btnMoney = (LinearLayout) findViewById(R.id.btnMoney);
            btnMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playSound(SoundManager.MAXIMIZA);

                    Intent irProMoneyModal = new Intent(MainActivity.this,DialogCompraActivity.class);
                    startActivity(irProMoneyModal);

                }
            });

    }


    /**
     * Leaves the level: a nivelId below 10000 returns to NiveisActivity with the group, while any
     * other id opens EnigmaActivity with no extras. For example, id 42 goes to NiveisActivity and
     * id 10003 goes to EnigmaActivity.
     */
    private void botaoBack() {

            btnBack = (LinearLayout) findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playSound(SoundManager.MENUCLICK);
                    // finish() only schedules the teardown, so the startActivity call below still
                    // runs from this instance.
                    finish();
                    Intent voltaPraFirst;
                    if(nivel.getNivelId()<10000){
                        voltaPraFirst = new Intent(MainActivity.this, NiveisActivity.class);
                        voltaPraFirst.putExtra("grupo", grupo);
                    }else {
                        voltaPraFirst = new Intent(MainActivity.this, EnigmaActivity.class);//vai pra class de enigma

                    }
                    startActivity(voltaPraFirst);
                }
            });


    }

    /**
     * The reward button appears only when all three hold: adRewardUmaVezNoDia, adRewardFechado and
     * UnityAds.isReady(). Otherwise the button and its image are hidden.
     */
    private void botaoChartBoostRewardView() {
        if(ControlaChartBoostReward.adRewardUmaVezNoDia && ControlaChartBoostReward.adRewardFechado
                && UnityAds.isReady()) {
            btnRewardView.setVisibility(View.VISIBLE);
            btnImageView.setVisibility(View.VISIBLE);
            btnRewardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent vaiProPreRoll = new Intent(MainActivity.this, PreRollRewardActivity.class);
                    vaiProPreRoll.putExtra("grupo", grupo);
                    // The amount travels as the string "50", not as an int extra.
                    vaiProPreRoll.putExtra("dinheiro", "50");
                    startActivity(vaiProPreRoll);
                    // Hidden right after launch, so this screen instance cannot start the reward
                    // flow twice.
                    btnRewardView.setVisibility(View.GONE);
                    btnImageView.setVisibility(View.GONE);
                }
            });
        }else{
            btnRewardView.setVisibility(View.GONE);
            btnImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Called from every onResume; it bounces the reward panel for 1000 ms with repeat(10) only
     * while adRewardUmaVezNoDia is true.
     */
    private void animacoes() {
        if(ControlaChartBoostReward.adRewardUmaVezNoDia) {
            relRewardVideo = (RelativeLayout) findViewById(R.id.relBotaoReward);
            YoYo.with(Techniques.BounceInUp).duration(1000).repeat(10).playOn(relRewardVideo);
        }
    }

    /**
     * Width in pixels for the answer row. For example, a 5-letter answer on a screen with density
     * 3.0 gives 14 × 5 = 70 dp, which is 210 px.
     */
    public float calculaTamanhoApartirDaDensidade() {
        /*Pega o valor do tamanho do layout do recicleview, aquele onde colocaremos as letras das respostas*/
        //14 é o valor que collocamos de largura da carta.
        //E colocamos um grande total aqui, baseado no tamanho da resposta*14 que é o tamanho do cardview
        float tamDeCada = 14f;
        float resultado = tamDeCada * triviaHelper.pegaNivel().getResposta().length();
        //Multiplicado pela densidade da tela do aparelho para ficar certo com o dpi da tela
        float resultado2 = resultado * rvResposta.getResources().getDisplayMetrics().density;
        return resultado2;
    }

    /*adaptadores do recicleView*/
    private void adaptaAResposta(){
        // Looked up here and not in a separate step, so buying a letter, which calls this again,
        // also replaces the layout manager.
        rvResposta = (RecyclerView) findViewById(R.id.recView_resposta);
        //faz com que funcione de modo linear horizontal
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        //coloca a configuração acima a lista de letras
        rvResposta.setLayoutManager(manager);
        //funcao que vai montar a lista
        adapterResposta();
    }
    private void adaptaAsTresLinhas(){
        rvBotao = (RecyclerView) findViewById(R.id.recViewBotao1);
        //grade de 8 colunas para os botoes de letras
          rvBotao.setLayoutManager(new GridLayoutManager(this,8,LinearLayoutManager.VERTICAL,false));
        //funcao que vai montar a lista
        adapterBotao();
    }
    /**
     * A new ButaoLetrasAdapter is built from getBotao() and this activity on every call, rather
     * than the old adapter being notified, so the grid always reflects the level's current button
     * list.
     */
    private void adapterBotao(){
        ButaoLetrasAdapter adapter1 = new ButaoLetrasAdapter(triviaHelper.pegaNivel().getBotao(),this);
        rvBotao.setAdapter(adapter1);
    }
    private void adapterResposta(){
        // Pairs triviaHelper.getRespondido() with the full answer string so the adapter can show
        // filled and empty slots.
        RespostaAdapter adapter = new RespostaAdapter(triviaHelper.getRespondido(),triviaHelper.pegaNivel().getResposta());
        rvResposta.setAdapter(adapter);
    }

    /**
     * Re-reads the stored player each time the screen returns, for example from
     * DialogCompraActivity or the reward screen, so the balance shown is current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Chartboost.onResume(this);
        Usuario u = controlaJogo.pegaJogadorDoBanco();
        triviaHelper.atualizaPlacarDinheiro(u);
        animacoes();

    }

    @Override
    public void onBackPressed() {
        // Chartboost.onBackPressed() returns true when an ad consumed the back press; only when it
        // did not does the screen close and reopen NiveisActivity with the group, whatever the
        // level id.
        if (!Chartboost.onBackPressed()){
            finish();
            Intent voltaPraFirst = new Intent(this, NiveisActivity.class);
            voltaPraFirst.putExtra("grupo", grupo);
            startActivity(voltaPraFirst);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Chartboost.onPause(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        Chartboost.onStop(this);
        // Starts NotificationService each time this screen stops.
        startService(new Intent(this, NotificationService.class));

        // Releases the shared static sound pool and builds a new SoundManager from the application
        // context, so the new one does not hold this activity.
        if(SoundManager.mSoundPool != null){
            SoundManager.mSoundPool.release();
            new SoundManager(this.getApplicationContext());
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        Chartboost.onDestroy(this);

        // Cancel closes the dialog, dismiss removes it, and setting the field to null drops the
        // activity's reference.
        if(dialogBuilder != null) {
            dialogBuilder.cancel();
            dialogBuilder.dismiss();
            dialogBuilder = null;
        }
        // Stops the 7-second delay thread so it posts nothing after destruction.
        if(t != null && t.isAlive()){
            t.interrupt();
        }

        // Clears the static reference so that the destroyed activity is no longer reachable
        // through fa; a newer level screen that took fa is left alone.
        if(fa == this){
            fa.finish();
            fa=null;
        }

        // When onCreate returned early for a null level, some of these fields were never assigned;
        // the catch absorbs the resulting NullPointerException, and the remaining lines in the
        // block are skipped.
        try {
            btnBack.setOnClickListener(null);
            wpp.setOnClickListener(null);
            msg.setOnClickListener(null);
            btnMoney.setOnClickListener(null);
            fb.setOnClickListener(null);
            btnRewardView.setOnClickListener(null);

            btnDica.setOnClickListener(null);
            btnLetraCerta.setOnClickListener(null);
            btnLixeira.setOnClickListener(null);
        }catch(Exception ex){}

        System.out.println("MainActivity, OnDestroy()");
        // nivel can be null here after that early return, hence the conditional.
        System.out.println("Excluido "+(nivel != null ? nivel.getResposta() : null));


    }


}
