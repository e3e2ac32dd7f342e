/*
 * Shows a dimmed, untitled full-screen upgrade prompt that lets the user start a purchase through
 * the billing helper kept on the ControlaTransaction application object. onCreate makes sure that
 * helper exists, and the upgrade card hands its click to buy. onActivityResult routes purchase
 * results back to the same helper. onDestroy releases the helper and sets it to null, so each new
 * prompt builds a fresh one in onCreate.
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

public class DialogPremiumActivity extends Activity{

    private CardView btnUpgrade;
    private ImageView btnDismiss;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which Android enforces by
        // throwing otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window behind is dimmed at 0.8, and with setFinishOnTouchOutside a tap on that
        // dimmed area closes the prompt.
        getWindow().setDimAmount(0.8f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_dialog_premium);

        // The helper is created only when absent, because onDestroy here or in DialogPromoActivity
        // may have set it to null.
        if(((ControlaTransaction)getApplication()).getmHelper() == null) {
            ((ControlaTransaction)getApplication()).daUmNew();
        }
        SoundManager.playSound(SoundManager.MAXIMIZA);

        btnUpgrade = (CardView)findViewById(R.id.premmy);
        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ControlaTransaction)getApplication()).buy(v, DialogPremiumActivity.this);
            }
        });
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
        // Results go to the helper only while one exists, and super sees them when the helper
        // reports it did not consume them.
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

        // Clearing the helper after release lets the next onCreate create a new one through
        // daUmNew.
        if (((ControlaTransaction)getApplication()).getmHelper() != null) {
            ((ControlaTransaction)getApplication()).libera();
            System.out.println("IAB NULL");
        }
        ((ControlaTransaction)getApplication()).setmHelper(null);
        try {
            btnDismiss.setOnClickListener(null);
            btnUpgrade.setOnClickListener(null);
        }catch(Exception e){}
    }

    @Override
    public void onBackPressed(){
        finish();
    }
}
