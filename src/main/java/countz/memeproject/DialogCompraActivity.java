/*
 * Store dialog offering premium, four coin packs and, when allowed, a free rewarded ad. The
 * application object, cast to ControlaTransaction, holds the billing helper. onCreate creates the
 * helper if it is absent, and onDestroy releases it unless the user left for
 * DialogPremiumActivity. The coin buttons all call the same buy method with the tapped view, and
 * onActivityResult passes purchase results to the helper. The free option appears only when
 * ControlaChartBoostReward allows it and UnityAds reports ready.
 */
package countz.memeproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.unity3d.ads.UnityAds;

import countz.memeproject.ad.ControlaChartBoostReward;
import countz.memeproject.billing.ControlaTransaction;
import countz.memeproject.controller.SoundManager;

public class DialogCompraActivity extends Activity {

    private ImageView btnDismiss;
    private CardView btnPremium;
    private CardView btn350;
    private CardView btn750;
    private CardView btn2000;
    private CardView btn4000;
    private CardView btnGratis;
    private RelativeLayout relGratis;
    private ControlaChartBoostReward controlaChartBoostReward;
    /**
     * Set when the user moves on to the premium dialog, so onDestroy keeps the billing helper for
     * that screen.
     */
    private boolean passei =false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setDimAmount(0.8f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A tap outside the window closes the store, just like the dismiss button.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_dialog_compra);


        // An existing helper is reused; daUmNew is called only when none exists.
        if (((ControlaTransaction)getApplication()).getmHelper()==null){
            ((ControlaTransaction)getApplication()).daUmNew();
        }

        controlaChartBoostReward=new ControlaChartBoostReward(this);

        fazFindViewByid();

        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(SoundManager.MINIMIZA);
                finish();
            }
        });

        btnPremium.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The flag is set before finish() so that it is already true when onDestroy reads
                // it.
                passei=true;
                finish();

                Intent irProMoneyModal=new Intent(DialogCompraActivity.this,DialogPremiumActivity.class);
                startActivity(irProMoneyModal);

            }
        });

        btn350.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ControlaTransaction)getApplication()).buy(view,DialogCompraActivity.this);
            }
        });

        btn750.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ControlaTransaction)getApplication()).buy(view,DialogCompraActivity.this);
            }
        });
        btn2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ControlaTransaction)getApplication()).buy(view,DialogCompraActivity.this);
            }
        });
        btn4000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ControlaTransaction)getApplication()).buy(view,DialogCompraActivity.this);
            }
        });

        // The free button needs both the allowance check and an ad ready in UnityAds; in every
        // other case its container is hidden.
        if (ControlaChartBoostReward.verificaSeGratisPodePassar(getApplicationContext())){
            if (UnityAds.isReady()){

                relGratis.setVisibility(View.VISIBLE);

                btnGratis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent vaiProPreRoll=new Intent(DialogCompraActivity.this,PreRollRewardActivity.class);
                        // Both extras are strings: "loja" marks the store as the caller, and
                        // "dinheiro" carries the reward amount "30".
                        vaiProPreRoll.putExtra("loja","vimDaLoja");
                        vaiProPreRoll.putExtra("dinheiro","30");


                        startActivity(vaiProPreRoll);

                        // The container is hidden after launching, so the free offer cannot be
                        // tapped again on return.
                        relGratis.setVisibility(View.GONE);
                    }
                });
            }else{
                relGratis.setVisibility(View.GONE);
            }
        } else{
            relGratis.setVisibility(View.GONE);
        }
    }

     private void fazFindViewByid() {

        btnGratis=(CardView)findViewById(R.id.coinsGratis);
        relGratis=(RelativeLayout)findViewById(R.id.relGratis);
        btnDismiss=(ImageView) findViewById(R.id.botaoDismiss);
        btnPremium=(CardView)findViewById(R.id.premmy);
        btn350=(CardView)findViewById(R.id.coins350);
        btn750=(CardView)findViewById(R.id.coins750);
        btn2000=(CardView)findViewById(R.id.coins2000);
        btn4000=(CardView)findViewById(R.id.coins4000);



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.i("Script","onActivityResult("+requestCode+")");

        // When no helper exists, the result is ignored entirely, including the call to super.
        if (((ControlaTransaction)getApplication()).getmHelper()!=null){

            // Pass on the activity result to the helper for handling
            if (!((ControlaTransaction)getApplication()).getmHelper().handleActivityResult(requestCode, resultCode, data)){
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            }

            if (requestCode == 1002) {
                if (resultCode == RESULT_OK) {
                    if (!((ControlaTransaction)getApplication()).getmHelper().handleActivityResult(requestCode, resultCode, data)){
                        super.onActivityResult(requestCode, resultCode, data);
                    }

                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a plain close releases billing. The helper reference is cleared even when it was
        // already null.
        if (!passei){
            if (((ControlaTransaction)getApplication()).getmHelper()!=null){
                ((ControlaTransaction)getApplication()).libera();
                System.out.println("IAB NULL");

            }
            ((ControlaTransaction)getApplication()).setmHelper(null);
        }
    }

    @Override
    public void onBackPressed() {

        // Back only finishes; unlike the dismiss button, it plays no sound.
        finish();
    }
}
