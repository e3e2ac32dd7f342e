/*
 * Builds the "more" menu screen: after going full screen and looking up its views, it wires each
 * row to play a click sound and open another screen. Most rows finish this activity once they have
 * started their target, but the promo-code row leaves it open underneath. The sound switch is
 * first set from SoundManager's static flag and only then given its listener, so the switch
 * reflects the current state without toggling it. The premium row's visibility comes from the user
 * stored through ControlaJogo. onDestroy detaches the click listeners again.
 */
package countz.memeproject;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.controller.SoundManager;
import countz.memeproject.modelo.Usuario;

public class MoreActivity extends AppCompatActivity {
    private LinearLayout btnBack;
    private Switch somManager;
    /**
     * relPremmy is only shown or hidden by mostraPremmy, and onDestroy clears its listener; no
     * click listener is set on it here.
     */
    private RelativeLayout relPremmy,btnComunidade,btnCodPromocional,btnHowToPlay,btnFichaTecnica;
    private ControlaJogo controlaJogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws;
        // FLAG_FULLSCREEN also hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.actitivy_more);

        // Every button field stays null until this lookup runs, so it has to come before any
        // setOnClickListener call below.
        preencheView();




        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundManager.MENUCLICK);
                Intent irProJogo = new Intent(MoreActivity.this,FirstActivity.class);
                startActivity(irProJogo);
                // Finishing here means the target screen replaces this menu instead of sitting on
                // top of it in the back stack.
                finish();

            }
        });

        btnHowToPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundManager.MENUCLICK);
                Intent irPraFicha = new Intent(MoreActivity.this, HowToPlayActivity.class);
                startActivity(irPraFicha);
                finish();
            }
        });

        btnFichaTecnica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundManager.MENUCLICK);
                Intent irPraFicha = new Intent(MoreActivity.this,FichaActivity.class);
                startActivity(irPraFicha);
                finish();
            }
        });

        // This runs before the listener is attached, so setChecked only moves the switch and does
        // not call tiraSom or colocaSom.
        verificaOSomManagerBaseadoNoStatusDoSom();

        somManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An unchecked switch turns sound off and a checked one turns it on, so the switch
                // always follows SoundManager's state.
                if(!isChecked) {
                    //desliga os sons.
                    SoundManager.tiraSom();
                } else {
                    //liga os sons
                    SoundManager.colocaSom();
                }
            }
        });

        btnComunidade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(SoundManager.MENUCLICK);
                Intent irPraFicha = new Intent(MoreActivity.this,ComunidadeActivity.class);
                startActivity(irPraFicha);
                finish();
            }
        });

        // The premium check reads the stored user each time the screen is created, so it reflects
        // the latest saved value.
        mostraPremmy();
        verificaPromoSam();
    }

    /**
     * Unlike the other rows, this one does not call finish, so leaving the promo-code screen comes
     * back to this menu; it also plays MAXIMIZA rather than MENUCLICK.
     */
    private void verificaPromoSam() {
        btnCodPromocional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(SoundManager.MAXIMIZA);
                Intent vaiProCodPromocional = new Intent(MoreActivity.this,CodPromoActivity.class);
                startActivity(vaiProCodPromocional);
            }
        });
    }

    public void verificaOSomManagerBaseadoNoStatusDoSom(){
        if(SoundManager.somAtivado){
            somManager.setChecked(true);
        } else {
            somManager.setChecked(false);
        }

    }

    private void preencheView() {
        btnBack = (LinearLayout) findViewById(R.id.btnBack);
        btnHowToPlay = (RelativeLayout) findViewById(R.id.btnHowToPlay);

        btnFichaTecnica = (RelativeLayout) findViewById(R.id.btnFichaTecnica);
        relPremmy = (RelativeLayout) findViewById(R.id.relPremmy);
        somManager = (Switch) findViewById(R.id.somoneoff);
        btnCodPromocional = (RelativeLayout) findViewById(R.id.btnCodPromocional);
        btnComunidade = (RelativeLayout) findViewById(R.id.btnComunidades);
        // The seven colour stops begin and end with red, so the rainbow bands on the community
        // button blend into each other at both edges.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {Color.RED,Color.MAGENTA,Color.BLUE,Color.CYAN,Color.GREEN,Color.YELLOW,Color.RED});

        // setBackground only exists from API 16 (JELLY_BEAN); older devices fall back to the
        // deprecated setBackgroundDrawable.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
            btnComunidade.setBackground(gradientDrawable);
        } else {
            btnComunidade.setBackgroundDrawable(gradientDrawable);
        }
    }

    private void mostraPremmy() {
        controlaJogo = new ControlaJogo(this);
        Usuario u = controlaJogo.pegaJogadorDoBanco();
        // Any nonzero premium value shows the row; INVISIBLE rather than GONE keeps its space, so
        // the rows below do not shift.
        if(u.getPremium() != 0){
            relPremmy.setVisibility(View.VISIBLE);
        } else {
            relPremmy.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onBackPressed() {

        // Back always starts FirstActivity explicitly and finishes, without the click sound that
        // the on-screen back button plays.
        Intent irProJogo = new Intent(MoreActivity.this,FirstActivity.class);
        startActivity(irProJogo);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listeners drops the anonymous classes that hold a reference to this
        // activity; any exception here is ignored.
        try{
            btnCodPromocional.setOnClickListener(null);
            btnBack.setOnClickListener(null);
            btnFichaTecnica.setOnClickListener(null);
            btnHowToPlay.setOnClickListener(null);
            btnComunidade.setOnClickListener(null);
            relPremmy.setOnClickListener(null);
        }catch (Exception e){

        }

    }
}
