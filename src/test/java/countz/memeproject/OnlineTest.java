/*
 * Robolectric tests drive the screens that talk to the sheet server: the ranking, sending the
 * final result, promo codes, and the community links. Before each test the JSON sheets in the
 * folder named by the servidor.dados property are copied into a temporary folder, the record of
 * sent forms is cleared, and the server starts on port 443 with the keystore named by
 * servidor.keystore; after each test it is stopped. Replies come back on other threads, so the
 * tests wait with espera for a toast or an adapter, then check what ServidorPlanilhas.envios
 * recorded and what the app stored.
 */
package countz.memeproject;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import countz.memeproject.Util.CodesUsadosSharedPreferences;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.db.BancoDeGrupos;
import countz.memeproject.modelo.Usuario;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import servidor.ServidorPlanilhas;

import static countz.memeproject.Jogador.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The online jobs against the sheet server stand-in (stubs/servidor), which listens on this machine
 * for the Google host names.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

    /**
     * JUnit deletes this folder after each test, so a test that rewrites a copied sheet leaves the
     * source data unchanged.
     */
    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();
    private File dados;

    @Before
    public void ligaOServidor() throws Exception {
        dados = pasta.newFolder("dados");
        for (File planilha : new File(System.getProperty("servidor.dados")).listFiles()) {
            // Only the .json sheets are copied.
            if (planilha.getName().endsWith(".json")) {
                Files.copy(planilha.toPath(), new File(dados, planilha.getName()).toPath());
            }
        }
        // Clearing before the server starts means every count of sent forms begins at zero.
        ServidorPlanilhas.envios.clear();
        ServidorPlanilhas.inicia(dados, new File(System.getProperty("servidor.keystore")), 443);
    }

    @After
    public void desligaOServidor() {
        ServidorPlanilhas.para();
    }

    @Test
    public void rankingMostraAsDuasTemporadasEOMeuLugar() throws Exception {
        Usuario usuario = usuario();
        // A fixed id lets a row of the served sheet match this player, so the screen can show the
        // player's own place.
        usuario.setId("7f3e2d1c-0b9a-4876-a5b4-c3d2e1f0a902");
        salva(usuario);
        FirstActivity inicio = abre(FirstActivity.class);
        toca(inicio, R.id.btnRanking);
        final RankingActivity ranking = (RankingActivity) segue(inicio, RankingActivity.class);
        final ListView lista = (ListView) ranking.findViewById(R.id.listaRanking);
        // The adapter is set only when the download ends.
        espera(() -> lista.getAdapter() != null);

        // The first season's leader is shown on its own, and the list starts at place 2.
        assertEquals("1.  DeusDo4Fotos1Meme", texto(ranking, R.id.textoCampeao));
        assertEquals("2.  Rodrigo Hilbert", ((TextView) lista.getAdapter().getView(0, null, lista)).getText().toString());
        assertEquals("Seu Rank: \n2. Rodrigo Hilbert", texto(ranking, R.id.rank));
        assertEquals("Prêmio: Conta Premium + 500 moedas", texto(ranking, R.id.premio));
        assertEquals("Quantidade de Memes: 240", texto(ranking, R.id.qntdMemes));
        // Switching to the other season changes the leader, the list size and the meme count.
        toca(ranking, R.id.linUm);
        assertEquals("1.  MariaMemeMaker", texto(ranking, R.id.textoCampeao));
        assertEquals(4, lista.getAdapter().getCount());
        assertEquals("Quantidade de Memes: 200", texto(ranking, R.id.qntdMemes));
        // While the result is unsent, tapping send starts a screen titled "N00b!".
        toca(ranking, R.id.btnEnviaRank);
        assertEquals("N00b!", shadowOf(ranking).getNextStartedActivity().getStringExtra("titulo"));

        // Once zerouEnviado is 1, the send button is gone.
        usuario.setZerouEnviado(1);
        salva(usuario);
        RankingActivity enviado = abre(RankingActivity.class);
        assertEquals(View.GONE, enviado.findViewById(R.id.btnEnviaRank).getVisibility());
    }

    @Test
    public void enviaOResultadoFinal() throws Exception {
        Usuario usuario = usuario();
        // At the last level, opening the sixth group's list starts the send-result screen.
        usuario.setNivel(ControlaJogo.ULTIMONIVEL);
        salva(usuario);
        Intent lista = new Intent(RuntimeEnvironment.getApplication(), NiveisActivity.class)
                .putExtra("grupo", new BancoDeGrupos().criandoGrupos().get(5));
        segue(abre(NiveisActivity.class, lista), PromoSamActivity.class);
        RankingActivity ranking = abre(RankingActivity.class);
        toca(ranking, R.id.btnEnviaRank);
        PromoSamActivity envio = (PromoSamActivity) segue(ranking, PromoSamActivity.class);
        ((EditText) envio.findViewById(R.id.editNick)).setText("MemeiroMor");
        ((EditText) envio.findViewById(R.id.editEmail)).setText("memeiro@exemplo.com");
        // Sending posts the nick, the e-mail, a meme count of 240 and the player's id as form
        // fields, and exactly one post may arrive.
        toca(envio, R.id.btnSend);
        espera(() -> "Seu resultado foi enviado.".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, ServidorPlanilhas.envios.size());
        String enviado = ServidorPlanilhas.envios.get(0);
        assertTrue(enviado, enviado.contains("entry.1027624387=MemeiroMor") && enviado.contains("entry.1407643081=memeiro@exemplo.com")
                && enviado.contains("entry.1344052974=240") && enviado.contains("entry.180052523=" + usuario.getId()));
        // After success both the player's zerouEnviado and the notifications' zerou flag are 1,
        // and the first screen starts.
        assertEquals(1, usuario().getZerouEnviado());
        assertEquals(1, new ControlaJogo(envio).buscaNotificacoes().getZerou());
        segue(envio, FirstActivity.class);
    }

    @Test
    public void nickVazioGrandeOuCurtoNaoEnvia() throws Exception {
        PromoSamActivity envio = abre(PromoSamActivity.class);
        EditText nick = (EditText) envio.findViewById(R.id.editNick);
        // An empty nick, a 24-character nick and a 2-character nick are each refused with their
        // own toast.
        String[][] casos = {{"", "Preencha seu nick ou nome."}, {"123456789012345678901234", "Nick muito grande, diminua!"},
                {"Jo", "Nick muito curto!"}};
        for (String[] caso : casos) {
            nick.setText(caso[0]);
            toca(envio, R.id.imgSend);
            assertEquals(caso[1], ShadowToast.getTextOfLatestToast());
        }
        // The pause gives any stray request time to reach the server before the check that nothing
        // was recorded.
        Thread.sleep(300);
        assertTrue(ServidorPlanilhas.envios.isEmpty());
        // Dismissing still sets zerou in the notifications but leaves zerouEnviado at 0.
        toca(envio, R.id.botaoDismiss);
        assertEquals(1, new ControlaJogo(envio).buscaNotificacoes().getZerou());
        assertEquals(0, usuario().getZerouEnviado());
    }

    @Test
    public void codigoPromocionalValidoCreditaUmaVez() throws Exception {
        MoreActivity mais = abre(MoreActivity.class);
        toca(mais, R.id.btnCodPromocional);
        CodPromoActivity codigo = (CodPromoActivity) segue(mais, CodPromoActivity.class);
        // A valid code adds 100 to the starting 350, closes the screen, posts the code in upper
        // case and stores it locally as used.
        enviaCodigo(codigo, "memes100");
        espera(() -> "Código utilizado com sucesso".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(450, usuario().getDinheiro());
        assertTrue(codigo.isFinishing());
        assertTrue(ServidorPlanilhas.envios.get(0).contains("entry.1327615210=MEMES100"));
        assertEquals("MEMES100", new CodesUsadosSharedPreferences().getFavorites(codigo).get(0).getCodigo());
    }

    @Test
    public void codigoPromocionalInexistenteUsadoVencidoPremiumESemServidor() throws Exception {
        // Unknown and expired codes are refused; the premium code grants premium once and is
        // refused on reuse, and none of these codes changes the coins.
        assertEquals("Este código não existe", resultadoDoCodigo("NADAVER"));
        assertEquals("Este código não é mais válido", resultadoDoCodigo("VENCIDO"));
        assertEquals("Código utilizado com sucesso", resultadoDoCodigo("PREMIUMGRATIS"));
        assertEquals(1, usuario().getPremium());
        assertEquals("Este código não é mais válido", resultadoDoCodigo("PREMIUMGRATIS"));
        assertEquals(350, usuario().getDinheiro());
        // With the server stopped, a code gets the connection toast.
        ServidorPlanilhas.para();
        assertEquals("Verifique sua conexão com a internet", resultadoDoCodigo("MEMES100"));
    }

    @Test
    public void comunidadeAbreCadaTipoDeLink() throws Exception {
        MoreActivity mais = abre(MoreActivity.class);
        toca(mais, R.id.btnComunidades);
        ComunidadeActivity comunidade = (ComunidadeActivity) segue(mais, ComunidadeActivity.class);
        // The list and its adapter appear only after the download.
        espera(() -> comunidade.findViewById(R.id.recComunidades) != null
                && ((RecyclerView) comunidade.findViewById(R.id.recComunidades)).getAdapter() != null);
        RecyclerView links = (RecyclerView) comunidade.findViewById(R.id.recComunidades);
        assertEquals(4, links.getAdapter().getItemCount());
        assertEquals("Página", ((TextView) item(links, 0).findViewById(R.id.nome)).getText().toString());

        String[] esperados = {"https://www.facebook.com/YOUR_FACEBOOK_PAGE", "https://www.youtube.com/YOUR_CHANNEL",
                "http://instagram.com/_u/YOUR_INSTAGRAM"};
        // The first three items start view intents for these addresses; the fourth starts nothing.
        for (int i = 0; i < esperados.length; i++) {
            toca(item(links, i).findViewById(R.id.cartaoComunidade));
            Intent link = shadowOf(comunidade).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(esperados[i], link.getDataString());
        }
        toca(item(links, 3).findViewById(R.id.cartaoComunidade));
        assertNull(shadowOf(comunidade).getNextStartedActivity());
    }

    @Test
    public void semServidorOuPlanilhaCurtaVoltaParaOInicio() throws Exception {
        // The served sheet is saved aside, then replaced by a two-row sheet; the ranking then
        // warns about the connection and goes back to the first screen, and so does switching to
        // the other season.
        Files.copy(new File(dados, "YOUR_SHEET_ID.json").toPath(), new File(pasta.getRoot(), "ranking.json").toPath());
        Files.write(new File(dados, "YOUR_SHEET_ID.json").toPath(),
                ("[{\"NOME\":\"Um\",\"NIVEL\":200,\"ID\":\"0b7c6f1e-5d3a-4c2b-9f8e-1a2b3c4d5e01\"},"
                        + "{\"NOME\":\"Dois\",\"NIVEL\":240,\"ID\":\"0b7c6f1e-5d3a-4c2b-9f8e-1a2b3c4d5e02\"}]").getBytes("UTF-8"));
        Activity ranking = voltaParaOInicio(RankingActivity.class);
        toca(ranking, R.id.linUm);
        assertEquals(FirstActivity.class.getName(), shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
        // With the server stopped, both the ranking and the community screens warn and go back to
        // the first screen.
        ServidorPlanilhas.para();
        voltaParaOInicio(RankingActivity.class);
        voltaParaOInicio(ComunidadeActivity.class);
    }

    private Activity voltaParaOInicio(Class<? extends Activity> tela) throws Exception {
        // The reset stops a toast from an earlier call from satisfying the wait below.
        ShadowToast.reset();
        final Activity aberta = abre(tela);
        espera(() -> "Verifique sua conexão com a internet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(FirstActivity.class.getName(), shadowOf(aberta).getNextStartedActivity().getComponent().getClassName());
        return aberta;
    }

    private void enviaCodigo(CodPromoActivity tela, String codigo) {
        ((EditText) tela.findViewById(R.id.editCodigo)).setText(codigo);
        toca(tela, R.id.btnSend);
    }

    private String resultadoDoCodigo(String codigo) throws Exception {
        // The reset makes the toast returned below the one caused by this code.
        ShadowToast.reset();
        enviaCodigo(abre(CodPromoActivity.class), codigo);
        espera(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
