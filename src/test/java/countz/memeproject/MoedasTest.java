/*
 * Covers coins and ads: the shop's free-coins video, paid purchases through IabHelper, and
 * crediting products through ComprasApp. It also covers the time windows for rewarded videos and
 * when banners and interstitials appear. Each test expects the player to start with 350 coins,
 * plays screens through Jogador, and reads back the Usuario saved by ControlaJogo.
 * ControlaChartBoostReward and ControlaAdPool are called through static methods and flags.
 * Interstitials are counted from log lines under the Chartboost tag.
 */
package countz.memeproject;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import countz.memeproject.ad.ControlaAdPool;
import countz.memeproject.ad.ControlaChartBoostReward;
import countz.memeproject.billing.ControlaTransaction;
import countz.memeproject.billing.IabHelper;
import countz.memeproject.billing.IabResult;
import countz.memeproject.billing.Purchase;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.db.BancoDeGrupos;
import countz.memeproject.helper.ComprasApp;
import countz.memeproject.modelo.Nivel;
import countz.memeproject.modelo.Usuario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


import static countz.memeproject.Jogador.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoedasTest {

    /**
     * Watching the free video from the shop adds 30 coins (350 → 380) and stamps gratisFechado.
     * The video then returns to FirstActivity, whose next started screen carries a subtitle about
     * the free coins. On its next opening, the shop hides the free row with GONE.
     */
    @Test
    public void moedasGratisDaLojaCreditamEEscondemOBotao() {
        FirstActivity inicio = abre(FirstActivity.class);
        toca(inicio, R.id.btnMoney);
        DialogCompraActivity loja = (DialogCompraActivity) segue(inicio, DialogCompraActivity.class);
        toca(loja, R.id.coinsGratis);
        PreRollRewardActivity video = (PreRollRewardActivity) segue(loja, PreRollRewardActivity.class);
        assertEquals("Assistir um video promocional por 30 Coins?", texto(video, R.id.textoPromocional));
        toca(video, R.id.btnEarnCoin);

        assertEquals(380, usuario().getDinheiro());
        assertNotNull(usuario().getGratisFechado());
        inicio = (FirstActivity) segue(video, FirstActivity.class);
        assertEquals("Você recebeu moedas grátis!", shadowOf(inicio).getNextStartedActivity().getStringExtra("subtitulo"));
        toca(inicio, R.id.btnMoney);
        loja = (DialogCompraActivity) segue(inicio, DialogCompraActivity.class);
        assertEquals(View.GONE, loja.findViewById(R.id.relGratis).getVisibility());
    }

    /**
     * Five screens each have a coin button that opens the shop. Each paid button adds one
     * IabHelper log line, six in all: four coin packs, the premium screen and the first promo
     * showing. Balance and premium stay unchanged and the shop stays open. On the third showing,
     * the promo button sends the player to the shop instead.
     */
    @Test
    public void compraPagaTerminaSemPagarESemMoedas() {
        Intent lista = new Intent(RuntimeEnvironment.getApplication(), NiveisActivity.class)
                .putExtra("grupo", new BancoDeGrupos().criandoGrupos().get(0));
        for (Activity tela : new Activity[]{abre(FirstActivity.class), abre(GrupoActivity.class),
                abre(NiveisActivity.class, lista), abreNivel(1), abre(EnigmaActivity.class)}) {
            toca(tela, R.id.btnMoney);
            segue(tela, DialogCompraActivity.class);
        }
        DialogCompraActivity loja = abre(DialogCompraActivity.class);
        for (int botao : new int[]{R.id.coins350, R.id.coins750, R.id.coins2000, R.id.coins4000}) {
            toca(loja, botao);
        }
        assertFalse(loja.isFinishing());
        DialogPremiumActivity premium = abre(DialogPremiumActivity.class);
        toca(premium, R.id.premmy);
        // The tipo extra picks the promo's behaviour; primeiraExibicao here, terceiraExibicao
        // further down.
        Intent promo = new Intent(RuntimeEnvironment.getApplication(), DialogPromoActivity.class).putExtra("tipo", "primeiraExibicao");
        toca(abre(DialogPromoActivity.class, promo), R.id.premmy);
        assertEquals(6, ShadowLog.getLogsForTag("IabHelper").size());
        assertEquals(350, usuario().getDinheiro());
        assertEquals(0, usuario().getPremium());

        promo.putExtra("tipo", "terceiraExibicao");
        DialogPromoActivity paraLoja = abre(DialogPromoActivity.class, promo);
        toca(paraLoja, R.id.premmy);
        segue(paraLoja, DialogCompraActivity.class);
    }

    /**
     * A fake IabHelper completes each purchase at once with the next order id from pedidos, and
     * the third id repeats the second. Three taps must end in exactly two toasts, the last an
     * error, with the balance still 350.
     */
    @Test
    public void cadaPedidoPagoVaiUmaVezAVerificacao() throws Exception {
        final String[] pedidos = {"GPA.0001", "GPA.0002", "GPA.0002"};
        ControlaTransaction app = (ControlaTransaction) RuntimeEnvironment.getApplication();
        app.setmHelper(new IabHelper(app, null) {
            // vez indexes pedidos in call order, so the three taps get GPA.0001, GPA.0002 and
            // GPA.0002.
            int vez = 0;

            @Override
            public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                           OnIabPurchaseFinishedListener listener, final String payload) {
                final String pedido = pedidos[vez++];
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "pago"), new Purchase() {
                    public String getSku() { return sku; }
                    public String getOrderId() { return pedido; }
                    public String getToken() { return "um-token-de-compra-com-mais-de-quarenta-letras"; }
                    public String getDeveloperPayload() { return payload; }
                });
            }
        });
        DialogCompraActivity loja = abre(DialogCompraActivity.class);
        for (int i = 0; i < pedidos.length; i++) {
            toca(loja, R.id.coins350);
        }
        // espera polls up to 200 times, 50 ms apart, while another thread handles the
        // verification. The extra 300 ms and idle then leave time for a third toast, which must
        // not come.
        espera(() -> ShadowToast.shownToastCount() == 2);
        Thread.sleep(300);
        anda();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Um erro ocorreu, contate nosso suporte!", ShadowToast.getTextOfLatestToast());
        assertEquals(350, usuario().getDinheiro());
    }

    /**
     * Each product name is upper-cased before ComprasApp reads it, and adicionaNoBanco returns the
     * coins it credited. Premium credits 500 and an unknown name 0. Running totals: 700, 1450,
     * 3450, 7450, 17450, 17950, 17950.
     */
    @Test
    public void comprasAppCreditaCadaProdutoEOPremiumNaoVolta() {
        String[][] tabela = {{"coins350", "350"}, {"coins750", "750"}, {"coins2000", "2000"},
                {"coins4000", "4000"}, {"COINS10000", "10000"}, {"premium", "500"}, {"outro", "0"}};
        int total = 350;
        for (String[] produto : tabela) {
            ComprasApp compra = new ComprasApp(produto[0].toUpperCase(), RuntimeEnvironment.getApplication());
            compra.verificaTipo();
            assertEquals(Integer.parseInt(produto[1]), compra.adicionaNoBanco());
            total += Integer.parseInt(produto[1]);
            assertEquals(total, usuario().getDinheiro());
        }
        // Premium stays 1 after the later "OUTRO" product, which credits nothing.
        assertEquals(1, usuario().getPremium());
    }

    /**
     * For the new player, both reward flags come out true and free coins are allowed. A video
     * watched one hour inside HORASPÓSREWARDEDVIDEO clears adRewardUmaVezNoDia. A close one hour
     * past HORASPÓSFECHAMENTOREWARD keeps adRewardFechado true. A free-coins close inside
     * HORASPOSLOJAGRATIS blocks free coins. Moving the stamps one hour past their limits allows
     * both again.
     */
    @Test
    public void janelasDeTempoDoVideoPremiado() {
        Usuario usuario = usuario();
        ControlaChartBoostReward.verificaSeBotãoPodePassar(RuntimeEnvironment.getApplication());
        assertTrue(ControlaChartBoostReward.adRewardUmaVezNoDia && ControlaChartBoostReward.adRewardFechado);
        assertTrue(ControlaChartBoostReward.verificaSeGratisPodePassar(RuntimeEnvironment.getApplication()));

        // haHoras writes the time in the dd/MM/yyyy HH:mm:ss form the game stores.
        usuario.setTempoVideoRewardAssistido(haHoras(ControlaJogo.HORASPÓSREWARDEDVIDEO - 1));
        usuario.setTempoVideoRewardFechado(haHoras(ControlaJogo.HORASPÓSFECHAMENTOREWARD + 1));
        usuario.setGratisFechado(haHoras(ControlaJogo.HORASPOSLOJAGRATIS - 1));
        salva(usuario);
        ControlaChartBoostReward.verificaSeBotãoPodePassar(RuntimeEnvironment.getApplication());
        assertFalse(ControlaChartBoostReward.adRewardUmaVezNoDia);
        assertTrue(ControlaChartBoostReward.adRewardFechado);
        assertFalse(ControlaChartBoostReward.verificaSeGratisPodePassar(RuntimeEnvironment.getApplication()));

        usuario.setTempoVideoRewardAssistido(haHoras(ControlaJogo.HORASPÓSREWARDEDVIDEO + 1));
        usuario.setGratisFechado(haHoras(ControlaJogo.HORASPOSLOJAGRATIS + 1));
        salva(usuario);
        ControlaChartBoostReward.verificaSeBotãoPodePassar(RuntimeEnvironment.getApplication());
        assertTrue(ControlaChartBoostReward.adRewardUmaVezNoDia);
        assertTrue(ControlaChartBoostReward.verificaSeGratisPodePassar(RuntimeEnvironment.getApplication()));
    }

    /**
     * On level 1, the rewarded video pays 50 coins (350 → 400) and stores the watch time. It
     * returns to NiveisActivity with dialog=veioDoVideo and the group. The button is GONE
     * afterwards, and also after dismissing a video, which stores the close time and pays nothing.
     * Once the close time is cleared, enigma 10001 shows the button again; its video pays 50 more
     * (450) and returns to EnigmaActivity.
     */
    @Test
    public void videoPremiadoNoNivelDaCinquentaEFecharEscondeOBotao() {
        abre(FirstActivity.class);
        MainActivity nivel = abreNivel(1);
        assertTrue(nivel.findViewById(R.id.btnRewardView).getVisibility() == View.VISIBLE);
        toca(nivel, R.id.btnRewardView);
        PreRollRewardActivity video = (PreRollRewardActivity) segue(nivel, PreRollRewardActivity.class);
        toca(video, R.id.btnEarnCoin);
        assertEquals(400, usuario().getDinheiro());
        assertNotNull(usuario().getTempoVideoRewardAssistido());
        Intent volta = shadowOf(video).getNextStartedActivity();
        assertEquals(NiveisActivity.class.getName(), volta.getComponent().getClassName());
        assertEquals("veioDoVideo", volta.getStringExtra("dialog"));
        assertNotNull(volta.getSerializableExtra("grupo"));
        assertEquals(View.GONE, abreNivel(1).findViewById(R.id.btnRewardView).getVisibility());

        Usuario usuario = usuario();
        usuario.setTempoVideoRewardAssistido(null);
        salva(usuario);
        nivel = abreNivel(1);
        toca(nivel, R.id.btnRewardView);
        video = (PreRollRewardActivity) segue(nivel, PreRollRewardActivity.class);
        toca(video, R.id.imgDismiss);
        assertTrue(video.isFinishing());
        assertNotNull(usuario().getTempoVideoRewardFechado());
        assertEquals(View.GONE, abreNivel(1).findViewById(R.id.btnRewardView).getVisibility());
        assertEquals(400, usuario().getDinheiro());

        usuario = usuario();
        usuario.setTempoVideoRewardFechado(null);
        salva(usuario);
        Nivel enigma = new Nivel();
        enigma.setNivelId(10001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainEnigmaActivity.class).putExtra("nivel", enigma);
        MainEnigmaActivity telaEnigma = abre(MainEnigmaActivity.class, intent);
        toca(telaEnigma, R.id.btnRewardView);
        video = (PreRollRewardActivity) segue(telaEnigma, PreRollRewardActivity.class);
        toca(video, R.id.btnEarnCoin);
        assertEquals(450, usuario().getDinheiro());
        segue(video, EnigmaActivity.class);
    }

    /**
     * A player at NIVEISANESTESIA levels sees an AdView banner on the start screen. Rounds of
     * verificaSePassaUmAd then passouNivel show the first interstitial within NIVEISENTREADS+1
     * rounds. NIVEISENTREADS-1 further rounds show none, and the next check shows the second. Once
     * premium, the banner place is GONE and even passaUmAd shows nothing more.
     */
    @Test
    public void anunciosSoParaQuemNaoEPremiumDepoisDaCarencia() {
        Usuario usuario = usuario();
        usuario.setNivel(ControlaAdPool.NIVEISANESTESIA);
        salva(usuario);
        FirstActivity inicio = abre(FirstActivity.class);
        assertTrue(inicio.findViewById(R.id.relBannerPlace).isShown());
        assertTrue(((ViewGroup) inicio.findViewById(R.id.bannerFirst)).getChildAt(0) instanceof AdView);
        // The loop stops as soon as one interstitial has been logged, so the count starts from the
        // first ad.
        for (int i = 0; i <= ControlaAdPool.NIVEISENTREADS && interstitiais() == 0; i++) {
            ControlaAdPool.verificaSePassaUmAd(inicio);
            ControlaAdPool.passouNivel(inicio);
        }
        assertEquals(1, interstitiais());
        for (int i = 1; i < ControlaAdPool.NIVEISENTREADS; i++) {
            ControlaAdPool.verificaSePassaUmAd(inicio);
            ControlaAdPool.passouNivel(inicio);
        }
        assertEquals(1, interstitiais());
        ControlaAdPool.verificaSePassaUmAd(inicio);
        assertEquals(2, interstitiais());

        usuario.setPremium(1);
        salva(usuario);
        assertEquals(View.GONE, abre(FirstActivity.class).findViewById(R.id.relBannerPlace).getVisibility());
        ControlaAdPool.passaUmAd(inicio);
        assertEquals(2, interstitiais());
    }

    /**
     * Counts Chartboost log lines starting with showInterstitial; other lines under that tag are
     * ignored.
     */
    private int interstitiais() {
        int vezes = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Chartboost")) {
            if (item.msg.startsWith("showInterstitial")) {
                vezes++;
            }
        }
        return vezes;
    }

    /**
     * Opens MainActivity for the given level id with the first group from BancoDeGrupos as its
     * group extra.
     */
    private MainActivity abreNivel(int id) {
        Nivel nivel = new Nivel();
        nivel.setNivelId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("nivel", nivel);
        intent.putExtra("grupo", new BancoDeGrupos().criandoGrupos().get(0));
        return abre(MainActivity.class, intent);
    }
}
