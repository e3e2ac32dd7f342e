/*
 * Runs a started service that, two hours after a start request, shows a free-letter notification
 * for the player's first unfinished level. onStartCommand schedules one delayed runnable on a
 * Handler and uses the executando flag so repeated start requests do not stack further timers.
 * When the runnable fires, sendNotification loads and rebuilds the level, buys one letter through
 * ControlaJogo, and posts a notification naming it. After that the flag is cleared, so the next
 * start request schedules a new timer.
 */
package countz.memeproject.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import countz.memeproject.FirstActivity;
import countz.memeproject.R;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.controller.PrimeiroBtn;
import countz.memeproject.helper.FaseHelper;
import countz.memeproject.modelo.Botao;
import countz.memeproject.modelo.LinhaResposta;
import countz.memeproject.modelo.Nivel;

public class NotificationService extends Service {

    private Handler handler;

    private long tempo = 7200000; //2h

    private final static String TAG = "NotificationService";

    private boolean executando = false;

    private Nivel nivel;

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        super.onStartCommand(intent, flags, startId);

        // While a timer is pending, further start requests are ignored, so at most one
        // notification is scheduled per cycle.
        if(executando==false){
            executando = true;

            handler = new Handler();
            handler.postDelayed(runnable, tempo);
        }

        // START_STICKY lets the system recreate the service after killing it, and onCreate then
        // resets the flag.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate");
        executando = false;
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        super.onDestroy();
    }


    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            sendNotification(NotificationService.this);
            // The flag is cleared only after the notification attempt, so a start request arriving
            // during sendNotification does not schedule a second timer.
            executando = false;
        }
    };


    /**
     * Any exception while loading the level or building the notification is printed, and then no
     * notification is posted.
     */
    public void sendNotification(Context context) {
        try {
            FaseHelper faseHelper = new FaseHelper();
            PrimeiroBtn btnComprouLetra = new PrimeiroBtn();

            ControlaJogo controlaJogo = new ControlaJogo(context);

            nivel = controlaJogo.pegaPrimeiroNivelNaoConcluido(controlaJogo.pegaJogadorDoBanco());

            if(nivel!=null) {
                // The level is read again with its stored letters and buttons, as the level screen
                // reads it.
                nivel = controlaJogo.devolveNivelEscolhido(nivel);
                // When the level has no stored buttons, they are generated from the answer before
                // the answer lines are built.
                if (nivel.getBotao() == null) {
                    nivel = faseHelper.geraOsBotoesDoNivelApartirDaResposta(nivel);
                }
                if (nivel.getLinharesposta() == null) {
                    nivel.setLinharesposta(faseHelper.geraAListaDeLinhaRespostaDoNivelApartirDaResposta(nivel));
                } else {
                    nivel.setLinharesposta(faseHelper.geraAListaDeLinhaRespostaApartirDoBd(nivel));

                    // Each answer line that records a button index marks that button with
                    // highlight "1" and hides it, so the level matches what the player already
                    // filled in.
                    for (int i = 0; i < nivel.getLinharesposta().size(); i++) {
                        if (nivel.getLinharesposta().get(i).getIndexDoBotao() != null) {
                            Botao b = nivel.getBotao().get(Integer.parseInt(nivel.getLinharesposta().get(i).getIndexDoBotao()));
                            b.setDestaque(String.valueOf(1));
                            desapareceBotao(b);
                        }
                    }
                }

                // These PrimeiroBtn calls run in this order: swap the letter, find the button
                // index, then update the clicked-button list.
                nivel = btnComprouLetra.trocaLetraCertaPelaErrada(nivel);

                int index = btnComprouLetra.achaIndexDoBotao();

                desapareceBotao(nivel.getBotao().get(index));

                btnComprouLetra.devolveListaBotoesClicadosAtualizado();

                System.out.println("Nivel " + nivel.getResposta());

                // The letter shown in the notification comes from the answer line that this
                // purchase returns.
                LinhaResposta linhaResposta = controlaJogo.comprouUmaLetra(nivel, 0);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "channelId")
                        .setContentTitle("LETRA GRÁTIS")
                        .setContentText("A próxima letra do meme " + nivel.getNivelId() + " é " + linhaResposta.getLetra() + "!")
                        .setAutoCancel(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mBuilder.setSmallIcon(R.drawable.trollwhite);

                    mBuilder.setColor(getResources().getColor(R.color.golden));
                } else {
                    mBuilder.setSmallIcon(R.drawable.avatar);

                    mBuilder.setColorized(true);
                }

                Intent intent = new Intent(this, FirstActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_CANCEL_CURRENT drops any earlier pending intent for request code 0, so only
                // the newest one opens FirstActivity.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                mBuilder.setContentIntent(pendingIntent);
                NotificationManager mNotificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // From Android 8 a notification shows only on a channel that was created.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotificationManager.createNotificationChannel(new NotificationChannel("channelId",
                            "Letra grátis", NotificationManager.IMPORTANCE_DEFAULT));
                }
                // The fixed id 1 means a new free-letter notification replaces an earlier one
                // instead of adding another.
                mNotificationManager.notify(1, mBuilder.build());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the nivel field, so it must be called only after nivel is loaded, and the button's
     * idBotao must parse to a valid index in that level's button list.
     */
    private void desapareceBotao(Botao b){
        if(b.getDestaque()==null) {
        }
        b.setAparece(0);
        nivel.getBotao().set(Integer.parseInt(b.getIdBotao()),b);
    }

}
