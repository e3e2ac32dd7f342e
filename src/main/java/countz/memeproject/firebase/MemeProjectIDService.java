package countz.memeproject.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

// Recebe o token de ID do firebase quando ele é renovado
    public class MemeProjectIDService extends FirebaseInstanceIdService {


    /**
     * Called when the Firebase instance ID token changes; the new token is read again here rather
     * than passed in.
     */
    @Override
    public void onTokenRefresh(){
        System.out.println("Cheguei no onTokenRefresh");
       String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Mostra o token no logCat
        Log.d("ContentValues", "Refreshed token firebase: " + refreshedToken);
        enviaTokenParaServidor(refreshedToken);
    }

    /**
     * Receives every refreshed token; the body is empty, so the token goes nowhere after being
     * logged.
     */
    private void enviaTokenParaServidor(String refreshedToken) {

    }

}
