/*
 * Lists the game's groups with the player's money and level shown above the list. The groups come
 * from BancoDeGrupos, while the player and levels come from ControlaJogo, and all of them are
 * handed to GrupoAdapter. Tapping any row opens the levels screen. The back button and the system
 * back key both start a new FirstActivity, because the menu finishes itself when it opens this
 * screen. The money button opens the purchase screen above this one.
 */
package countz.memeproject;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import countz.memeproject.adapter.GrupoAdapter;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.controller.SoundManager;
import countz.memeproject.db.BancoDeGrupos;
import countz.memeproject.modelo.Grupo;
import countz.memeproject.modelo.Nivel;
import countz.memeproject.modelo.Usuario;

import java.util.List;

public class GrupoActivity extends AppCompatActivity {
    ListView listaView;
    Usuario usuario;
    List<Nivel> niveis;
    private LinearLayout btnBack, btnMoney;
    private TextView moneyText, nivelText;
    private ControlaJogo controlaJogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_grupo);

        //Criando lista de grupos
        BancoDeGrupos bdGrupos = new BancoDeGrupos();
        List<Grupo> grupos = bdGrupos.criandoGrupos();

        //Carregando lista, jogador e níveis
        listaView = (ListView) findViewById(R.id.listaGrupos);
        // The controller must exist before attDinheiro and nivelTotal, which read the player
        // through it.
        controlaJogo = new ControlaJogo(this);
        usuario = controlaJogo.pegaJogadorDoBanco();
        niveis = controlaJogo.buscaNiveis();

        //Atualizando o valor de dinheiro e nível na tela
        attDinheiro();
        nivelTotal();

        //Conectando o adapter ao ListView
        GrupoAdapter grupoAdapter = new GrupoAdapter(this,this, niveis, grupos);
        listaView.setAdapter(grupoAdapter);

        //Fechamento da activity
        btnBack = (LinearLayout) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(SoundManager.MENUCLICK);
                // A new FirstActivity is started because the menu was finished when it opened this
                // screen, so there is nothing underneath to return to.
                Intent voltaPraFirst = new Intent(GrupoActivity.this, FirstActivity.class);
                startActivity(voltaPraFirst);
                finish();
            }
        });

        listaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SoundManager.playSound(SoundManager.MENUCLICK);
                GrupoActivity.this.finish();
                Intent vaiProsNiveis = new Intent(GrupoActivity.this, NiveisActivity.class);
                startActivity(vaiProsNiveis);
            }
        });

        btnMoney = (LinearLayout) findViewById(R.id.btnMoney);
        btnMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Tocando som
                SoundManager.playSound(SoundManager.MAXIMIZA);

                Intent irProMoneyModal = new Intent(GrupoActivity.this, DialogCompraActivity.class);
                startActivity(irProMoneyModal);
            }
        });

    }

    private void nivelTotal(){
        nivelText = (TextView) findViewById(R.id.nivel);
        nivelText.setText(String.valueOf(usuario.getNivel()));
    }

    private void attDinheiro(){
        moneyText = (TextView) findViewById(R.id.money);
        // This local variable hides the field and reads the player from the database again, so the
        // money shown comes from this fresh read.
        Usuario usuario = controlaJogo.pegaJogadorDoBanco();
        moneyText.setText(String.valueOf(usuario.getDinheiro()));
    }

    //Botão back volta para a FirstActivity
    @Override
    public void onBackPressed() {
        Intent voltaPraFirst = new Intent(this,
                FirstActivity.class);
        startActivity(voltaPraFirst);
        finish();
    }

    /**
     * The body is empty, and the superclass method is not called.
     */
    public void onWindowFocusChanged(boolean hasFocus){
    }

    @Override
    protected void onDestroy() {
        System.out.println("GrupoActivity, onDestroy");
        super.onDestroy();
        // Clearing the listeners is wrapped in a catch that swallows any exception.
        try{
            btnBack.setOnClickListener(null);
            listaView.setOnItemClickListener(null);
            btnMoney.setOnClickListener(null);
        }catch (Exception e){
        }
    }

}
