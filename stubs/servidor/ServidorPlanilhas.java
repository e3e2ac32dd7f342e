package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the Google servers the game talks to, which cannot be reached here: the Apps Script
 * that serves a sheet (GET script.google.com/macros/s/.../exec?id=SHEET) and the Google Forms that
 * take answers (POST docs.google.com/forms/d/e/.../formResponse). A sheet is the file SHEET.json in
 * the data folder, a JSON array of rows with the sheet's upper-case columns, served as
 * {"Sheet1":[...]}. Each form post is kept in a log file (target/servidor-envios.log) and in
 * {@link #envios}, and answered 200.
 * The run points those host names at this machine (jdk.net.hosts.file) and trusts the certificate
 * made at build time (javax.net.ssl.trustStore); the app's urls stay as they are.
 */
public class ServidorPlanilhas {

    /** The form posts received, as "path body". */
    public static final List<String> envios = Collections.synchronizedList(new ArrayList<String>());

    private static HttpsServer servidor;

    public static void main(String[] args) throws Exception {
        inicia(new File(System.getProperty("servidor.dados", "stubs/servidor")),
                new File(System.getProperty("servidor.keystore", "target/servidor.p12")), 443);
        System.out.println("Servidor das planilhas em https://script.google.com e https://docs.google.com (porta 443)");
    }

    public static synchronized void inicia(final File dados, File keystore, int porta) throws Exception {
        KeyStore chaves = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            chaves.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(chaves, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        servidor = HttpsServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        servidor.setHttpsConfigurator(new HttpsConfigurator(ssl));
        servidor.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange troca) throws IOException {
                String caminho = troca.getRequestURI().getPath();
                if ("POST".equals(troca.getRequestMethod()) && caminho.endsWith("/formResponse")) {
                    String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    String envio = caminho + " " + URLDecoder.decode(corpo, "UTF-8");
                    envios.add(envio);
                    try (FileWriter log = new FileWriter(System.getProperty("servidor.log", "target/servidor-envios.log"), true)) {
                        log.write(new Date() + " " + envio + "\n");
                    }
                    responde(troca, 200, "text/html", "<html><body>Sua resposta foi registrada.</body></html>");
                    return;
                }
                String id = parametro(troca.getRequestURI().getRawQuery(), "id");
                File planilha = new File(dados, id + ".json");
                if ("GET".equals(troca.getRequestMethod()) && caminho.endsWith("/exec") && id != null && planilha.isFile()) {
                    String linhas = new String(Files.readAllBytes(planilha.toPath()), StandardCharsets.UTF_8).trim();
                    // This stub answers the sheet directly with 200. A real Apps Script web app
                    // first replies with a redirect to another host that serves the content.
                    responde(troca, 200, "application/json", "{\"Sheet1\":" + linhas + "}");
                } else {
                    responde(troca, 404, "text/plain", "Não encontrado");
                }
            }
        });
        servidor.start();
    }

    public static synchronized void para() {
        if (servidor != null) {
            servidor.stop(0);
            servidor = null;
        }
    }

    private static String parametro(String consulta, String nome) throws IOException {
        if (consulta == null) {
            return null;
        }
        for (String par : consulta.split("&")) {
            String[] partes = par.split("=", 2);
            if (partes.length == 2 && partes[0].equals(nome)) {
                return URLDecoder.decode(partes[1], "UTF-8");
            }
        }
        return null;
    }

    private static void responde(HttpExchange troca, int codigo, String tipo, String texto) throws IOException {
        byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", tipo + "; charset=utf-8");
        troca.sendResponseHeaders(codigo, bytes.length);
        try (OutputStream out = troca.getResponseBody()) {
            out.write(bytes);
        }
    }
}
