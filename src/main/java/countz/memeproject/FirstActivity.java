/*
 * Shows the app's main menu, sets up sound, advertising and the rating prompt, and sends each
 * button to its own screen. onCreate does the work in a fixed order: window flags, layout, view
 * lookup, ad pool, then the player record and the click listeners that depend on it. The ad pool
 * decides whether the banner area shows and whether an AdMob banner is loaded. The lifecycle
 * callbacks forward to Chartboost, and onDestroy releases the billing helper, the banner and the
 * listeners.
 */
package countz.memeproject;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import countz.memeproject.Util.AppRater;
import countz.memeproject.Util.FacebookUtil;
import countz.memeproject.Util.MyDialog;
import countz.memeproject.ad.ControlaAdPool;
import countz.memeproject.billing.ControlaTransaction;
import countz.memeproject.billing.IabHelper;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.controller.SoundManager;
import countz.memeproject.modelo.Usuario;

public class FirstActivity extends AppCompatActivity {

    /**
     * shine is slid across the money button by the animation started in onWindowFocusChanged.
     */
    ImageView botaoDismiss, shine;

    ControlaJogo controlaJogo;
    /**
     * Read once in onCreate, so the level checks in the Enigma and suggestion listeners use this
     * snapshot until the activity is recreated.
     */
    Usuario user;
    RelativeLayout relBannerPlace, relBotaoDismiss;
    CardView btnJogar, btnLike, btnMore, btnRank, btnSugestao, btnMoney,
            btnEnigma, btnFb;

    SoundManager soundManager;

    AdRequest adRequest;
    IabHelper mHelper;
    private AdView mAdView;
    private ControlaAdPool controlaAdPool;
    private View adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Removendo título da Activity e barra do sistema

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A SoundManager is created only when the static sound pool does not exist yet.
        if (SoundManager.mSoundPool == null){
            soundManager = new SoundManager(getApplicationContext());
        }
        //Colocando layout
        setContentView(R.layout.activity_first);

        //Verifica se o usuário ganhou crédito de um video reward
        verificaVideoRewardCallback();

        //Criando instancia para gerencia do jogo
        controlaJogo = new ControlaJogo(this);

        Chartboost.onCreate(this);

        //Criando findByViewId
        fazerFindViewById();

        //Inicializa o botão de upgrade
        chamaUpgrade();

        //Rate APP
        AppRater.app_launched(this);

        //Subindo o controla adpool
        try{
            controlaAdPool = new ControlaAdPool(ControlaTransaction.getContext(),
                    this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Subir o adpool e setar banner conforme o usuário seja anestesiado ou premium
        if (!controlaAdPool.isAnestia(getApplicationContext())) {
            System.out.println("Não é mais anestesiado");
            relBannerPlace.setVisibility(View.VISIBLE);
            relBotaoDismiss.setVisibility(View.VISIBLE);
            if (!controlaAdPool.isPremium(getApplicationContext())) {
                System.out.println("Não é premium");
                adMobBanner();
                controlaAdPool.start();
            }
            else {
                System.out.println("É premium");
                relBannerPlace.setVisibility(View.GONE);
                relBotaoDismiss.setVisibility(View.GONE);
            }
        }
        else {
            System.out.println("Ele é anestesiado");
            adMobBanner();
            controlaAdPool.start();
            relBannerPlace.setVisibility(View.GONE);
            relBotaoDismiss.setVisibility(View.GONE);
        }

        //Carregando objeto usuário
        user = controlaJogo.pegaJogadorDoBanco();

        // ------------------------ Listeners --------------------------------->>>
        // Se clicar no play
        btnJogar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Tocando som
                soundManager.playSound(SoundManager.MENUCLICK);
                //Inicia grupoActivity
                Intent irProJogo = new Intent(FirstActivity.this, GrupoActivity.class);
                startActivity(irProJogo);
                finish();
            }
        });

        // Se clicar no Enigma
        btnEnigma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Tocando som
                soundManager.playSound(SoundManager.MENUCLICK);

                // The player's level is compared with the game controller's minimum. Below it, a
                // sound and an error dialog replace the navigation.
                if (user.getNivel()>=controlaJogo.NIVELMINIMOPARAJOGARENIGMA){
                    Intent irProEnigma = new Intent(FirstActivity.this,
                            EnigmaActivity.class);
                    startActivity(irProEnigma);
                    finish();
                } else {
                    soundManager.playSound(SoundManager.MAXIMIZA);
                    MyDialog.chamaDialogo(FirstActivity.this, MyDialog.MODALMSGERROR, "Oops!",
                            "Você precisa ter completado no mínimo 10 memes para " +
                                    "jogar Enigmas!");
                }
            }
        });

        // Se clicar em more
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Tocando som
                soundManager.playSound(SoundManager.MENUCLICK);
                Intent irProJogo = new Intent(FirstActivity.this, MoreActivity.class);
                startActivity(irProJogo);
                finish();
            }
        });

        // Se clicar em sugestao
        btnSugestao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Tocando som
                soundManager.playSound(SoundManager.MENUCLICK);

                if (user.getNivel()>=controlaJogo.NIVELMINIMOPARASUGESTAO){
                    Intent irProJogo = new Intent(FirstActivity.this, SugestaoActivity.class);
                    startActivity(irProJogo);
                    finish();
                } else {
                    soundManager.playSound(SoundManager.MAXIMIZA);
                    MyDialog.chamaDialogo(FirstActivity.this, MyDialog.MODALMSGERROR, "Oops!",
                            "Você precisa ter completado no mínimo 50 memes para " +
                                    "fazer Sugestões!");
                }
            }
        });

        // Se clicar em money
        btnMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Tocando som
                soundManager.playSound(SoundManager.MAXIMIZA);

                // The purchase screen opens without finish, so this menu stays underneath and the
                // user comes back to it.
                Intent irProMoneyModal = new Intent(FirstActivity.this, DialogCompraActivity.class);
                startActivity(irProMoneyModal);
            }
        });

        //Se clicar no like
        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any failure to open the store is ignored and nothing is shown to the user.
                    AppRater.chamaGooglePlay(FirstActivity.this);
                }catch (Exception e){
                    //Não é possível chamar
                }
            }
        });

        //Se clicar no facebook
        btnFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    //Função direta pra chamar a página no Facebook
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                    // The page address comes from FacebookUtil. Any failure in building or
                    // starting the view intent is caught and reported with a toast.
                    String facebookUrl = FacebookUtil.getFacebookPageURL(getApplicationContext());
                    facebookIntent.setData(Uri.parse(facebookUrl));
                    startActivity(facebookIntent);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(FirstActivity.this, "Não conseguimos abrir a página pra você.",
                            Toast.LENGTH_LONG).show();
                }

            }
        });

        // Se clicar no ranking
        btnRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling finish before startActivity still launches the ranking screen, because
                // finish only schedules this activity's removal.
                FirstActivity.this.finish();
                Intent vaiProRanking = new Intent(FirstActivity.this, RankingActivity.class);
                startActivity(vaiProRanking);
            }
        });

    } // OnCreate Ends

    //Verifica se houve chamada pra alguma dialog e a chama se houver
    private void verificaVideoRewardCallback() {
        // Only whether the "dialog" extra is present matters. Any non-null value shows the same
        // coins-received dialog, and its content is ignored.
        String dialog = getIntent().getStringExtra("dialog");
        if (dialog != null)
            MyDialog.chamaDialogo(FirstActivity.this, MyDialog.MODALMSGSUCCESS, "Pesadão!",
                    "Você recebeu moedas grátis!");

    }

    //Chamando Upgrade
    private void chamaUpgrade() {
        //Inicializa o botão de mostrar o Upgrade
        botaoDismiss.setOnClickListener(new View.OnClickListener() {
            // Opens the premium offer on top of this menu without finishing it.
            @Override
            public void onClick(View view) {

                Intent irProMoneyModal = new Intent(FirstActivity.this, DialogPremiumActivity.class);
                startActivity(irProMoneyModal);
            }
        });
    }

    /**
     * Builds a standard-size AdView in code with the application context, attaches it to
     * adContainer and loads a default request. adContainer must already be set by
     * fazerFindViewById.
     */
    public void adMobBanner() {
        // Criando banner
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        ((RelativeLayout) adContainer).addView(mAdView);

        // Request banner ad
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    // Inicializando VIEWS
    private void fazerFindViewById(){
        btnFb = (CardView) findViewById(R.id.btnFb);
        btnLike = (CardView) findViewById(R.id.btnLike);
        btnMore = (CardView) findViewById(R.id.btnMore);
        btnEnigma = (CardView) findViewById(R.id.btnEnigma);
        btnJogar = (CardView) findViewById(R.id.btnJogar);
        btnSugestao = (CardView) findViewById(R.id.btnSugestao);
        btnMoney = (CardView) findViewById(R.id.btnMoney);
        btnRank = (CardView) findViewById(R.id.btnRanking);
        relBotaoDismiss = (RelativeLayout) findViewById(R.id.relBotaoDismiss);
        relBannerPlace = (RelativeLayout) findViewById(R.id.relBannerPlace);
        // adContainer is cast to RelativeLayout in adMobBanner, so the layout's bannerFirst view
        // must be a RelativeLayout.
        adContainer = findViewById(R.id.bannerFirst);
        botaoDismiss = (ImageView) findViewById(R.id.botaoDismiss);
        shine = (ImageView) findViewById(R.id.shine);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //garantir que estejam nulas de fato
        System.out.println("FirstActivity, Destroying");
        if (mHelper!=null) {
            try {
                mHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                System.out.println("Problema pra destruir o mHelper");
            }
        }
        mHelper = null;
        ((ControlaTransaction) getApplication()).setmHelper(null);
        Chartboost.onDestroy(this);

        // Detaching the container from its parent lets its views be released together with the
        // banner.
        ViewParent parent = adContainer.getParent();
        if (parent!=null && parent instanceof ViewGroup){
            ((ViewGroup) parent).removeView(adContainer);
        }

        if (mAdView!=null) {
            mAdView.destroy();
            mAdView.removeView(adContainer);
            mAdView = null;
            adRequest = null;
        }
        // The catch is empty, so a failure while clearing one listener skips the rest without
        // reporting it.
        try{
            //Removendo os listeners para evitar crash por evento durante processamento
            btnEnigma.setOnClickListener(null);
            btnFb.setOnClickListener(null);
            btnMoney.setOnClickListener(null);
            btnJogar.setOnClickListener(null);
            btnLike.setOnClickListener(null);
            btnMore.setOnClickListener(null);
            btnSugestao.setOnClickListener(null);
            botaoDismiss.setOnClickListener(null);
        }catch (Exception e){
        }
    }

    //Botão back fecha todas as activities do app
    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity. ActivityCompat does the same on versions before Jelly Bean.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        } else {
            ActivityCompat.finishAffinity(this);
        }
    }

    /**
     * Views have their measured widths only after layout, which is why the widths are read here
     * rather than in onCreate. The animation restarts on every focus change, whether focus is
     * gained or lost.
     */
    public void onWindowFocusChanged(boolean hasFocus){

            //slide esquerda pra direita===================================================
            Animation animation = new TranslateAnimation(0f,btnMoney.getWidth()+shine.getWidth(),0f,0f);
            animation.setDuration(500);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setFillAfter(false);
            // The 500 ms slide waits 2000 ms before it starts and repeats without end. With
            // fill-after off, shine returns to its start position between passes.
            animation.setStartOffset(2000);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            shine.startAnimation(animation);

    }

    //Chartboost methods
    @Override
    protected void onResume() {
        super.onResume();
        // Each of the four lifecycle callbacks below forwards its event to Chartboost after the
        // superclass call.
        Chartboost.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Chartboost.onPause( this );
    }

    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }
}
