/*
 * Both methods open an HttpURLConnection and hand it to leResposta, which reads the whole body as
 * UTF-8 and always disconnects. The caller must run them off the main thread, since they block on
 * the network.
 */
package countz.memeproject.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests to the sheets (GET, JSON) and to the forms (POST, url-encoded form); both return the reply
 * body, and an error status throws.
 */
public class HttpRequest {

    /**
     * No request method is set, so this is a GET; the timeout is in milliseconds and covers both
     * connecting and each read.
     */
    public String getJSON(String url, int timeout) throws IOException {
        HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
        conexao.setConnectTimeout(timeout);
        conexao.setReadTimeout(timeout);
        return leResposta(conexao);
    }

    public String sendPost(String url, String dados) throws IOException {
        HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
        conexao.setRequestMethod("POST");
        // setDoOutput lets the body be written; the body must already be url-encoded text such as
        // "a=1&b=2".
        conexao.setDoOutput(true);
        conexao.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // Writing the body sends the request; the reply is read only after the stream is closed.
        OutputStream saida = conexao.getOutputStream();
        saida.write(dados.getBytes("UTF-8"));
        saida.close();
        return leResposta(conexao);
    }

    /**
     * For an error status such as 404 or 500, getInputStream throws an IOException, so callers get
     * an exception instead of the error page.
     */
    private String leResposta(HttpURLConnection conexao) throws IOException {
        try {
            InputStream entrada = conexao.getInputStream();
            ByteArrayOutputStream corpo = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int lidos;
            // Reads in 4 KB chunks until end of stream, writing only the bytes actually read in
            // each pass.
            while ((lidos = entrada.read(buffer)) != -1) {
                corpo.write(buffer, 0, lidos);
            }
            entrada.close();
            return corpo.toString("UTF-8");
        } finally {
            // In finally so the connection is dropped whether reading succeeds or throws.
            conexao.disconnect();
        }
    }
}
