/*
 * Turns a purchased product code into a coin amount and a premium flag, adds them to the stored
 * user, and separately reports purchase details to a Google Forms endpoint on a background thread.
 * verificaTipo must run before adicionaNoBanco: until then dinheiroRecebido and premium are 0, so
 * adicionaNoBanco would save the user unchanged. postData does not depend on the other two
 * methods.
 */
package countz.memeproject.helper;

import android.content.Context;

import countz.memeproject.Util.HttpRequest;
import countz.memeproject.billing.Purchase;
import countz.memeproject.dao.MemeDAO;
import countz.memeproject.modelo.Usuario;

import java.net.URLEncoder;

public class ComprasApp {

    private int premium = 0;
    private MemeDAO memeDAO;
    private int dinheiroRecebido;
    private String tipoComprado;
    private Context context;

    public ComprasApp(String tipoComprado, Context context) {
        this.tipoComprado = tipoComprado;
        this.context = context;
    }


    /**
     * Reads the sku, order id and developer payload on the calling thread, then posts them
     * URL-encoded as three form fields from a new thread; the caller gets no result, and any send
     * failure is only printed.
     */
    public void postData(Purchase info) {

        final String col1 = info.getSku();
        final String col2 = info.getOrderId();
        final String col3 = info.getDeveloperPayload();


        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                String fullUrl = "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/formResponse";
                HttpRequest mReq = new HttpRequest();
                String data = "entry.170247786=" + URLEncoder.encode(col1)
                        + "&entry.207623137=" + URLEncoder.encode(col2)
                        + "&entry.6984389=" + URLEncoder.encode(col3);
                try {
                    mReq.sendPost(fullUrl, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * Loads the user, sets premium only if it was 0 and this purchase is premium, adds the coins,
     * saves and closes the DAO. Example: a balance of 100 after COINS750 becomes 850, and 750 is
     * returned.
     */
    public int adicionaNoBanco() {
        this.memeDAO = new MemeDAO(context);
        Usuario usuario = memeDAO.buscaUsuario();

        if (usuario.getPremium() == 0 && premium == 1){
            System.out.println("Entrou na p.a");
            usuario.setPremium(1);
        }

        System.out.println("adicionaNoBanco - Usuario Premmy: " + usuario.getPremium() + "Valor Premium " + premium);
        int dinheiro = usuario.getDinheiro();
        dinheiro += dinheiroRecebido;
        usuario.setDinheiro(dinheiro);
        memeDAO.alteraUsuario(usuario);
        memeDAO.close();

        return dinheiroRecebido;
    }

    /**
     * Matching ignores case, so "coins350" counts; an unknown code leaves both fields unchanged.
     */
    public void verificaTipo() {

        if (tipoComprado.equalsIgnoreCase("COINS350")) {
            dinheiroRecebido = 350;
        } else if (tipoComprado.equalsIgnoreCase("PREMIUM")) {
            dinheiroRecebido = 500;
            this.premium = 1;
        } else if (tipoComprado.equalsIgnoreCase("COINS750")) {
            dinheiroRecebido = 750;
        } else if (tipoComprado.equalsIgnoreCase("COINS2000")) {
            dinheiroRecebido = 2000;
        } else if (tipoComprado.equalsIgnoreCase("COINS4000")) {
            dinheiroRecebido = 4000;
        } else if (tipoComprado.equalsIgnoreCase("COINS10000")) {
            dinheiroRecebido = 10000;
        }
    }
}
