/*
 * Runs one level of the letter-guessing game. It reads the level (Nivel), an optional Enigma and
 * the group (Grupo) from the launching Intent and hands them to TriviaEnigmaHelper, which keeps
 * the game state. The activity draws that state as a horizontal answer row and an 8-column grid of
 * letter buttons. Each player action goes to triviaHelper first, and then both RecyclerView
 * adapters are rebuilt from the helper's lists. Paid helps are checked with ControlaJogo and
 * confirmed through one shared NiftyDialogBuilder. Each Activity lifecycle callback is forwarded
 * to the ad SDK, and onDestroy stops the timer thread, closes the dialog and detaches the
 * listeners.
 */
package countz.memeproject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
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
import countz.memeproject.helper.TriviaEnigmaHelper;
import countz.memeproject.modelo.Enigma;
import countz.memeproject.modelo.Grupo;
import countz.memeproject.modelo.Nivel;
import countz.memeproject.modelo.Usuario;

/**
 * Classe principal do jogo, responsavel pela view do jogo, apaga, interage com os botoes e elementos da Tela do jogo.
 */
public class MainEnigmaActivity extends AppCompatActivity {

    /**
     * Static handle to the latest game screen. It is set early in onCreate, before the level
     * check, so it is set even when onCreate bails out. onDestroy clears it only if it still
     * points at the instance being destroyed.
     */
    public static Activity ea;

    private CardView btnLetraCerta;
    private CardView btnLixeira;
    private CardView btnDica;

    private RecyclerView rvResposta;
    private RecyclerView rvBotao;

    private NiftyDialogBuilder dialogBuilder;
    private ControlaJogo controlaJogo;
    private TriviaEnigmaHelper triviaHelper;

    private SimpleDraweeView thinkingEsquerda;
    private SimpleDraweeView thinkingDireita;

    /**
     * Receives the single message sent by thread t after its delay; it is created on the UI thread
     * in animaBotoes, so its work runs on the main thread.
     */
    private Handler handler;
    /**
     * Timer thread started by animaBotoes; onDestroy interrupts it if it is still sleeping, so no
     * shake message is sent after the screen is gone.
     */
    private Thread t;

    private ImageView botaoApaga;
    private LinearLayout btnBack;
    private LinearLayout btnMoney;
    private ImageView wpp;
    private ImageView msg;
    private ImageView fb;

    /**
     * Level received through the Intent extra "nivel". Its id decides where the back button goes:
     * ids below 10000 return to NiveisActivity, others to EnigmaActivity.
     */
    private Nivel nivel;

    private ControlaChartBoostReward controlaChartBoostReward;
    private Button btnRewardView;
    private ImageView btnImageView;
    private RelativeLayout relRewardVideo;

    /**
     * Group received with the level; the back button passes it on to NiveisActivity.
     */
    private Grupo grupo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_enigma);

        Chartboost.onCreate(this);

        ea = this;

        controlaChartBoostReward = new ControlaChartBoostReward(this);

        btnRewardView = (Button) findViewById(R.id.btnRewardView);
        btnImageView = (ImageView) findViewById(R.id.imgRewardVideo);

        // CASO JA TENHA UM AD GUARDADO, APARECA O BOTAO DE LIGAR
        if(UnityAds.isReady()) {
            System.out.println("Tem ad guardado");
            btnRewardView.setVisibility(View.VISIBLE);
            btnImageView.setVisibility(View.VISIBLE);
            // This visibility is provisional: botaoChartBoostRewardView, called later in onCreate,
            // decides it again and also requires both daily-reward flags.
            controlaChartBoostReward.verificaSeBotãoPodePassar(this);
        } else {
            System.out.println("Não tem ad guardado");
            btnRewardView.setVisibility(View.GONE);
            btnImageView.setVisibility(View.GONE);
        }

        System.out.println("onCreate() MainEnigmaActivity");

        // pega o intent que muda a activity, e pega o nivel enviado
        nivel = (Nivel) getIntent().getSerializableExtra("nivel");
        // A missing enigma is only logged; the null is still passed to TriviaEnigmaHelper below.
        Enigma enigma = (Enigma) getIntent().getSerializableExtra("enigma");
        if (enigma == null) {
            System.out.println("TriviaHelper - Enigma nulo");
        }
        grupo = (Grupo) getIntent().getSerializableExtra("grupo");
        // verifica se o nivel veio errado
        if (nivel == null) {
            Toast.makeText(this, "Deu um erro neste nivel", Toast.LENGTH_SHORT).show();
            Intent voltaProsNiveis = new Intent(this, NiveisActivity.class);
            startActivity(voltaProsNiveis);
            finish();
            // Returning here leaves triviaHelper, controlaJogo, dialogBuilder and every button
            // field null. That is why onDestroy checks nivel and dialogBuilder for null and wraps
            // the listener cleanup in a try block.
            return;
        }
        System.out.println(nivel.getResposta());

        // cria o Helper dentro da activity
        triviaHelper = new TriviaEnigmaHelper(this, this, nivel, grupo, enigma);
        controlaJogo = new ControlaJogo(this);
        // This single builder is reused by every purchase and no-money dialog. Each use sets all
        // of its options again before calling show.
        dialogBuilder = NiftyDialogBuilder.getInstance(this);

        // executa os metodos que adaptam os layouts
        adaptaAResposta();
        adaptaAsTresLinhas();

        // implementa os botoes do jogo
        botaoApaga();
        botaoLetraCerta();
        botaoRemoveBotoesExtras();
        botaoDicaInfalivel();
        botaoBack();
        botaoMoney();
        botoesAjuda();
        // Runs only after adaptaAResposta has assigned rvResposta, because the calculation reads
        // that view's display metrics. For a 6-letter answer at density 2.0 the width is 14 × 6 ×
        // 2 = 168 px.
        rvResposta.getLayoutParams().width = (int) calculaTamanhoApartirDaDensidade();
        botaoChartBoostRewardView();
        // Starts the 7-second reminder timer and loads the two animated thinking images.
        animaBotoes();

        Usuario u = controlaJogo.pegaJogadorDoBanco();
        System.out.println("id do usuario" + u.getId());

        // The ad pool is started only for users whose premium flag is 0; any other value skips it.
        if(u.getPremium() == 0) {
            // inicia o ControlaPool
            ControlaAdPool.start();
        }

        // fim do OnCreate
    }

    /**
     * Inicia o botao de apagar os botoes escolhidos.
     */
    private void botaoApaga() {

        // Erase button: triviaHelper.apaga undoes the player's picks, and both lists are then
        // redrawn so the answer row and grid match the helper again.
        botaoApaga  = (ImageView) findViewById(R.id.botaoApaga);
        botaoApaga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundManager.SOMDEAPAGAR);
                triviaHelper.apaga();
                // The adapters are replaced rather than notified, because they are built from the
                // helper's current lists; every state change in this class follows this pattern.
                adapterResposta();
                adapterBotao();
            }
        });
    }

    /**
     * Metodo que chama o triviaHelper
     * @param texto texto do botao clicado
     * @param numeroDoBotao identificacao do botao clicado
     */
    public void clicouNoBotao(CharSequence texto, CharSequence numeroDoBotao) {
        // Public entry point for a letter tap, given the button's text and its identifying number.
        // The helper updates the answer, and both lists are redrawn from the result.
        SoundManager.playSound(SoundManager.SOMDOBOTAO);
        triviaHelper.mexeuNaResposta(texto, numeroDoBotao);
        adapterResposta();
        adapterBotao();
    }

    /**
     * Metodo que verifica se o jogador pode comprar determinado item.
     * @param valorDaAjuda valor que a ajuda custa
     * @return boolean
     */
    private boolean verificaGrana(int valorDaAjuda, View v){
        // The result comes only from ControlaJogo.verificaSeTemDinheiro with the price passed in;
        // the view argument does not affect it.
        if(controlaJogo.verificaSeTemDinheiro(valorDaAjuda)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Metodo que implemeneta a opcao de comprar uma letra certa da resposta, que fica fixada no recyclerview.
     */
    private void botaoLetraCerta() {
        btnLetraCerta = (CardView) findViewById(R.id.btn_letraCerta);

        btnLetraCerta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SoundManager.playSound(SoundManager.MAXIMIZA);

                Effectstype effect = Effectstype.Fadein;
                // The custom layout R.layout.dialog supplies the body. "Não" (button 1) only
                // closes the dialog. "Sim" (button 2) checks the price VALORDEUMALETRA before
                // buying.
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
                        .setCustomView(R.layout.dialog, v.getContext())
                        .isCancelableOnTouchOutside(true)
                        .setButton1Click(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialogBuilder.cancel();
                                SoundManager.playSound(SoundManager.MINIMIZA);
                            }
                        })
                        .setButton2Click(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // On success the helper records the bought letter. adaptaAResposta
                                // then rebuilds the answer row's layout manager as well as its
                                // adapter, and the grid is refreshed. Without enough money the
                                // dialog is cancelled first, because the same builder is then
                                // reused for the no-money notice.
                                if (verificaGrana(controlaJogo.VALORDEUMALETRA, v)){
                                    triviaHelper.comprouUmaLetra();
                                    adaptaAResposta();
                                    adapterResposta();
                                    adapterBotao();
                                    SoundManager.playSound(SoundManager.SOMDOBOTAO);
                                    dialogBuilder.cancel();
                                } else {
                                    dialogBuilder.cancel();
                                    balaoInfoNaoTemDinheiro(v);
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Metodo que implemeneta a opcao de comprar a remocao de dois botoes a mais, que servem apenas para atrapalhar.
      */
    private void botaoRemoveBotoesExtras() {
        btnLixeira = (CardView) findViewById(R.id.btn_lixeira);

        btnLixeira.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SoundManager.playSound(SoundManager.MAXIMIZA);

                // The purchase dialog is offered only while the level's getComproLixeira flag is
                // not 1. When it is 1, a toast tells the player the extra buttons are already
                // gone, and nothing is charged.
                if(triviaHelper.pegaNivel().getComproLixeira() != 1) {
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
                            .setCustomView(R.layout.dialoglixeira, v.getContext())
                            .isCancelableOnTouchOutside(true)
                            .setButton1Click(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialogBuilder.cancel();
                                    SoundManager.playSound(SoundManager.MINIMIZA);
                                }
                            })
                            .setButton2Click(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The price checked here is VALORDALIXEIRA. After
                                    // comprouLixeira both lists are rebuilt, so the removed
                                    // buttons disappear from the grid.
                                    if (verificaGrana(controlaJogo.VALORDALIXEIRA, v)){
                                        triviaHelper.comprouLixeira();
                                        adaptaAResposta();
                                        adapterResposta();
                                        adapterBotao();
                                        SoundManager.playSound(SoundManager.SOMDEAPAGAR);
                                        dialogBuilder.cancel();
                                    } else {
                                        dialogBuilder.cancel();
                                        balaoInfoNaoTemDinheiro(v);
                                    }
                                }
                            })
                            .show();
                } else {
                    Toast.makeText(MainEnigmaActivity.this, "Você já removeu os botões extras, agora tente acertar!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Metodo que implemeneta a opcao de comprar uma dica infalivel.
     */
    private void botaoDicaInfalivel() {
        btnDica = (CardView) findViewById(R.id.btn_dica);

        btnDica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SoundManager.playSound(SoundManager.MAXIMIZA);

                // When the level's getComproDica flag is 1, the hint is shown again right away
                // without a dialog or price check. Any other value opens the purchase dialog.
                if(triviaHelper.pegaNivel().getComproDica() != 1) {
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
                            .setCustomView(R.layout.dialogdica, v.getContext())
                            .isCancelableOnTouchOutside(true)
                            .setButton1Click(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialogBuilder.cancel();
                                    SoundManager.playSound(SoundManager.MINIMIZA);
                                }
                            })
                            .setButton2Click(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (verificaGrana(controlaJogo.VALORDADICA, v)){
                                        // The dialog is cancelled before mostraDica opens the hint
                                        // dialog from NiftyDialogBuilder.getInstance.
                                        triviaHelper.comprouDica();
                                        dialogBuilder.cancel();
                                        mostraDica();
                                    } else {
                                        dialogBuilder.cancel();
                                        balaoInfoNaoTemDinheiro(v);
                                    }
                                }
                            })
                            .show();
                } else {
                    mostraDica();
                }
            }
        });
    }

    /**
     * Balao que sera exibido quando o jogador nao tiver Grana para comprar algo.
     * @param v v
     */
    private void balaoInfoNaoTemDinheiro(View v){

        // Shown after a failed price check. It has only an "OK" button and cannot be closed by
        // touching outside. OK opens DialogCompraActivity and then cancels the dialog.
        SoundManager.playSound(SoundManager.MAXIMIZA);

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
                .withButton2Text("OK")
                .setCustomView(R.layout.dialogsemdinheiro, v.getContext())
                .isCancelableOnTouchOutside(false)
                .setButton2Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent irProMoneyModal = new Intent(MainEnigmaActivity.this, DialogCompraActivity.class);
                        startActivity(irProMoneyModal);
                        dialogBuilder.cancel();
                    }
                })
                .show();
    }

    /**
     * Exibe a dica do nivel atual.
     */
    private void mostraDica(){
        // This local builder hides the field of the same name. It is configured with no buttons,
        // with the level's hint as the message, and with the application context for its custom
        // title layout.
        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        Effectstype effect = Effectstype.Fadein;
        dialogBuilder
                .withTitle(null)
                .withTitleColor("#FF5F9705")
                .withDividerColor("#11000000")
                .withMessage(triviaHelper.pegaNivel().getDica())
                .withMessageColor("#FFFFFFFF")
                .withDialogColor("#FF025CA2")
                .withDuration(700)
                .withEffect(effect)
                .setCustomView(R.layout.dialogtitulodica, getApplicationContext())
                .isCancelableOnTouchOutside(true)
                .show();
    }

    /**
     * Implementa uma thread que fica em background contando o tempo que passa
     * Depois de ultrapassar determinado tempo, os butoes que possuem Shake na tela pulam levemente
     * Serve para lembrar o usuario que os botoes DICA, LIXEIRA e LETRA CERTA existem
     */
    private void animaBotoes(){
        // Sleeps 7000 ms and then sends an empty message 0 to handler, once only. An interrupt
        // from onDestroy ends up in the empty catch, so no shake happens.
        t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(7000);
                    handler.sendEmptyMessage(0);
                }
                catch (InterruptedException e) {
                }
            }
        });
        t.start();

        // The Handler is built without a Looper argument inside onCreate, so it binds to the main
        // thread. That lets the YoYo animations touch views. Each of the three help buttons shakes
        // for 300 ms with repeat(1).
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                YoYo.with(Techniques.Shake).duration(300).repeat(1).playOn(btnLetraCerta);
                YoYo.with(Techniques.Shake).duration(300).repeat(1).playOn(btnLixeira);
                YoYo.with(Techniques.Shake).duration(300).repeat(1).playOn(btnDica);

                super.handleMessage(msg);
            }
        };

        // Fresco "res:" URI that names a drawable by numeric resource id; both thinking views load
        // this one image.
        String path = "res:/2130837724";

        // Set the width and Height of your view
        int tamImage  = (int) (35 * getResources().getDisplayMetrics().density + 0.5f);
        thinkingEsquerda = (SimpleDraweeView) findViewById(R.id.thinkingEsquerda);
        thinkingDireita = (SimpleDraweeView) findViewById(R.id.thinkingDireita);
        ImageRequestBuilder.newBuilderWithSource(Uri.parse(path))
                .setResizeOptions(new ResizeOptions(tamImage, tamImage))
                .setAutoRotateEnabled(true)
                .build();

        // Each view gets its own controller, built from the same URI with animation autoplay on.
        DraweeController mDrawee1 = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(path)).setAutoPlayAnimations(true).build();
        DraweeController mDrawee2 = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(path)).setAutoPlayAnimations(true).build();
        thinkingEsquerda.setController(mDrawee1);
        thinkingDireita.setController(mDrawee2);
    }

    /**
     * Implementa os botoes de Ajuda
      */
    private void botoesAjuda(){
        // One Share instance, given this activity as both arguments, serves all three help buttons
        // for taking screenshots.
        final Share shareWpp = new Share(this, this);
        wpp = (ImageView) findViewById(R.id.helpWpp);
        wpp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The window's content view is the whole game screen below the decor, so the
                    // screenshot shows the current level for friends to help with.
                    View mView = getWindow().getDecorView().findViewById(android.R.id.content);
                    // The wpp button stores the screenshot through Share and then calls
                    // shareImage. The other two buttons wrap the bitmap in a SharePhotoContent
                    // instead.
                    shareWpp.store(shareWpp.getScreenShot(mView));
                    shareWpp.shareImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        fb = (ImageView) findViewById(R.id.helpFb);
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    View mView = getWindow().getDecorView().findViewById(android.R.id.content);
                    Bitmap img = shareWpp.getScreenShot(mView);
                    SharePhoto photo = new SharePhoto.Builder().setBitmap(img).build();
                    SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
                    // fb opens the Facebook ShareDialog. msg below uses MessageDialog with the
                    // same content. Any failure in any of the three buttons is only printed.
                    ShareDialog.show(MainEnigmaActivity.this, content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        msg = (ImageView) findViewById(R.id.helpMsg);
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    View mView = getWindow().getDecorView().findViewById(android.R.id.content);
                    Bitmap img = shareWpp.getScreenShot(mView);
                    SharePhoto photo = new SharePhoto.Builder().setBitmap(img).build();
                    SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
                    MessageDialog.show(MainEnigmaActivity.this, content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Implementa o botao que redireciona ao gerenciamento de $
     */
    private void botaoMoney() {
        btnMoney = (LinearLayout) findViewById(R.id.btnMoney);
        btnMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so the game stays below DialogCompraActivity;
                // onResume then refreshes the money display.
                Intent irProMoneyModal = new Intent(MainEnigmaActivity.this, DialogCompraActivity.class);
                startActivity(irProMoneyModal);

            }
        });
    }

    /**
     * Metodo que redireciona o usuario a Tela com os grupos do jogo
      */
    private void botaoBack() {
        btnBack = (LinearLayout) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This activity is finished first, and then the destination is chosen by level id.
                // Id 42 goes to NiveisActivity with the current grupo; id 10001 goes to
                // EnigmaActivity with no extras.
                SoundManager.playSound(SoundManager.MENUCLICK);
                MainEnigmaActivity.this.finish();
                Intent voltaPraFirst;
                if(nivel.getNivelId() < 10000){
                    voltaPraFirst = new Intent(MainEnigmaActivity.this, NiveisActivity.class);
                    voltaPraFirst.putExtra("grupo", grupo);
                } else {
                    voltaPraFirst = new Intent(MainEnigmaActivity.this, EnigmaActivity.class);
                }
                startActivity(voltaPraFirst);
            }
        });
    }

    /**
     * Implementa o botao de ver ad em troca de moeda ingame.
     */
    private void botaoChartBoostRewardView(){
        // The reward button appears only when both static flags on ControlaChartBoostReward are
        // true and a Unity ad is ready. In every other case both views are hidden.
        if(ControlaChartBoostReward.adRewardUmaVezNoDia && ControlaChartBoostReward.adRewardFechado && UnityAds.isReady()) {
            btnRewardView.setVisibility(View.VISIBLE);
            btnImageView.setVisibility(View.VISIBLE);
            btnRewardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reward amount travels as the string "50" under the key "dinheiro". Both
                    // views are hidden right after launch so the same button cannot be tapped
                    // twice from this screen.
                    Intent vaiProPreRoll = new Intent(MainEnigmaActivity.this, PreRollRewardActivity.class);
                    vaiProPreRoll.putExtra("dinheiro", "50");
                    startActivity(vaiProPreRoll);
                    btnRewardView.setVisibility(View.GONE);
                    btnImageView.setVisibility(View.GONE);

                }
            });
        } else {
            btnRewardView.setVisibility(View.GONE);
            btnImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Implementa as animacoes gerais da tela
     */
    private void animacoes(){
        // Called from every onResume. When the daily flag is set, the reward container is looked
        // up and given a 1000 ms BounceInUp repeated 10 times.
        if(ControlaChartBoostReward.adRewardUmaVezNoDia) {
            relRewardVideo = (RelativeLayout) findViewById(R.id.relBotaoReward);
            YoYo.with(Techniques.BounceInUp).duration(1000).repeat(10).playOn(relRewardVideo);
        }
    }

    /**
     * Metodo que calcula o tanto de espaco o textview ocupa de acordo com seu tamanho.
     * @return o espaco ocupado
     */
    public float calculaTamanhoApartirDaDensidade(){
        // Width is 14 units per answer character, multiplied by the screen density. A 4-letter
        // answer at density 2.0 gives 14 × 4 × 2 = 112 px.
        float tamDeCada = 14;
        float resultado = tamDeCada * triviaHelper.pegaNivel().getResposta().length();
        float scale = rvResposta.getResources().getDisplayMetrics().density;
        resultado = (resultado * scale);
        return resultado;
    }

    /**
     * Metodo que seta um Linear Layout na Resposta.
     */
    private void adaptaAResposta(){
        rvResposta = (RecyclerView) findViewById(R.id.recView_resposta);
        // Horizontal and not reversed, so answer slots run left to right in answer order.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvResposta.setLayoutManager(manager);

        adapterResposta();
    }

    /**
     * Metodo que seta um grade layout de 8 colunas, que serve para posicionar os botoes.
     */
    private void adaptaAsTresLinhas(){
        rvBotao = (RecyclerView) findViewById(R.id.recViewBotao1);
        // Vertical grid with 8 columns, so buttons fill rows of eight; 16 buttons make two full
        // rows.
        GridLayoutManager manager = new GridLayoutManager(this, 8, GridLayoutManager.VERTICAL, false);
        rvBotao.setLayoutManager(manager);

        adapterBotao();
    }

    /**
     * Adapter que seta os botoes.
     */
    private void adapterBotao(){
        // A new adapter is built from the level's current button list on each call. It receives
        // this activity, which holds the public clicouNoBotao.
        ButaoLetrasAdapter adapter1 = new ButaoLetrasAdapter(triviaHelper.pegaNivel().getBotao(), this);
        rvBotao.setAdapter(adapter1);
    }

    /**
     * Adapter que seta a resposta atual que o usuario esta respondendo.
     */
    private void adapterResposta(){
        // Built from what the player has filled in so far (getRespondido) together with the full
        // answer.
        RespostaAdapter adapter= new RespostaAdapter(triviaHelper.getRespondido(), triviaHelper.pegaNivel().getResposta());
        rvResposta.setAdapter(adapter);
    }

    /**
     * Metodo que recomeca o layout quando o mesmo está em pause
     */
    @Override
    protected void onResume() {
        super.onResume();
        Chartboost.onResume(this);
        // When a sound pool exists, it is released and a new SoundManager is constructed with the
        // application context each time the screen resumes.
        if(SoundManager.mSoundPool != null) {
            SoundManager.mSoundPool.release();
            new SoundManager(getApplicationContext());
        }

        // Reads the user from the database on each resume, so the money display follows the stored
        // value, for example after DialogCompraActivity closes.
        Usuario u = controlaJogo.pegaJogadorDoBanco();
        triviaHelper.atualizaPlacarDinheiro(u);

        animacoes();

    }

    @Override
    public void onBackPressed() {
        // If an interstitial is on screen, close it. Otherwise continue as normal.
        if (!Chartboost.onBackPressed()) {
            finish();
            Intent voltaPraFirst = new Intent(this, EnigmaActivity.class);
            startActivity(voltaPraFirst);
            return;
        } else {
            return;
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
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);
        // Interrupting the sleeping timer ends its run without a message, so the handler never
        // animates views of a destroyed screen.
        if(t != null && t.isAlive()){
            t.interrupt();
        }

        System.out.println("MainEnigmaActivity, OnDestroy()");

        System.out.println("Excluido " + (nivel != null ? nivel.getResposta() : null));
        // The shared dialog is cancelled, dismissed and dropped so no dialog window remains
        // attached to a finished activity.
        if(dialogBuilder != null) {
            dialogBuilder.cancel();
            dialogBuilder.dismiss();
            dialogBuilder = null;
        }
        // When ea still points at this screen, finish() is called on it again before the reference
        // is cleared; a newer game screen that took ea is left alone.
        if (ea == this) {
            ea.finish();
            ea = null;
        }
        // After the early return in onCreate these button fields are null. The first
        // setOnClickListener call then throws, the catch swallows it, and the remaining buttons
        // are skipped.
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
        } catch (Exception e) {

        }
    }
}
