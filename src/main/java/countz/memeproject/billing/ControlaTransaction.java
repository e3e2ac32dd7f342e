/*
 * Application subclass that sets up app-wide libraries at launch and runs the in-app purchase
 * flow. onCreate installs Fresco, creates the IabHelper, initialises Mobile Ads and logs a
 * Firebase event, each ad and analytics step guarded so a failure does not stop startup. buy maps
 * the tapped button to a product id and launches the purchase with the player's id as payload.
 * When a purchase finishes, coin packs are consumed, and a worker thread checks the purchase with
 * the Google Play Developer API, credits coins through ComprasApp and reports to a main-thread
 * Handler that shows a toast. A static reference to the instance gives other classes a global
 * Context.
 */
package countz.memeproject.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.MobileAds;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.androidpublisher.AndroidPublisher;
import com.google.api.services.androidpublisher.model.ProductPurchase;
import com.google.firebase.analytics.FirebaseAnalytics;

import countz.memeproject.R;
import countz.memeproject.billing.IabHelper.IabAsyncInProgressException;
import countz.memeproject.billing.IabHelper.OnConsumeFinishedListener;
import countz.memeproject.billing.IabHelper.OnIabPurchaseFinishedListener;
import countz.memeproject.billing.IabHelper.QueryInventoryFinishedListener;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.helper.ComprasApp;
import countz.memeproject.modelo.Usuario;

import java.io.InputStream;
import java.util.Collections;

public class ControlaTransaction extends Application {
    /**
     * Order id of the last purchase that was processed, so a repeated callback for the same order
     * is not credited twice; starts as a value no real order id matches.
     */
    public String ULTIMACOMPRA = "nada";
    private IabHelper mHelper;
    /**
     * Filled from resources in onCreate and must be set before daUmNew builds the helper.
     */
    String base64EncodedPublicKey;
    private static Activity instanceActivity;
    /**
     * Created in the purchase listener just before the worker starts; the worker sends 1 for
     * success and 2 for any error.
     */
    private Handler handler;
    ControlaJogo controlaJogo;
    /**
     * Written by the worker thread and read by the handler when it builds the success toast.
     */
    private int valor;

    public static String produto1 = "coins350";
    public static String produto2 = "coins750";
    public static String produto3 = "coins2000";
    public static String produto4 = "coins4000";
    public static String produto5 = "premium";
    /**
     * Index order matters: buy uses positions 0 to 4, and the listener treats position 4 as the
     * one product that is not consumed.
     */
    public static String[] produtosId={produto1,produto2,produto3,produto4,produto5};
    private FirebaseAnalytics mFirebaseAnalytics;
    private static Application sApplication;

    /**
     * Creates the helper only once; setup runs asynchronously and a failure is only logged, so
     * mHelper stays non-null even when billing did not start.
     */
    public void daUmNew() {

        if (mHelper == null){

            mHelper = new IabHelper(this, base64EncodedPublicKey);
            mHelper.startSetup(new
                                       IabHelper.OnIabSetupFinishedListener() {
                                           public void onIabSetupFinished(IabResult result) {
                                               Log.i("Script","onIabSetupFinished()");
                                               if (result.isFailure()) {
                                                   Log.i("Script","onIabSetupFinished() : FAIL : " + result);
                                               }
                                               else {
                                                   Log.i("Script","onIabSetupFinished() : SUCCESS : " + result);
                                               }
                                           }
                                       });

        }
    }
    public IabHelper getmHelper() {
        return mHelper;
    }

    public void setmHelper(IabHelper mHelper) {
        this.mHelper = mHelper;
    }

    /**
     * Does nothing while mHelper is null; otherwise it reads the player from the database for the
     * payload and uses request code 1002 for every product. An IabAsyncInProgressException is
     * swallowed, so a tap while another billing call runs has no effect.
     */
    public void buy(View v, Activity activity) {
       if (mHelper != null) {
           System.out.println("Entrou sim no buy com o id: "+v.getId());
           controlaJogo=new ControlaJogo(this);
           Usuario u=controlaJogo.pegaJogadorDoBanco();
           String uiid=u.getId();
           // Each button id picks one entry of produtosId; a view with any other id launches
           // nothing, though the player lookup above still runs.
           if(v.getId() == R.id.coins350){

               try {
                  mHelper.launchPurchaseFlow(activity, produtosId[0], 1002,
                          mOnIabPurchaseFinishedListener,uiid);
               } catch (IabAsyncInProgressException e) {
              }
           }
           else if (v.getId() == R.id.coins750){
               try {
                   mHelper.launchPurchaseFlow(activity, produtosId[1], 1002,
                           mOnIabPurchaseFinishedListener,uiid);
               } catch (IabAsyncInProgressException e) {
               }


           }
           else if (v.getId() == R.id.coins2000){
               try {
                   mHelper.launchPurchaseFlow(activity, produtosId[2], 1002,
                           mOnIabPurchaseFinishedListener,uiid);
               } catch (IabAsyncInProgressException e) {
               }


           }
           else if (v.getId() == R.id.coins4000){
               try {
                   mHelper.launchPurchaseFlow(activity, produtosId[3], 1002,
                           mOnIabPurchaseFinishedListener,uiid);
               } catch (IabAsyncInProgressException e) {
               }


           }
           else if(v.getId()==R.id.premmy){
               try {
                   mHelper.launchPurchaseFlow(activity, produtosId[4], 1002,
                           mOnIabPurchaseFinishedListener,uiid);
               } catch (IabAsyncInProgressException e) {
               }
           }
       }
    }

    /**
     * Libera os recursos do mHelper
     */
    public void libera() {
        if (mHelper != null) {
            try {
                // dispose can throw while an asynchronous billing call is running; that case is
                // only printed.
                mHelper.dispose();
            } catch (IabAsyncInProgressException e) {
                System.out.println("Problema pra destruir o mHelper");
            }
        }
    }

    /**
     * Consulta as compras para verificar o status
     */
    public void bought() {
        Log.i("Script","bought()");

        if (mHelper != null) {

            try {
                // The inventory callback below only logs failures; a successful query changes no
                // state here.
                mHelper.queryInventoryAsync(mQueryInventoryFinishedListener);
            } catch (IabAsyncInProgressException e) {
            }
        }
    }

    private QueryInventoryFinishedListener mQueryInventoryFinishedListener = new QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            Log.i("Script","onQueryInventoryFinished()");
            if (result.isFailure()) {
                Log.i("Script","onQueryInventoryFinished() : FAIL : " + result);
            }
        }
    };
    private OnConsumeFinishedListener mOnConsumeFinishedListener = new OnConsumeFinishedListener() {

        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.i("Script","onConsumeFinished()");
            if (result.isFailure()){
                Log.i("Script","onConsumeFinished() : FAIL" + result);
            } else {
                Log.i("Script","onConsumeFinished(" + purchase.getSku() + ") : SUCCESS");
            }
        }
    };

    private OnIabPurchaseFinishedListener mOnIabPurchaseFinishedListener = new OnIabPurchaseFinishedListener() {

        @Override

        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.i("Script","onIabPurchaseFinished()");

            if (result.isFailure()) {
                Log.i("Script","onIabPurchaseFinished() : FAIL" + result);

            } else {
                // Every product except premium is consumed so it can be bought again; if the
                // consume cannot start because another call is running, the method returns before
                // any coins are credited.
                if(!purchase.getSku().toUpperCase().equalsIgnoreCase(produtosId[4].toUpperCase())){
                    try {
                        mHelper.consumeAsync(purchase,
                                mOnConsumeFinishedListener);
                    } catch (IabAsyncInProgressException e) {
                        return;
                    }
                }
                if (result.isSuccess()) {
                    final Purchase info=purchase;
                    // ULTIMACOMPRA is updated before the null check, so a purchase with a null
                    // order id still replaces the stored id but is not processed further.
                    if(!ULTIMACOMPRA.equalsIgnoreCase(info.getOrderId())){
                        ULTIMACOMPRA=info.getOrderId();
                        if(info.getOrderId()!=null){
                            // Only tokens longer than 40 characters go on to server verification;
                            // shorter ones are silently dropped.
                            if(info.getToken().length()>40) {
                                Thread t = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            /***Serviço de verificar compra para pegar informações com a Google***/
                                            String sku = info.getSku();
                                            String token = info.getToken();
                                            HttpTransport httpTransport = new NetHttpTransport();
                                            JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                                            // This URI is used only for the log line; the
                                            // credential is read from the key.json asset through
                                            // getAssets.
                                            Uri targetUri = Uri.parse("asset:///drawable/key.json");
                                            InputStream inputStream = getAssets().open("key.json");
                                            System.out.println("Caminho:  " + targetUri.getPath());
                                            // The service-account credential is limited to the
                                            // androidpublisher scope that the purchases API call
                                            // below requires.
                                            GoogleCredential credential = GoogleCredential.fromStream(inputStream).createScoped(Collections.singleton("https://www.googleapis.com/auth/androidpublisher"));

                                            AndroidPublisher publisher = new AndroidPublisher.Builder(httpTransport, jsonFactory, credential).setApplicationName("4 Fotos 1 Meme").build();
                                            // Network call made on this worker thread; it fetches
                                            // the purchase record by package name, product id and
                                            // token.
                                            ProductPurchase result = publisher.purchases().products().get("countz.memeproject" , sku, token).execute();
                                            Integer purchaseState = result.getPurchaseState();
                                            Long purchaseTimeMillis = result.getPurchaseTimeMillis();
                                            Integer consumptionState = result.getConsumptionState();
                                            String developerPayload = result.getDeveloperPayload();
                                            String OrderId = result.getOrderId();
                                            System.out.println("O item foi buscado: purchaseState: " + purchaseState + " Order Id: " + result.getOrderId() + " Developer Payload: " + result.getDeveloperPayload());
                                            // In the Play Developer API a purchaseState of 0 means
                                            // purchased; null or any other value, such as a
                                            // cancelled or pending purchase, shows the error toast
                                            // and credits nothing.
                                            if (purchaseState == null || purchaseState.intValue() != 0) {
                                                handler.sendEmptyMessage(2);
                                                return;
                                            }
                                            /***Se chegou aqui, a compra foi encontrada na Google, agora é só enviar o valor***/
                                            ComprasApp compras=new ComprasApp(info.getSku().toUpperCase(),getApplicationContext());
                                            compras.verificaTipo();
                                            valor = compras.adicionaNoBanco();
                                            compras.postData(info); //manda para o servidor

                                            handler.sendEmptyMessage(1);

                                        } catch (Exception e) {
                                            // Any failure, such as a missing asset, a network
                                            // error or a rejected credential, ends in message 2.
                                            e.printStackTrace();
                                            // o aviso de erro é mostrado pelo handler, na thread principal
                                            handler.sendEmptyMessage(2);
                                        }
                                    }
                                });
                                // The handler is assigned before t.start(), so the worker never
                                // sends to a null handler; its no-argument constructor binds it to
                                // the looper of the thread running this callback.
                                handler = new Handler() {
                                    public void handleMessage(Message msg) {
                                        int what = msg.what;
                                        if (what == 1) {
                                            try {
                                                // valor was set by the worker before it sent message
                                                // 1, so the toast shows the credited amount.
                                                Toast.makeText(getApplicationContext(), "Foi adicionado " + valor + " nas suas Coins, obrigado pelo suporte!", Toast.LENGTH_LONG).show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (what == 2) {
                                            Toast.makeText(getApplicationContext(), "Um erro ocorreu, contate nosso suporte!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                };
                                t.start();
                            }
                        }
                    }
                }
            }
        }
    };
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);//Inicia a biblioteca Fresco

        // The key is read before daUmNew because the helper is built from it.
        base64EncodedPublicKey = getString(R.string.google_key);
        try {
            daUmNew();
        }catch(Exception e){
            e.printStackTrace();
        }
        // Until this line getApplication returns null, so getContext called before onCreate would
        // throw.
        sApplication = this;

        try {
            // An ad initialisation failure is only printed and does not stop the rest of startup.
            MobileAds.initialize(this, getString(R.string.admob_id_app));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            // Logs a SELECT_CONTENT event with content type "logado" on every app start; any
            // exception is ignored.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString("content_type", "logado");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

            System.out.println("Firebase enviado logEvent");
        }catch (Exception e){

        }
    }

    /**
     * Guarda a activity informada
     */
    public static void enviaActivity(Activity activity){
        // Stored in a static field, so the activity reference outlives the caller until replaced.
        instanceActivity=activity;
    }
    public static Application getApplication() {
        return sApplication;
    }
    public static Context getContext() {
        // Depends on onCreate having set sApplication.
        return getApplication().getApplicationContext();
    }
}
