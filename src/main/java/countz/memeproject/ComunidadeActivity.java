/*
 * Fetches the community list from a sheet and shows it as a three-column grid. buscandoInfo shows
 * a spinner and starts a thread that strips the outer Sheet1 object and parses Comunidade items
 * into the comunidade field. The thread then signals 0, or 1 on any exception. The Handler
 * dismisses the spinner, builds the grid on 0, and on failure or an empty list opens FirstActivity
 * with a connection toast. Back leads to MoreActivity.
 */
package countz.memeproject;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import countz.memeproject.Util.HttpRequest;
import countz.memeproject.adapter.ComunidadeAdapter;
import countz.memeproject.modelo.Comunidade;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ComunidadeActivity extends AppCompatActivity {


    /**
     * Filled by the worker thread and read by the Handler; it stays null if the request or parse
     * fails.
     */
    List<Comunidade> comunidade;
    RecyclerView recyclerComunidade;
    ComunidadeAdapter comunidadeAdapter;
    private static String URLCOMU="https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_COMMUNITY_SHEET_ID&sheet=Sheet1";

    private ProgressDialog dialog;
    private HttpRequest mReq;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_comunidade);

        buscandoInfo();
    }

    public void buscandoInfo(){

        dialog = new ProgressDialog(ComunidadeActivity.this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Acessando. Favor aguarde...");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        //Inicia thread para buscar dados online
        Thread t = new Thread(new Runnable() {
            public void run() {
                {
                    try {

                        //Fazendo request
                        mReq = new HttpRequest();
                        String json = mReq.getJSON(URLCOMU,90000);
                        //remove o objeto externo para sobrar so o array
                        json=json.replace("{\"Sheet1\":","");
                        json=json.replace("]}","]");

                        Gson gson=new Gson();
                        Type typeEstilos = new TypeToken<Collection<Comunidade>>(){}.getType();

                        Collection<Comunidade> enums = gson.fromJson(json,typeEstilos);
                        comunidade = new ArrayList(enums);

                        // The size is printed after the message is sent, so the Handler may
                        // already be running by then.
                        handler.sendEmptyMessage(0);

                        System.out.println("tamanho da temporada um "+comunidade.size());

                    }catch (Exception e) {
                        e.printStackTrace();
                        //Envia msg pra mensagem de erro caso nao consiga fazer request do json
                        handler.sendEmptyMessage(1);

                    }
                }
            }
        });


        //handler para atualizar a view de dentro do metodo assync
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg){
                dialog.dismiss();

                if (msg.what==0){

                    geraBotoesComunidades();

                }

                System.out.println("Handler msg "+msg);

                // msg.what==1 is tested first, so comunidade.size() runs only when parsing
                // succeeded and the list is not null.
                if (msg.what==1){
                    naoGerouLista();

                }else if (comunidade.size()<1){

                    naoGerouLista();

                }else{
                    super.handleMessage(msg);
                }

            }
        };
        t.start();
    }

    /**
     * Binds the parsed list to a vertical grid of 3 columns, keeping up to 20 offscreen item views
     * cached.
     */
    private void geraBotoesComunidades() {

        recyclerComunidade = (RecyclerView)findViewById(R.id.recComunidades);
        recyclerComunidade.setHasFixedSize(true);
        recyclerComunidade.setItemViewCacheSize(20);
        comunidadeAdapter=new ComunidadeAdapter(this,comunidade);
        recyclerComunidade.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL,false));
        recyclerComunidade.setAdapter(comunidadeAdapter);

    }

    /**
     * Opens FirstActivity without finishing this activity, then shows the connection toast.
     */
    private void naoGerouLista() {

        Intent voltaProFirst=new Intent(this,FirstActivity.class);
        startActivity(voltaProFirst);
        Toast.makeText(getApplicationContext(),"Verifique sua conexão com a internet",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {

        Intent voltaProFirst=new Intent(this,MoreActivity.class);
        startActivity(voltaProFirst);
        finish();
    }
}
