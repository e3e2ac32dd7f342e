/*
 * Runs the daily puzzle screen: it picks the current enigma, loads its levels into a three-column
 * grid, and shows a play button, a reward chest and the coin balance. onCreate calls its helpers
 * in a fixed order, since the adapter and verificaEnigma need the levels that buscaNiveis fills,
 * and the listeners need the views that fazFindViewById finds. verificaEnigma sets podeJogar and
 * the count of finished levels. These decide the button looks, the chest reward and whether a
 * countdown runs until the next play; when that countdown ends the activity restarts itself to
 * check again. Coins are read and written through ControlaJogo.
 */
package countz.memeproject;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import countz.memeproject.Util.DateUtil;
import countz.memeproject.Util.MyDialog;
import countz.memeproject.adapter.EnigmaAdapter;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.controller.SoundManager;
import countz.memeproject.modelo.Enigma;
import countz.memeproject.modelo.Nivel;
import countz.memeproject.modelo.Usuario;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EnigmaActivity extends AppCompatActivity {

    RecyclerView relEnigma;
    EnigmaAdapter enigmaAdapter;
    LinearLayout enigmasBotoesBaixo;
    RelativeLayout linBotosEnigmas;
    SimpleDraweeView enigmaGrande;
    SimpleDraweeView esquerdaTopo;
    SimpleDraweeView direitaTopo;
    SimpleDraweeView esquerdaBaixo;
    SimpleDraweeView direitaBaixo;
    /**
     * Countdown to the next allowed play; it is created only when play is blocked and is cancelled
     * in onDestroy.
     */
    CountDownTimer timer;
    TextView statusEnigma;
    int minutes;
    int seconds;
    /**
     * Stays true unless verificaEnigma finds that the wait since the last play has not passed; it
     * also stays true when the enigma was never played.
     */
    private boolean podeJogar = true;
    /**
     * Static, so the intro animation plays once per process and is skipped on later launches,
     * including the restart done when the countdown ends.
     */
    static boolean jaAnimeiHoje = false;
    /**
     * Number of levels whose concluido value is non-zero; it stays 0 if verificaEnigma is not
     * called.
     */
    private int concluidos;
    private LinearLayout btnMoney;
    private TextView moneyText;
    LinearLayout btnBack;
    CardView btnBau;
    ImageView imgBau;
    ImageView imgJogar;
    CardView btnJogar;
    ControlaJogo controlaJogo;
    List<Enigma> enigmas;
    Enigma enigma;
    List<Nivel> niveisEnigma;

    /**
     * Two-digit, zero-padded hours, minutes and seconds, filled in by the countdown's onTick.
     */
    private static final String FORMAT = "%02d:%02d:%02d";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_enigma);

        verificaVideoRewardCallback();

        controlaJogo = new ControlaJogo(this);
        enigmas = controlaJogo.buscaListaEnigma();

        // Takes the first enigma whose chest was not yet collected. If every chest was collected,
        // the last enigma in the list is used, so the list must not be empty.
        for(int i = 0; i < enigmas.size(); i++){
            if(enigmas.get(i).getPegouBau() == 0){
                enigma = enigmas.get(i);
                System.out.println("Pegado foi: " + enigma.getIdEnigma());
                break;
            }
        }

        if(enigma == null){
            enigma = enigmas.get(enigmas.size()-1);
        }

        botaoBack();

        // animatedThinking must run before animation, which shows or hides the views it looks up,
        // and buscaNiveis must run before the adapter and verificaEnigma read niveisEnigma.
        animatedThinking();
        buscaNiveis();
        animation();

        relEnigma = (RecyclerView) findViewById(R.id.relEnigmas);
        relEnigma.setHasFixedSize(true);
        // Up to 20 off-screen item views are kept bound, so scrolling back does not rebind them.
        relEnigma.setItemViewCacheSize(20);
        enigmaAdapter = new EnigmaAdapter(this, niveisEnigma);
        GridLayoutManager layoutManager = new GridLayoutManager(this,3,GridLayoutManager.VERTICAL,false);
        relEnigma.setLayoutManager(layoutManager);
        relEnigma.setAdapter(enigmaAdapter);

        fazFindViewById();
        attDinheiro();
        loja();
        // An enigma with no play date is treated as unplayed: its chest flag is reset in memory
        // only, and verificaEnigma is skipped, so play stays allowed with zero levels counted.
        if(enigma.getEnigmaJogado() == null){
            enigma.setPegouBau(0);
        }else {
            verificaEnigma();
        }
        System.out.println("EnigmaActivity : jáPegouBau: " + enigma.getPegouBau());
        System.out.println("EnigmaActivity : Data: " + enigma.getEnigmaJogado());
        System.out.println("EnigmaActivity : PodeJogar?: " + podeJogar);

        // Six finished levels unlock the chest, which is shown by the new card color and image.
        if(concluidos == 6){
            btnBau.setCardBackgroundColor(Color.parseColor("#1B234E"));
            imgBau.setImageResource(R.drawable.bordaenigmawin);
        }

        btnBau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chest pays 100 coins once. The flag is saved first, then the user is
                // reloaded from the database, credited and saved; for example, a balance of 250
                // becomes 350 and attDinheiro shows it.
                if(enigma.getPegouBau() == 0) {
                    if (concluidos == 6) {
                        enigma.setPegouBau(1);
                        controlaJogo.alteraEnigma(enigma);
                        Usuario user = controlaJogo.pegaJogadorDoBanco();
                        int moni = user.getDinheiro() + 100;
                        user.setDinheiro(moni);
                        controlaJogo.alteraUsuario(user);
                        attDinheiro();
                        SoundManager.playSound(SoundManager.MAXIMIZA);
                        MyDialog.chamaDialogo(EnigmaActivity.this,
                                MyDialog.MODALMSGERROR,
                                "Maneirão!",
                                "Você recebeu 100 coins!");
                    } else {
                        SoundManager.playSound(SoundManager.MAXIMIZA);
                        MyDialog.chamaDialogo(EnigmaActivity.this,
                                MyDialog.MODALMSGERROR,
                                "Oops!",
                                "Complete todos os enigmas para pegar sua recompensa!");
                    }
                }else {
                    SoundManager.playSound(SoundManager.MAXIMIZA);
                    MyDialog.chamaDialogo(EnigmaActivity.this,
                            MyDialog.MODALMSGERROR,
                            "Espertão!",
                            "Você já pegou sua recompensa!");
                }
            }
        });

        // The countdown runs only when play is blocked and fewer than six levels are done; with
        // all six done, no timer is created.
        if(!podeJogar && concluidos < 6) {
            System.out.println("Não pode jogar, criando Timer essa porra");
            Date diferenca = DateUtil.passaStringParaData(enigma.getEnigmaJogado());
            // The duration comes from DateUtil.pegaMiliDif on the last play date and TEMPOENIGMA,
            // and onTick fires every second.
            timer = new CountDownTimer(DateUtil.pegaMiliDif(diferenca, DateUtil.TEMPOENIGMA), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String lbl = "Enigma diário em ";
                    // For 3,725,000 ms left: toHours gives 1, 62 minutes minus 60 gives 2, and
                    // 3725 seconds minus 3720 gives 5, shown as "01:02:05".
                    String text = String.format(FORMAT,
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            ((TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                    statusEnigma.setText(lbl + text);
                }

                @Override
                public void onFinish() {
                    // Restarting with the same intent reruns onCreate, which runs verificaEnigma
                    // again on the stored play date.
                    Intent iRefresh = getIntent();
                    finish();
                    startActivity(iRefresh);
                }
            }.start();
        }

        if(podeJogar){
            btnJogar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(concluidos < 6) {
                        // Opens the first level whose concluido is 0, passing it and the current
                        // enigma as extras; if none is found, the click does nothing.
                        for (int i = 0; i < niveisEnigma.size(); i++) {
                            if (niveisEnigma.get(i).getConcluido() == 0) {
                                Intent vaiProGame = new Intent(EnigmaActivity.this, MainEnigmaActivity.class);
                                vaiProGame.putExtra("nivel", niveisEnigma.get(i));
                                vaiProGame.putExtra("enigma", enigma);
                                startActivity(vaiProGame);
                                break;
                            }
                        }
                    }else {
                        SoundManager.playSound(SoundManager.MAXIMIZA);
                        MyDialog.chamaDialogo(EnigmaActivity.this,
                                MyDialog.MODALMSGERROR,
                                "Oops!",
                                "Você já completou todos os enigmas!");
                    }
                }
            });
        }else {
            // When play is blocked, the button is recolored and its click only explains the
            // once-a-day limit.
            btnJogar.setCardBackgroundColor(Color.parseColor("#333333"));
            imgJogar.setImageResource(R.drawable.bordaenigma);
            btnJogar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundManager.playSound(SoundManager.MAXIMIZA);
                    MyDialog.chamaDialogo(EnigmaActivity.this,
                            MyDialog.MODALMSGERROR,
                            "Oops!",
                            "Enigma somente uma vez por dia!");
                }
            });
        }
    }

    private void loja() {
        btnMoney = (LinearLayout)findViewById(R.id.btnMoney);
        btnMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent irProMoneyModal = new Intent(EnigmaActivity.this, DialogCompraActivity.class);
                startActivity(irProMoneyModal);
            }
        });
    }

    /**
     * Must run before the chest and play listeners in onCreate, which use the views it assigns.
     */
    public void fazFindViewById(){
        statusEnigma = (TextView)findViewById(R.id.statusEnigma);
        btnBau = (CardView)findViewById(R.id.btnBau);
        imgBau = (ImageView)findViewById(R.id.imagemBau);
        imgJogar = (ImageView)findViewById(R.id.imgJogar);
        btnJogar = (CardView)findViewById(R.id.btnJogar);
    }

    /**
     * podeJogar comes from DateUtil.verSePodeExibirReward on the parsed play date and TEMPOENIGMA.
     * concluidos counts levels whose concluido value is non-zero; for example, values 1,1,0,1,0,0
     * give 3.
     */
    public void verificaEnigma(){
        Date diferenca = DateUtil.passaStringParaData(enigma.getEnigmaJogado());
        if(DateUtil.verSePodeExibirReward(diferenca,DateUtil.TEMPOENIGMA)){
            podeJogar = true;
        }else {
            podeJogar = false;
        }
        concluidos = 0;
        for(int  i =  0; i <  niveisEnigma.size();i++){
            if(niveisEnigma.get(i).getConcluido() != 0) {
                concluidos++;
            }
        }
        System.out.println("Quantos concluidos nessa porra " + concluidos);
    }

    private void animation() {
        // The first time, the large image fades in over one second and fades out after a
        // five-second delay; later, it is hidden at once and the button area is shown.
        if(!jaAnimeiHoje) {
            SoundManager.playSound(SoundManager.ALIEN);
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(enigmaGrande);
            YoYo.with(Techniques.FadeOut).duration(1000).delay(5000).playOn(enigmaGrande);
            jaAnimeiHoje = true;
        }else {
            enigmaGrande.setVisibility(View.GONE);
            linBotosEnigmas.setVisibility(View.VISIBLE);
        }
    }

    private void buscaNiveis() {
        // Enigma id 1 loads levels with the arguments (1,7); any other id uses (7,13).
        if(enigma.getIdEnigma() == 1){
            niveisEnigma = controlaJogo.buscaEnigmas(1,7);
        }else{
            niveisEnigma = controlaJogo.buscaEnigmas(7,13);
        }
    }

    private void animatedThinking() {
        enigmasBotoesBaixo = (LinearLayout)findViewById(R.id.enigmaBotoesBaixo);
        linBotosEnigmas = (RelativeLayout)findViewById(R.id.linBotosEnigmas);
        enigmaGrande = (SimpleDraweeView)findViewById(R.id.enigmaGrande);
        esquerdaTopo = (SimpleDraweeView)findViewById(R.id.esquerdaTopo);
        direitaTopo = (SimpleDraweeView)findViewById(R.id.direitaTopo);
        direitaBaixo = (SimpleDraweeView)findViewById(R.id.direitaBaixo);
        esquerdaBaixo = (SimpleDraweeView)findViewById(R.id.esquerdaBaixo);

        String path = "res:/2130837724";

        float dpi = getResources().getDisplayMetrics().density;
        // Converts 50 dp to pixels, rounded to the nearest value; for example, 100 at density 2.0.
        int tamImage = (int) (50 * dpi + 0.5);
        ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(path))
                .setResizeOptions(new ResizeOptions(tamImage,tamImage))
                .setAutoRotateEnabled(true)
                .build();

        // The five views get separate controllers for the same auto-playing image. The locals
        // share names with the view fields, so the fields are reached through this.
        DraweeController esquerdaTopo = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(path))
                .setAutoPlayAnimations(true)
                .build();
        DraweeController direitaTopo = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(path))
                .setAutoPlayAnimations(true)
                .build();
        DraweeController direitaBaixo = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(path))
                .setAutoPlayAnimations(true)
                .build();
        DraweeController esquerdaBaixo = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(path))
                .setAutoPlayAnimations(true)
                .build();

        DraweeController grande = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(path)).setAutoPlayAnimations(true).build();
        this.esquerdaTopo.setController(esquerdaTopo);
        this.direitaTopo.setController(direitaTopo);
        this.direitaBaixo.setController(direitaBaixo);
        this.esquerdaBaixo.setController(esquerdaBaixo);
        enigmaGrande.setController(grande);
    }

    private void verificaVideoRewardCallback() {
        // Any non-null "dialog" extra shows the free-coins success dialog; its value is not read.
        String verificador = getIntent().getStringExtra("dialog");
        if(verificador != null){
            SoundManager.playSound(SoundManager.MAXIMIZA);
            MyDialog.chamaDialogo(EnigmaActivity.this,MyDialog.MODALMSGSUCCESS,"Pesadão!","Você recebeu moedas grátis!");
        }
    }

    private void botaoBack() {
        btnBack = (LinearLayout)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundManager.MENUCLICK);
                Intent voltaPraFirst = new Intent(EnigmaActivity.this, FirstActivity.class);
                startActivity(voltaPraFirst);
                finish();
            }
        });
    }

    private void attDinheiro() {
        // The balance is read fresh from the database on each call, so it also refreshes the
        // display after the chest credits coins.
        moneyText = (TextView)findViewById(R.id.money);

        Usuario user = controlaJogo.pegaJogadorDoBanco();
        moneyText.setText(String.valueOf(user.getDinheiro()));
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Sound calls are guarded because the shared pool may be null.
        if(SoundManager.mSoundPool != null) {
            SoundManager.pause();
        }
    }

    @Override
    protected void onStop(){
        super.onStop();
        // The shared pool is released when the screen is hidden, and a new SoundManager is
        // constructed with the application context.
        if(SoundManager.mSoundPool != null) {
            SoundManager.mSoundPool.release();
            new SoundManager(getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the on-screen back button and reopens FirstActivity.
        finish();
        Intent voltaPraFirst = new Intent(this, FirstActivity.class);
        startActivity(voltaPraFirst);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Cancelling stops a pending onFinish from restarting this screen after it has closed.
        if(timer != null) {
            timer.cancel();
        }
        // Any exception while clearing listeners is swallowed, so destruction completes.
        try {
            btnJogar.setOnClickListener(null);
            btnBack.setOnClickListener(null);
            btnJogar.setOnClickListener(null);
            btnMoney.setOnClickListener(null);
        }catch(Exception e){}
    }
}
