/*
 * Shows one of two dimmed promo prompts, chosen by the "tipo" intent extra. For "primeiraExibicao"
 * it offers a purchase through the ControlaTransaction billing helper and creates that helper if
 * needed. For any other value it offers coins, and its card opens DialogCompraActivity instead.
 * The static foiPraLoja flag links the coin path to onDestroy: once it is set, onDestroy leaves
 * the billing helper in place rather than releasing and clearing it. Purchase results come back
 * through onActivityResult to the same helper.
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

import countz.memeproject.billing.ControlaTransaction;
import countz.memeproject.controller.SoundManager;

public class DialogPromoActivity extends Activity{

    private CardView btnUpgrade;
    private ImageView btnDismiss;
    /**
     * Static, so the value outlives this instance and is seen by its onDestroy after the store has
     * been opened.
     */
    public static boolean foiPraLoja = false;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setDimAmount(0.8f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        setFinishOnTouchOutside(true);

        // The intent must carry a "tipo" extra, since equals is called on it directly.
        String tipo = getIntent().getStringExtra("tipo");

        // Only the first-display branch creates the billing helper; the coin branch does not touch
        // it when the prompt opens.
        if(tipo.equals("primeiraExibicao")) {
            if (((ControlaTransaction) getApplication()).getmHelper() == null) {
                ((ControlaTransaction) getApplication()).daUmNew();
            }
            setContentView(R.layout.activity_dialog_promo);
            btnUpgrade = (CardView) findViewById(R.id.premmy);
            btnUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ControlaTransaction) getApplication()).buy(v, DialogPromoActivity.this);
                }
            });
        }else {
            setContentView(R.layout.activity_dialog_promo_coin);
            btnUpgrade = (CardView) findViewById(R.id.premmy);
            btnUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set after finish() is called, but onDestroy runs only after this
                    // handler returns, so it already reads true.
                    finish();
                    Intent vaiPraLoja = new Intent(DialogPromoActivity.this, DialogCompraActivity.class);
                    startActivity(vaiPraLoja);
                    foiPraLoja = true;
                    SoundManager.playSound(SoundManager.MAXIMIZA);
                }
            });
        }
        SoundManager.playSound(SoundManager.MAXIMIZA);

        btnDismiss = (ImageView)findViewById(R.id.botaoDismiss);

        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(SoundManager.MINIMIZA);
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        Log.i("Script", "onActivityResult(" + requestCode + ")");
        // While a helper exists, each result is offered to it first and passed to super only if
        // the helper did not consume it.
        if (((ControlaTransaction)getApplication()).getmHelper() != null) {
            if (!((ControlaTransaction) getApplication()).getmHelper().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }

            if (requestCode == 1002 && resultCode == RESULT_OK
                    && !((ControlaTransaction) getApplication()).getmHelper().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the store was opened the helper stays in place; otherwise it is released and set to
        // null, so the next prompt creates a fresh one.
        if (!foiPraLoja) {
            if (((ControlaTransaction) getApplication()).getmHelper() != null) {
                ((ControlaTransaction) getApplication()).libera();
                System.out.println("IAB NULL");
            }
            ((ControlaTransaction) getApplication()).setmHelper(null);
        }
        // Detaching the listeners is wrapped, so a failure here cannot escape onDestroy.
        try {
            btnDismiss.setOnClickListener(null);
            btnUpgrade.setOnClickListener(null);
        }catch(Exception e){}
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
