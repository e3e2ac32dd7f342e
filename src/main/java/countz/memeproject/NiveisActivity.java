/*
 * Shows the levels of one group in a four-column grid. The group arrives as the serializable
 * "grupo" extra, every level is loaded through MemeDAO, and only the slice from the group's first
 * level to its last is given to NiveisAdapter. onCreate then sets up the coin counter, the back
 * and shop buttons, the one-time unlock and completion notices, and a promo dialog paced by static
 * counters in ControlaPromoPool. onResume re-reads the coin balance, so a purchase made in
 * DialogCompraActivity shows up on return.
 */
package countz.memeproject;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import countz.memeproject.Util.MyDialog;
import countz.memeproject.ad.ControlaPromoPool;
import countz.memeproject.adapter.NiveisAdapter;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.controller.SoundManager;
import countz.memeproject.dao.MemeDAO;
import countz.memeproject.db.BancoDeGrupos;
import countz.memeproject.modelo.Grupo;
import countz.memeproject.modelo.Nivel;
import countz.memeproject.modelo.NotificationNiveis;
import countz.memeproject.modelo.Usuario;

import java.util.ArrayList;
import java.util.List;

public class NiveisActivity extends AppCompatActivity {

    RecyclerView relNiveis;
    NiveisAdapter niveisAdapter;
    private LinearLayout btnBack;
    private LinearLayout btnMoney;
    private TextView moneyText;
    private ControlaJogo controlaJogo;
    private List<Nivel> niveis,todosOsNiveis;
    private Grupo grupo;
    private MemeDAO memeDAO;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_niveis);

        verificaVideoRewardCallback();

        // Without a group there is nothing to show, so the screen returns to GrupoActivity.
        grupo = (Grupo) getIntent().getSerializableExtra("grupo");
        if(grupo == null){
            finish();
            Intent volta = new Intent(NiveisActivity.this,GrupoActivity.class);
            startActivity(volta);
        }

        memeDAO = new MemeDAO(getApplicationContext());
        todosOsNiveis = memeDAO.buscaNiveis();
        // The DAO is closed straight after the single query, because the full list is already held
        // in memory.
        memeDAO.close();

        niveis = new ArrayList<>();

        try {
            // Group bounds are 1-based and inclusive: inicioNivel 11 and fimNivel 20 take indices
            // 10 through 19, which is ten levels.
            for (int i = grupo.getInicioNivel() - 1; i < grupo.getFimNivel(); i++) {
                niveis.add(todosOsNiveis.get(i));
            }
        } catch (Exception e){
            finish();
            Intent volta = new Intent(NiveisActivity.this,GrupoActivity.class);
            startActivity(volta);
        }

        adaptandoNiveis();
        botaoBack();
        attDinheiro();
        loja();
        verificaModalPassouDeGrupo();
        exibeModaisPromo();
    }


    private void loja(){
        btnMoney = (LinearLayout) findViewById(R.id.btnMoney);
        btnMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundManager.MAXIMIZA);
                Intent irProMoneyModal = new Intent(NiveisActivity.this,DialogCompraActivity.class);
                startActivity(irProMoneyModal);
            }
        });
    }

    private void verificaVideoRewardCallback() {
        String dialog = getIntent().getStringExtra("dialog");
        // Any non-null "dialog" extra triggers the success dialog; PreRollRewardActivity sends
        // "veioDoVideo" after a rewarded video.
        if(dialog != null){
            SoundManager.playSound(SoundManager.MAXIMIZA);
            MyDialog.chamaDialogo(this, MyDialog.MODALMSGSUCCESS, "Pesadão!", "Você recebeu moedas grátis!");
        }
    }

    private void attDinheiro() {
        moneyText = (TextView) findViewById(R.id.money);
        controlaJogo = new ControlaJogo(NiveisActivity.this);
        Usuario usuario = controlaJogo.pegaJogadorDoBanco();
        // Called from both onCreate and onResume, so the displayed balance is re-read from the
        // database each time.
        moneyText.setText(String.valueOf(usuario.getDinheiro()));
    }

    private void adaptandoNiveis() {
        relNiveis = (RecyclerView) findViewById(R.id.relNiveis);
        relNiveis.setHasFixedSize(true);
        relNiveis.setItemViewCacheSize(20);
        niveisAdapter = new NiveisAdapter(this,grupo,niveis);
        // Four columns, scrolling vertically, not reversed.
        relNiveis.setLayoutManager(new GridLayoutManager(this,4,GridLayoutManager.VERTICAL,false));
        relNiveis.setAdapter(niveisAdapter);
    }

    private void botaoBack() {
        btnBack = (LinearLayout) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundManager.MENUCLICK);
                Intent voltaPraFirst = new Intent(NiveisActivity.this,GrupoActivity.class);
                startActivity(voltaPraFirst);
                finish();
            }

        });
    }

    private void verificaModalPassouDeGrupo() {
        BancoDeGrupos bdGrupos = new BancoDeGrupos();
        List<Grupo> grupos = bdGrupos.criandoGrupos();
        controlaJogo = new ControlaJogo(this);
        Usuario usuario = controlaJogo.pegaJogadorDoBanco();
        NotificationNiveis notNiveis = controlaJogo.buscaNotificacoes();

        // The completion promo opens only once: zerou is set to 1 and saved right after, and a
        // nonzero zerouEnviado also blocks it.
        if(usuario.getNivel() >= ControlaJogo.ULTIMONIVEL && notNiveis.getZerou() == 0 && usuario.getZerouEnviado() == 0){
            Intent vaiProZerou = new Intent(this,PromoSamActivity.class);
            startActivity(vaiProZerou);
            notNiveis.setZerou(1);
            controlaJogo.salvaNotification(notNiveis);
        }

        // Index i of the group list is also used as index i of the notification array, so both
        // must keep the same order.
        for (int i = 0; i < grupos.size(); i++) {
            // The match is exact: if a group unlocks at level 30, the dialog can appear only while
            // the user's level is exactly 30, not at 31.
            if (grupos.get(i).getQtdDesbloqueio() == usuario.getNivel()) {
                int[] notification = notNiveis.getNotification();
                if (notification[i] == 0 && usuario.getNivel() != 0) {
                    MyDialog.chamaDialogo(this, 2, "Novo Nível!", "Você desbloqueou um novo nível!");
                    notification[i] = 1;
                    notNiveis.setNotification(notification);
                    controlaJogo.salvaNotification(notNiveis);
                    // Returning after the first new notice means at most one unlock dialog appears
                    // per screen visit.
                    return;
                }
            }
        }

    }

    private void exibeModaisPromo() {
        // The counters are static, so they keep counting across every NiveisActivity opened in the
        // same process.
        ControlaPromoPool.passouNoNivel++;
        System.out.println("Passadas exibidas " + ControlaPromoPool.passouNoNivel + "Promo exibida: " + ControlaPromoPool.exibiuPromo);

        // With passadasMaxima at 3 and exibidaMaxima at 2, say, visits 3 and 6 show
        // "primeiraExibicao" (exibiuPromo goes to 1, then 2), and visit 9 shows "terceiraExibicao"
        // and resets both counters.
        if(ControlaPromoPool.passouNoNivel >= ControlaPromoPool.passadasMaxima){
            //espera atingir o máximo de exibições para mostrar a promo final
            if(ControlaPromoPool.exibiuPromo >= ControlaPromoPool.exibidaMaxima){
                //mostra a promo e zera os pools
                Intent irParaJanelinhaDeAd = new Intent(this,DialogPromoActivity.class);
                irParaJanelinhaDeAd.putExtra("tipo", "terceiraExibicao");
                startActivity(irParaJanelinhaDeAd);
                ControlaPromoPool.passouNoNivel = 0;
                ControlaPromoPool.exibiuPromo = 0;

            } else {
                //exibe a promo, zera as passadas e incrementa as exibições
                Intent irParaJanelinhaDeAd = new Intent(this,DialogPromoActivity.class);
                irParaJanelinhaDeAd.putExtra("tipo", "primeiraExibicao");
                startActivity(irParaJanelinhaDeAd);
                ControlaPromoPool.passouNoNivel = 0;
                ControlaPromoPool.exibiuPromo++;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent voltaPraFirst = new Intent(NiveisActivity.this,GrupoActivity.class);
        startActivity(voltaPraFirst);
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (niveisAdapter != null){
            // Dropping the adapter reference together with the listeners below lets the views and
            // this activity be released.
            niveisAdapter = null;
        }
        try{
            btnMoney.setOnClickListener(null);
            btnBack.setOnClickListener(null);
        }catch (Exception e){

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        attDinheiro();
    }
}
