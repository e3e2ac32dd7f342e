/*
 * Generic message dialog that reads a title, a subtitle and a "tipo" layout selector from the
 * intent. Tipo 1 puts the subtitle in the type-1 views and hides the type-2 ones, and tipo 2 does
 * the reverse. Any other value, including the default 0, leaves every view visible and the
 * subtitle unset.
 */
package countz.memeproject;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import countz.memeproject.controller.SoundManager;

public class DialogMsgActivity extends Activity {

    ImageView btnDismiss;
    TextView titulo;
    TextView subTituloTipo1;
    ImageView imgTipo1;
    TextView subTituloTipo2;
    ImageView imgTipo2;
    ImageView imgSupTipo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setDimAmount(0.8f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_dialog_msg);

        fazFindViewById();

        // The default of 0 matches neither branch, so a caller without "tipo" gets only the title
        // set.
        int tipoDeModal=getIntent().getIntExtra("tipo",0);
        String tituloString = getIntent().getStringExtra("titulo");
        String subtituloString = getIntent().getStringExtra("subtitulo");

        titulo.setText(tituloString);

        if (tipoDeModal==1){

            subTituloTipo1.setText(subtituloString);

            // Tipo 1 also hides imgSupTipo2, an image that tipo 2 keeps shown.
            imgSupTipo2.setVisibility(View.GONE);
            subTituloTipo2.setVisibility(View.GONE);
            imgTipo2.setVisibility(View.GONE);

        }else if (tipoDeModal==2){

            subTituloTipo2.setText(subtituloString);
            subTituloTipo1.setVisibility(View.GONE);
            imgTipo1.setVisibility(View.GONE);

        }

        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(SoundManager.MINIMIZA);
                finish();
            }
        });

    }

    private void fazFindViewById() {
        btnDismiss=(ImageView)findViewById(R.id.botaoDismiss);
        titulo=(TextView)findViewById(R.id.tituloModal);
        subTituloTipo1=(TextView)findViewById(R.id.subTituloModalTipo1);
        subTituloTipo2=(TextView)findViewById(R.id.subTituloModalTipo2);
        imgTipo1=(ImageView)findViewById(R.id.imgTipo1);
        imgTipo2=(ImageView)findViewById(R.id.imgTipo2);
        imgSupTipo2=(ImageView)findViewById(R.id.imgSupTipo2);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared in a try so that a missing view cannot make onDestroy throw.
        finish();
        try{
            btnDismiss.setOnClickListener(null);
        }catch (Exception e){

        }
    }
}
