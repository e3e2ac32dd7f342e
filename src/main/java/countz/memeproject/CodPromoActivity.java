/*
 * Lets the player redeem a promotional code. Tapping send starts a worker thread that downloads
 * the code sheet as JSON, looks for the typed code and sends a result code to a Handler, which
 * dismisses the spinner and shows a toast. A matching entry with valido 0 is rejected. Otherwise
 * the code is compared with the codes already saved on the device, and a new one is posted to a
 * form, added to the saved list and credited to the user. fazPostComCodigoUsado and
 * premiaComCodigo use the mReq and controlaJogo fields that the thread assigns first.
 */
package countz.memeproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import countz.memeproject.Util.CodesUsadosSharedPreferences;
import countz.memeproject.Util.HttpRequest;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.controller.SoundManager;
import countz.memeproject.modelo.CodigoPromo;
import countz.memeproject.modelo.Usuario;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CodPromoActivity extends Activity {

    private ProgressDialog dialog;
    private Handler handler;

    /**
     * Result codes passed as Message.what from the worker thread to the Handler. SEMINTERNET is
     * sent for any exception, not only for a failed connection.
     */
    public static int CODIGOINEXISTENTE=0;
    public static int CODIGOINVALIDO=1;
    public static int CODIGOVALIDO=2;
    public static int SEMINTERNET=-1;
    /**
     * Sheet endpoint whose response is expected to look like {"Sheet1":[...]}; the array is parsed
     * as CodigoPromo entries.
     */
    private static String URLCODIGOS="https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_CODES_SHEET_ID&sheet=Sheet1";
    /**
     * Form endpoint that receives one POST for each code redeemed on this device.
     */
    private static String URLCONTROLE="https://docs.google.com/forms/d/e/YOUR_FORM_ID/formResponse";

    private CardView btnSend;
    private Button btnDimiss;

    private HttpRequest mReq;
    private EditText editCodigo;
    private ControlaJogo controlaJogo;
    private Usuario usuario;
    /**
     * Response body of the last form POST; it is only printed.
     */
    private String resultadoPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Dimming what lies behind makes this activity look like a dialog over the previous
        // screen.
        getWindow().setDimAmount(0.8f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.activity_cod_promo);

        fazFindViewById();
        btnDimiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(SoundManager.MINIMIZA);
                finish();
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new spinner is created on each send; the Handler dismisses it whatever the
                // outcome.
                dialog = new ProgressDialog(CodPromoActivity.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setMessage("Enviando. Favor aguarde...");
                dialog.setIndeterminate(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                //Inicia thread para buscar dados online
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        {
                            try {

                                controlaJogo = new ControlaJogo(CodPromoActivity.this);

                                // The user is loaded inside the thread because premiaComCodigo and
                                // the POST both need it.
                                usuario = controlaJogo.pegaJogadorDoBanco();

                                //Fazendo request

                                mReq = new HttpRequest();

                                String json = mReq.getJSON(URLCODIGOS, 90000);

                                System.out.println("Json: " + json);

                                //remove o objeto externo para sobrar so o array
                                json=json.replace("{\"Sheet1\":","");
                                json=json.replace("]}","]");

                                Gson gson=new Gson();
                                Type typecodigos1 = new TypeToken<Collection<CodigoPromo>>(){}.getType();
                                Collection<CodigoPromo> enums = gson.fromJson(json,typecodigos1);
                                // The parsed collection is copied into a list so it can be walked
                                // by index.
                                List<CodigoPromo> listCodes = new ArrayList(enums);

                                // The input is upper-cased, so a sheet entry only matches if it is
                                // stored in upper case, e.g. typed "promo1" matches "PROMO1".
                                String codigo=editCodigo.getText().toString().toUpperCase();

                                boolean temAlgoValido=false;

                                // Only the first matching entry counts, because both branches
                                // leave the loop through return or break.
                                for (int i =0; i < listCodes.size();i++) {

                                    if (codigo.equals(listCodes.get(i).getCodigo())){

                                        if (listCodes.get(i).getValido()==0){

                                            // Returning here skips the CODIGOINEXISTENTE check at
                                            // the end, so a disabled code gets only one toast.
                                            handler.sendEmptyMessage(CODIGOINVALIDO);
                                            return;

                                        }else{

                                            // This is set before the local check so that a code
                                            // already used on this device does not also report
                                            // CODIGOINEXISTENTE.
                                            temAlgoValido=true;

                                            CodesUsadosSharedPreferences salvar=new CodesUsadosSharedPreferences();
                                            List<CodigoPromo> salvados=salvar.getFavorites(CodPromoActivity.this);

                                            // When no saved list comes back, the else branch
                                            // starts a new one with this code.
                                            if (salvados!=null){

                                                boolean invalidado=false;

                                                for (int x=0;x<salvados.size();x++){
                                                    if (salvados.get(x).getCodigo().equals(listCodes.get(i).getCodigo())){
                                                        handler.sendEmptyMessage(CODIGOINVALIDO);
                                                        invalidado=true;
                                                    }
                                                }

                                                if (!invalidado){
                                                    // The POST runs first. If it throws, the catch sends
                                                    // SEMINTERNET, and the code is neither saved locally
                                                    // nor credited.
                                                    fazPostComCodigoUsado(listCodes.get(i),usuario);

                                                    salvados.add(listCodes.get(i));
                                                    salvar.saveFavorites(CodPromoActivity.this,salvados);

                                                    // premiaComCodigo finishes the activity; the
                                                    // CODIGOVALIDO message is still sent afterwards and
                                                    // shows its toast.
                                                    premiaComCodigo(listCodes.get(i),usuario);

                                                    handler.sendEmptyMessage(CODIGOVALIDO);
                                                }
                                            }else{
                                                fazPostComCodigoUsado(listCodes.get(i),usuario);

                                                salvados=new ArrayList<CodigoPromo>();
                                                salvados.add(listCodes.get(i));

                                                salvar.saveFavorites(CodPromoActivity.this,salvados);

                                                premiaComCodigo(listCodes.get(i),usuario);

                                                handler.sendEmptyMessage(CODIGOVALIDO);
                                            }
                                            break;
                                        }
                                    }
                                }

                                if (!temAlgoValido){
                                    handler.sendEmptyMessage(CODIGOINEXISTENTE);
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                                //Envia msg pra mensagem de erro caso nao consiga fazer request do json
                                handler.sendEmptyMessage(SEMINTERNET);

                            }
                        }
                    }
                });


                //handler para atualizar a view de dentro do metodo assync
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg){
                        dialog.dismiss();

                        System.out.println("Handler msg "+msg);

                        if (msg.what==CODIGOINEXISTENTE){
                            Toast.makeText(CodPromoActivity.this,"Este código não existe", Toast.LENGTH_LONG).show();
                        } else if (msg.what==CODIGOINVALIDO){
                            Toast.makeText(CodPromoActivity.this,"Este código não é mais válido", Toast.LENGTH_LONG).show();
                        } else if (msg.what==CODIGOVALIDO){
                            Toast.makeText(CodPromoActivity.this,"Código utilizado com sucesso", Toast.LENGTH_LONG).show();
                        } else if (msg.what==SEMINTERNET){
                            Toast.makeText(CodPromoActivity.this,"Verifique sua conexão com a internet", Toast.LENGTH_LONG).show();
                        }

                        // The base handleMessage is called after the toast for every result code.
                        super.handleMessage(msg);
                    }
                };
                t.start();
            }
        });
    }

    /**
     * Adds the code's coins to the user's balance; for example 120 coins plus a code worth 50
     * saves 170. The premium flag is copied from the code only while the user's premium is 0, so
     * an existing premium value is never overwritten. The user is then stored through controlaJogo
     * and the activity is finished.
     */
    private void premiaComCodigo(CodigoPromo codigoPromo, Usuario usuario) {

        int dinheiro=usuario.getDinheiro();

        dinheiro+=codigoPromo.getMoeda();

        usuario.setDinheiro(dinheiro);

        if (usuario.getPremium()==0){
            usuario.setPremium(codigoPromo.getPremmy());
        }

        controlaJogo.alteraUsuario(usuario);

        finish();
    }

    /**
     * Builds a form-urlencoded body with the code, the user id and the code's valido value, and
     * sends it with the mReq created by the worker thread. An exception here travels up to the
     * thread's catch.
     */
    private void fazPostComCodigoUsado(CodigoPromo codigoPromo,Usuario u) throws Exception{

        String col1=String.valueOf(codigoPromo.getCodigo());
        String col2=String.valueOf(u.getId());
        String col3=String.valueOf(codigoPromo.getValido());

        // Each value is URL-encoded so that spaces or symbols in it cannot break the key=value&...
        // body.
        String data="entry.1327615210="+URLEncoder.encode(col1)+"&entry.1909949594="+URLEncoder.encode(col2)+"&entry.978306586="+URLEncoder.encode(col3);

        resultadoPost=mReq.sendPost(URLCONTROLE,data);

        System.out.println("voltou um "+resultadoPost);

    }

    private void fazFindViewById() {
        btnSend=(CardView)findViewById(R.id.btnSend);
        btnDimiss=(Button) findViewById(R.id.botaoDismiss);
        editCodigo=(EditText)findViewById(R.id.editCodigo);
    }

    /**
     * Back behaves like the dismiss button: it plays the same sound and closes the dialog.
     */
    @Override
    public void onBackPressed() {
        SoundManager.playSound(SoundManager.MINIMIZA);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listeners are cleared in a try so that missing views cannot make onDestroy throw.
        try{
            btnDimiss.setOnClickListener(null);
            btnSend.setOnClickListener(null);
        }catch (Exception e){

        }
    }
}
