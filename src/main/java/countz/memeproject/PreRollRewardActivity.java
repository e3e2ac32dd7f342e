/*
 * Offers the player coins for watching a promotional video. The amount shown comes from the
 * caller's "dinheiro" extra. Closing the offer, by the dismiss icon or back, reports the dismissal
 * to ControlaChartBoostReward and finishes. Accepting loads the user, adds 30 coins when a "loja"
 * extra is present and 50 otherwise, records the current time in the matching field, and passes
 * the user to ControlaChartBoostReward. It then opens FirstActivity, NiveisActivity or
 * EnigmaActivity with a "dialog" extra, based on which extras the caller sent.
 */
package countz.memeproject;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import countz.memeproject.Util.DateUtil;
import countz.memeproject.ad.ControlaChartBoostReward;
import countz.memeproject.dao.MemeDAO;
import countz.memeproject.modelo.Grupo;
import countz.memeproject.modelo.Usuario;

public class PreRollRewardActivity extends AppCompatActivity {

    TextView textoPromocional;
    ImageView imgDismiss;
    CardView btnEarnCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_pre_roll_reward);
        
        fazFindViewById();

        cancelandoAd();
        
        String dinheiro = getIntent().getStringExtra("dinheiro");
        // The text uses the caller's figure, which is separate from the 30 or 50 coins actually
        // added below.
        String textoPromo = "Assistir um video promocional por " + dinheiro + " Coins?";
        textoPromocional.setText(textoPromo);
        
       btnEarnCoin.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Grupo grupo = (Grupo) getIntent().getSerializableExtra("grupo");
               String loja = getIntent().getStringExtra("loja");
               MemeDAO memeDAO = new MemeDAO(getApplicationContext());
               System.out.println("didCompleteRewardVideo()");
               Usuario usuario = memeDAO.buscaUsuario();
               memeDAO.close();
               // The presence of "loja" alone selects the free-coins path; its value is never
               // read.
               if (loja != null) {
                   //gratuito
                   int dinheiro = usuario.getDinheiro();
                   // A user holding 120 coins ends up with 150 on this path and 170 on the other.
                   dinheiro += 30;
                   usuario.setDinheiro(dinheiro);
                   // The timestamp goes to gratisFechado here and to tempoVideoRewardAssistido on
                   // the other path, so each reward has its own record.
                   usuario.setGratisFechado(DateUtil.dataAgoraEmTexto());
                   ControlaChartBoostReward.exibeChartBoostRewardVideo(PreRollRewardActivity.this, usuario);
                   Intent irPraFirst = new Intent(PreRollRewardActivity.this, FirstActivity.class);
                   irPraFirst.putExtra("dialog", "veioDoVideo");
                   startActivity(irPraFirst);
               } else {


                   int dinheiro = usuario.getDinheiro();
                   dinheiro += 50;
                   usuario.setDinheiro(dinheiro);
                   usuario.setTempoVideoRewardAssistido(DateUtil.dataAgoraEmTexto());
                   ControlaChartBoostReward.exibeChartBoostRewardVideo(PreRollRewardActivity.this, usuario);
                   Intent voltaPraLista;
                   // A "grupo" extra means the offer came from the level list, so the group is
                   // passed back so NiveisActivity can rebuild the same slice.
                   if (grupo != null) {
                       //veio dos niveis
                       voltaPraLista = new Intent(PreRollRewardActivity.this, NiveisActivity.class);
                       // NiveisActivity shows its success dialog whenever this extra is non-null.
                       voltaPraLista.putExtra("dialog", "veioDoVideo");
                       voltaPraLista.putExtra("grupo", grupo);
                       if(MainActivity.fa != null){
                           MainActivity.fa.finish();
                       }
                   } else {
                       //veio dos enigmas
                       voltaPraLista = new Intent(PreRollRewardActivity.this, EnigmaActivity.class);
                       voltaPraLista.putExtra("dialog", "veioDoVideo");
                       if(MainEnigmaActivity.ea != null){
                           MainEnigmaActivity.ea.finish();
                       }
                   }
                   //Finisha a mainEnigmaActivity e/ou MainActivity, adiciona o dialog no intent, e inicia a atividade dependendo do flag do intent inicial
                   startActivity(voltaPraLista);
                   finish();
               }

           }
       });


    }

    private void cancelandoAd() {
        imgDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal is reported before finishing, the same as in onBackPressed, so closing
                // by either route has the same effect.
                ControlaChartBoostReward.dimissedRewardVideo(getApplicationContext());
                finish();
            }
        });
    }

    private void fazFindViewById() {
        textoPromocional = (TextView) findViewById(R.id.textoPromocional);
        imgDismiss = (ImageView) findViewById(R.id.imgDismiss);
        btnEarnCoin = (CardView) findViewById(R.id.btnEarnCoin);
    }

    @Override
    public void onBackPressed() {

        ControlaChartBoostReward.dimissedRewardVideo(getApplicationContext());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
        try{
            imgDismiss.setOnClickListener(null);
            btnEarnCoin.setOnClickListener(null);
        }catch (Exception e){

        }

    }
}
