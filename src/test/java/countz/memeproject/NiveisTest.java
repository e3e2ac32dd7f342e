/*
 * Robolectric tests drive the game's level flow through its screens: opening a group's level list,
 * picking a level, typing answers, buying helps, and the finished marks in the level grid, plus
 * the rules for unlocking groups and starting a promo. Before each test the group list is rebuilt
 * and both static promo counters are set to zero, so visit counts do not carry from one test to
 * the next. Screens are opened and tapped through the statically imported helpers, and each step
 * is checked by reading the player's coins and level back from storage. The private helpers build
 * the intents for a level or a group's list and read which letter buttons are still visible.
 */
package countz.memeproject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import countz.memeproject.ad.ControlaPromoPool;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.dao.MemeDAO;
import countz.memeproject.db.BancoDeGrupos;
import countz.memeproject.helper.GrupoHelper;
import countz.memeproject.modelo.Grupo;
import countz.memeproject.modelo.Nivel;
import countz.memeproject.modelo.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static countz.memeproject.Jogador.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NiveisTest {

    /**
     * Rebuilt before each test; the intents below send one of its entries as the "grupo" extra,
     * and index 0 is the first group.
     */
    private List<Grupo> grupos;

    @Before
    public void zeraContadores() {
        grupos = new BancoDeGrupos().criandoGrupos();
        // Both counters are static, so a count left by an earlier test could make a list visit
        // start the promo and break the assertions that nothing was started.
        ControlaPromoPool.passouNoNivel = 0;
        ControlaPromoPool.exibiuPromo = 0;
    }

    @Test
    public void resolveUmMemeDaGradeDeNiveis() {
        FirstActivity inicio = abre(FirstActivity.class);
        toca(inicio, R.id.btnJogar);
        GrupoActivity telaGrupos = (GrupoActivity) segue(inicio, GrupoActivity.class);
        View primeiro = ((ListView) telaGrupos.findViewById(R.id.listaGrupos)).getChildAt(0);
        // A fresh player has finished none of the first group's 40 levels, so the status reads
        // 0/40.
        assertEquals("0/40", ((TextView) primeiro.findViewById(R.id.textStatusGrupo)).getText().toString());
        toca(primeiro.findViewById(R.id.imagemFundoGrupo));
        NiveisActivity niveis = (NiveisActivity) segue(telaGrupos, NiveisActivity.class);

        // The grid's first cell opens level 1 in the game screen.
        toca(item((RecyclerView) niveis.findViewById(R.id.relNiveis), 0));
        MainActivity nivel = (MainActivity) segue(niveis, MainActivity.class);
        assertEquals("1", texto(nivel, R.id.nivel));
        responde(nivel, "IRINEU");
        ResultActivity resultado = (ResultActivity) segue(nivel, ResultActivity.class);

        Usuario usuario = usuario();
        assertEquals(1, usuario.getNivel());
        // The win on level 1 takes the counter from 0 to 1 and the coins from the starting 350 to
        // 355.
        assertEquals(355, usuario.getDinheiro());
        toca(resultado, R.id.continua);
        niveis = (NiveisActivity) segue(resultado, NiveisActivity.class);
        View feito = item((RecyclerView) niveis.findViewById(R.id.relNiveis), 0);
        // A finished cell hides its number and shows the correct-ball drawable instead.
        assertEquals("", ((TextView) feito.findViewById(R.id.idNiveis)).getText().toString());
        assertEquals(R.drawable.bolacorreto, shadowOf(((ImageView) feito.findViewById(R.id.statusBola)).getDrawable()).getCreatedFromResId());
        // Tapping a finished level only shows a toast and starts no screen.
        toca(feito);
        assertEquals("Você já concluiu este nivel!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(niveis).getNextStartedActivity());
    }

    @Test
    public void respostaErradaReiniciaEApagarDevolveALetra() {
        MainActivity nivel = abreNivel(1);
        responde(nivel, "IR");
        toca(nivel, R.id.botaoApaga);
        assertEquals("I_____", resposta(nivel));
        assertEquals(23, botoesVisiveis(nivel));

        // IRINE plus a different last letter fills the six slots with a wrong answer; the
        // wrong-answer screen starts, the line clears, all 24 buttons return and the level is not
        // counted.
        responde(nivel, "RINE");
        tocaOutraLetra(nivel, 'U');
        segue(nivel, WrongActivity.class);
        assertEquals("______", resposta(nivel));
        assertEquals(24, botoesVisiveis(nivel));
        assertEquals(0, usuario().getNivel());

        // Erase on an empty line changes nothing.
        toca(nivel, R.id.botaoApaga);
        assertEquals("______", resposta(nivel));
        // Back returns to the level list of the same group, which arrives in the "grupo" extra
        // with id 1.
        nivel.onBackPressed();
        Intent volta = shadowOf(nivel).getNextStartedActivity();
        assertEquals(NiveisActivity.class.getName(), volta.getComponent().getClassName());
        assertEquals(1, ((Grupo) volta.getSerializableExtra("grupo")).getGrupoId());
    }

    @Test
    public void cadaAjudaCobraUmaVezEFicaNoNivel() {
        MainActivity nivel = abreNivel(1);
        // The correct-letter help first asks to confirm a 25-coin price; declining closes the
        // dialog and charges nothing.
        toca(nivel, R.id.btn_letraCerta);
        View dialogo = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(procura(dialogo, "Comprar uma letra certa por 25 moedas?") != null && procura(dialogo, "Sim") != null);
        tocaNoDialogo("Não");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(350, usuario().getDinheiro());
        toca(nivel, R.id.btn_letraCerta);
        tocaNoDialogo("Sim");
        assertEquals(325, usuario().getDinheiro());
        assertEquals("I_____", resposta(nivel));

        // The trash help costs 90 (325 to 235) and leaves only buttons whose letters occur in
        // IRINEU, with each of I, R, N, E and U still present.
        toca(nivel, R.id.btn_lixeira);
        tocaNoDialogo("Sim");
        assertEquals(235, usuario().getDinheiro());
        String sobraram = letrasVisiveis(nivel);
        assertTrue(sobraram, sobraram.matches("[IRNEU]+") && sobraram.matches("(?=.*I)(?=.*R)(?=.*N)(?=.*E)(?=.*U).*"));
        // A second trash tap charges nothing and only shows a toast.
        toca(nivel, R.id.btn_lixeira);
        assertEquals("Você já removeu os botões extras, agora tente acertar!", ShadowToast.getTextOfLatestToast());

        // The hint costs 150 (235 to 85); its dialog then shows the hint text with no confirm
        // button, and asking again shows it with no new charge.
        toca(nivel, R.id.btn_dica);
        tocaNoDialogo("Sim");
        assertEquals(85, usuario().getDinheiro());
        View dica = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(procura(dica, "Filósofo responsavel pela frase 'Você não sabe nem eu'") != null);
        assertNull(procura(dica, "Sim"));
        toca(nivel, R.id.btn_dica);
        assertEquals(85, usuario().getDinheiro());

        nivel = abreNivel(1);
        assertEquals("I_____", resposta(nivel));
        View fixa = item((RecyclerView) nivel.findViewById(R.id.recView_resposta), 0);
        assertEquals(Color.parseColor("#3EAD06"), ((TextView) fixa).getCurrentTextColor());
        assertEquals(sobraram, letrasVisiveis(nivel));
        toca(nivel, R.id.btn_lixeira);
        assertEquals(85, usuario().getDinheiro());
    }

    @Test
    public void letraRepetidaCompradaEscondeOutroBotao() {
        MainActivity nivel = abreNivel(1);
        for (int i = 0; i < 3; i++) {
            toca(nivel, R.id.btn_letraCerta);
            tocaNoDialogo("Sim");
        }
        assertEquals("IRI___", resposta(nivel));
        assertEquals(21, botoesVisiveis(nivel));
        assertEquals(21, botoesVisiveis(abreNivel(1)));
    }

    @Test
    public void letrasCompradasNaoJulgamLinhaIncompletaEPassamUmaVez() {
        MainActivity nivel = abreNivel(1);
        // With IRINE typed, the bought letter goes to the last slot and the typed letters are
        // cleared, giving _____U; the line is not judged, so no screen starts.
        responde(nivel, "IRINE");
        toca(nivel, R.id.btn_letraCerta);
        tocaNoDialogo("Sim");
        assertEquals("_____U", resposta(nivel));
        assertNull(shadowOf(nivel).getNextStartedActivity());

        // Level 28 is solved only by five bought letters; the result screen starts, and the later
        // check finds nothing else started.
        nivel = abreNivel(28);
        for (int i = 0; i < 5; i++) {
            toca(nivel, R.id.btn_letraCerta);
            tocaNoDialogo("Sim");
        }
        segue(nivel, ResultActivity.class);
        assertNull(shadowOf(nivel).getNextStartedActivity());
        // The coins end at 205 and the level counter at 1, so the win was counted only once.
        assertEquals(205, usuario().getDinheiro());
        assertEquals(1, usuario().getNivel());
    }

    @Test
    public void aGradeRecicladaSoMarcaOsNiveisFeitos() {
        // A short screen makes the grid reuse cell views across its 40 levels, so the check below
        // also covers marks on reused views.
        RuntimeEnvironment.setQualifiers("w320dp-h200dp");
        MemeDAO dao = new MemeDAO(RuntimeEnvironment.getApplication());
        // The first 12 levels are marked finished in the database before the list opens.
        for (Nivel feito : dao.buscaNiveis().subList(0, 12)) {
            feito.setConcluido(1);
            dao.alteraNivel(feito);
        }
        dao.close();
        RecyclerView grade = (RecyclerView) abreLista(0).findViewById(R.id.relNiveis);
        // Each of the 40 cells must show the correct ball exactly when its index is below 12.
        for (int i = 0; i < 40; i++) {
            ImageView bola = (ImageView) item(grade, i).findViewById(R.id.statusBola);
            assertEquals("nível " + (i + 1), i < 12, shadowOf(bola.getDrawable()).getCreatedFromResId() == R.drawable.bolacorreto);
        }
    }

    @Test
    public void semNivelATelaDeJogoAvisaEVoltaAsListas() {
        // Both game screens, built with no level extra, must show an error toast, finish, and open
        // the level list; that list then starts the group screen.
        for (Class<? extends Activity> tela : Arrays.asList(MainActivity.class, MainEnigmaActivity.class)) {
            ActivityController<? extends Activity> jogo = Robolectric.buildActivity(tela).create();
            assertEquals("Deu um erro neste nivel", ShadowToast.getTextOfLatestToast());
            assertTrue(jogo.get().isFinishing());
            segue(jogo.get(), NiveisActivity.class);
            assertEquals(GrupoActivity.class.getName(), shadowOf(jogo.get()).getNextStartedActivity().getComponent().getClassName());
            jogo.destroy();
        }
    }

    @Test
    public void voltarEAbrirONivelDeNovoNaoFechaANovaTela() {
        // The old game screen goes back to the list, the same level opens again, and only then is
        // the old screen destroyed; this must not finish the new one.
        ActivityController<MainActivity> antigo = Robolectric.buildActivity(MainActivity.class, intentDoNivel(1)).setup();
        toca(antigo.get(), R.id.btnBack);
        NiveisActivity lista = (NiveisActivity) segue(antigo.get(), NiveisActivity.class);
        toca(item((RecyclerView) lista.findViewById(R.id.relNiveis), 0));
        MainActivity novo = (MainActivity) segue(lista, MainActivity.class);
        antigo.pause().stop().destroy();
        assertFalse(novo.isFinishing());
    }

    @Test
    public void semMoedasNenhumaAjudaCobraEOkAbreALoja() {
        Usuario usuario = usuario();
        // One coin short of a letter's price; the assertions after the loop require that none of
        // the three helps charges anything.
        usuario.setDinheiro(ControlaJogo.VALORDEUMALETRA - 1);
        salva(usuario);
        MainActivity nivel = abreNivel(1);
        // For each help, confirming leads to a dialog whose OK opens the purchase screen.
        for (int ajuda : new int[]{R.id.btn_letraCerta, R.id.btn_lixeira, R.id.btn_dica}) {
            toca(nivel, ajuda);
            tocaNoDialogo("Sim");
            tocaNoDialogo("OK");
            segue(nivel, DialogCompraActivity.class);
        }
        assertEquals(ControlaJogo.VALORDEUMALETRA - 1, usuario().getDinheiro());
        assertEquals("______", resposta(nivel));
        assertEquals(24, botoesVisiveis(nivel));
    }

    @Test
    public void gruposAbremPelaContagemDeMemes() {
        GrupoHelper helper = new GrupoHelper();
        List<Nivel> niveis = new ControlaJogo(RuntimeEnvironment.getApplication()).buscaNiveis();
        // Fourteen finished levels in the first group plus index 241, which is in neither of the
        // first two groups, do not open the second group, and the message asks for one more.
        for (int i = 0; i < 14; i++) {
            niveis.get(i).setConcluido(1);
        }
        niveis.get(241).setConcluido(1);
        assertFalse(helper.verificaAcessoGrupo(grupos.get(1), niveis));
        assertEquals("Conclua mais 1 MEMES para desbloquear.", helper.quantosFaltaTxt(grupos.get(1), niveis));
        // Index 40 is the second group's first level, so it opens the group and makes its status
        // 1/40, while the first group reads 14/40.
        niveis.get(40).setConcluido(1);
        assertTrue(helper.verificaAcessoGrupo(grupos.get(1), niveis));
        assertEquals("14/40", helper.calculandoStatusTxt(grupos.get(0), niveis));
        assertEquals("1/40", helper.calculandoStatusTxt(grupos.get(1), niveis));

        // The group screen reads stored progress, not the list above, so a fresh player sees the
        // second group locked and its tap only shows a toast.
        GrupoActivity telaGrupos = abre(GrupoActivity.class);
        View segundo = ((ListView) telaGrupos.findViewById(R.id.listaGrupos)).getChildAt(1);
        assertTrue(segundo.findViewById(R.id.grupoCadeado).isShown());
        toca(segundo.findViewById(R.id.imagemFundoGrupo));
        assertEquals("Você ainda não alcançou esse nível!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(telaGrupos).getNextStartedActivity());
        telaGrupos.onBackPressed();
        assertEquals(FirstActivity.class.getName(), shadowOf(telaGrupos).getNextStartedActivity().getComponent().getClassName());

        Usuario usuario = usuario();
        // With a stored level of 15, the first list opening starts a screen titled "Novo Nível!",
        // and the next opening starts nothing.
        usuario.setNivel(15);
        salva(usuario);
        NiveisActivity lista = abreLista(0);
        Intent novoNivel = shadowOf(lista).getNextStartedActivity();
        assertEquals("Novo Nível!", novoNivel.getStringExtra("titulo"));
        assertNull(shadowOf(abreLista(0)).getNextStartedActivity());
    }

    @Test
    public void aCadaPassadasMaximaVisitasAbreUmaPromo() {
        // The first passadasMaxima - 1 visits start nothing; the next one opens the promo screen
        // with type "primeiraExibicao".
        for (int i = 1; i < ControlaPromoPool.passadasMaxima; i++) {
            assertNull(shadowOf(abreLista(0)).getNextStartedActivity());
        }
        Intent promo = shadowOf(abreLista(0)).getNextStartedActivity();
        assertEquals(DialogPromoActivity.class.getName(), promo.getComponent().getClassName());
        assertEquals("primeiraExibicao", promo.getStringExtra("tipo"));
    }

    /**
     * Opens the level list for the group at this index of grupos.
     */
    private NiveisActivity abreLista(int grupo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NiveisActivity.class);
        intent.putExtra("grupo", grupos.get(grupo));
        return abre(NiveisActivity.class, intent);
    }

    private MainActivity abreNivel(int id) {
        return abre(MainActivity.class, intentDoNivel(id));
    }

    /**
     * Only the id is set on the level; the tests rely on the game screen loading the answer and
     * the saved state from storage by that id.
     */
    private Intent intentDoNivel(int id) {
        Nivel nivel = new Nivel();
        nivel.setNivelId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("nivel", nivel);
        intent.putExtra("grupo", grupos.get(0));
        return intent;
    }

    private int botoesVisiveis(MainActivity nivel) {
        return letrasVisiveis(nivel).length();
    }

    /**
     * Reads the letters of the visible buttons in adapter order; its length is the button count
     * the tests compare.
     */
    private String letrasVisiveis(MainActivity nivel) {
        RecyclerView botoes = (RecyclerView) nivel.findViewById(R.id.recViewBotao1);
        StringBuilder letras = new StringBuilder();
        // Counts through the adapter, so buttons hidden from view still take part in the loop and
        // are skipped by the visibility check.
        for (int i = 0; i < botoes.getAdapter().getItemCount(); i++) {
            View botao = item(botoes, i);
            if (botao.getVisibility() == View.VISIBLE) {
                letras.append(((TextView) botao.findViewById(R.id.row_botao_escrito)).getText());
            }
        }
        return letras.toString();
    }
}
