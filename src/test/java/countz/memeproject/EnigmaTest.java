/*
 * Robolectric tests of the daily riddle run through the real activities and database, checked
 * through the intents each screen starts. @Before saves a player at exactly
 * NIVELMINIMOPARAJOGARENIGMA, so every test starts with the riddles open. Statically imported
 * helpers open, tap and follow screens and read the player. Coin figures fit a starting balance of
 * 350: a letter help costs 25, a solved riddle pays 15 and the chest pays 100.
 */
package countz.memeproject;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.dao.MemeDAO;
import countz.memeproject.modelo.Enigma;
import countz.memeproject.modelo.Nivel;
import countz.memeproject.modelo.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import static countz.memeproject.Jogador.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnigmaTest {

    private ControlaJogo controlaJogo;

    @Before
    public void jogadorComDezMemes() {
        controlaJogo = new ControlaJogo(RuntimeEnvironment.getApplication());
        Usuario usuario = usuario();
        // One level below this minimum, the riddle button is refused.
        usuario.setNivel(ControlaJogo.NIVELMINIMOPARAJOGARENIGMA);
        salva(usuario);
    }

    @Test
    public void resolveOEnigmaDoDiaETravaOJogar() {
        FirstActivity inicio = abre(FirstActivity.class);
        toca(inicio, R.id.btnEnigma);
        EnigmaActivity hub = (EnigmaActivity) segue(inicio, EnigmaActivity.class);
        // The hub lists six riddle levels, the set the chest waits for.
        assertEquals(6, ((RecyclerView) hub.findViewById(R.id.relEnigmas)).getAdapter().getItemCount());
        toca(hub, R.id.btnJogar);
        MainEnigmaActivity enigma = (MainEnigmaActivity) segue(hub, MainEnigmaActivity.class);
        responde(enigma, "CARRETA FURACAO");
        ResultEnigmaActivity resultado = (ResultEnigmaActivity) segue(enigma, ResultEnigmaActivity.class);

        // 350 at the start plus 15 for the solved riddle.
        assertEquals(365, usuario().getDinheiro());
        assertEquals(10, usuario().getNivel());
        assertEquals(1, nivel(10001).getConcluido());
        // Solving stores the play time on the first riddle, which starts the lock.
        assertNotNull(controlaJogo.buscaListaEnigma().get(0).getEnigmaJogado());
        toca(resultado, R.id.continua);
        hub = (EnigmaActivity) segue(resultado, EnigmaActivity.class);
        TextView primeiro = (TextView) item((RecyclerView) hub.findViewById(R.id.relEnigmas), 0).findViewById(R.id.enigmaTxt);
        assertEquals("Concluído", primeiro.getText().toString());
        // Just after solving, the countdown to the next riddle shows 23:59 and some seconds, since
        // the wait is TEMPOENIGMA hours.
        assertTrue(texto(hub, R.id.statusEnigma), texto(hub, R.id.statusEnigma).startsWith("Enigma diário em 23:59:"));
        toca(hub, R.id.btnJogar);
        // Playing again the same day opens the message dialog instead of the game.
        assertEquals("Enigma somente uma vez por dia!", shadowOf(hub).getNextStartedActivity().getStringExtra("subtitulo"));
    }

    @Test
    public void oEnigmaTemAsAjudasEOPensadorFixado() {
        assertEquals(2130837724, R.drawable.thinking);
        Nivel primeiro = new Nivel();
        primeiro.setNivelId(10001);
        // Opens the riddle screen directly with the "nivel" and "enigma" extras it reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainEnigmaActivity.class);
        intent.putExtra("nivel", primeiro);
        intent.putExtra("enigma", controlaJogo.buscaListaEnigma().get(0));
        MainEnigmaActivity enigma = abre(MainEnigmaActivity.class, intent);
        toca(enigma, R.id.btn_letraCerta);
        tocaNoDialogo("Sim");
        // 350 minus 25 for the letter help; the help reveals the first letter, C.
        assertEquals(325, usuario().getDinheiro());
        assertEquals("C______ _______", resposta(enigma));

        // Typed letters that leave the last slot empty; the next help then reveals the final O.
        responde(enigma, "ARRETA FURACA");
        toca(enigma, R.id.btn_letraCerta);
        tocaNoDialogo("Sim");
        assertEquals("C______ ______O", resposta(enigma));
        // Null means neither help nor wrong letters opened a dialog, such as one for missing
        // coins.
        assertNull(shadowOf(enigma).getNextStartedActivity());
        responde(enigma, "ARRETA FURACA");
        segue(enigma, ResultEnigmaActivity.class);
        assertNull(shadowOf(enigma).getNextStartedActivity());
        // 350 minus two helps of 25 plus 15 for solving.
        assertEquals(315, usuario().getDinheiro());
    }

    @Test
    public void voltarEJogarDeNovoNaoFechaANovaTela() {
        EnigmaActivity hub = abre(EnigmaActivity.class);
        toca(hub, R.id.btnJogar);
        // Built by hand from the hub's intent so the old screen can be destroyed later in the
        // test.
        ActivityController<MainEnigmaActivity> antigo = Robolectric.buildActivity(MainEnigmaActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        toca(antigo.get(), R.id.btnBack);
        hub = (EnigmaActivity) segue(antigo.get(), EnigmaActivity.class);
        toca(hub, R.id.btnJogar);
        MainEnigmaActivity novo = (MainEnigmaActivity) segue(hub, MainEnigmaActivity.class);
        // Destroying the screen the player backed out of must not finish the one started after it.
        antigo.pause().stop().destroy();
        assertFalse(novo.isFinishing());
    }

    @Test
    public void enigmaSoComODezMemesConcluidos() {
        Usuario usuario = usuario();
        usuario.setNivel(ControlaJogo.NIVELMINIMOPARAJOGARENIGMA - 1);
        salva(usuario);
        FirstActivity inicio = abre(FirstActivity.class);
        toca(inicio, R.id.btnEnigma);
        Intent aviso = shadowOf(inicio).getNextStartedActivity();
        assertEquals(DialogMsgActivity.class.getName(), aviso.getComponent().getClassName());
        // Below the minimum level, the main menu shows the "Oops!" dialog instead of opening the
        // hub.
        assertEquals("Oops!", aviso.getStringExtra("titulo"));
    }

    @Test
    public void aTravaAbreDepoisDeTempoEnigmaHoras() {
        marcaFeito(10001);
        // 23 hours after play, within TEMPOENIGMA, the hub still refuses.
        jogadoHaHoras(1, 23);
        EnigmaActivity travado = abre(EnigmaActivity.class);
        toca(travado, R.id.btnJogar);
        assertEquals("Enigma somente uma vez por dia!", shadowOf(travado).getNextStartedActivity().getStringExtra("subtitulo"));
        // At 25 hours the lock has passed and the next unfinished level, 10002, is offered.
        jogadoHaHoras(1, 25);
        EnigmaActivity hub = abre(EnigmaActivity.class);
        toca(hub, R.id.btnJogar);
        Intent jogo = shadowOf(hub).getNextStartedActivity();
        assertEquals(MainEnigmaActivity.class.getName(), jogo.getComponent().getClassName());
        assertEquals(10002, ((Nivel) jogo.getSerializableExtra("nivel")).getNivelId());
    }

    @Test
    public void oBauPagaUmaVezSoDepoisDosSeisEDepoisVemOEnigmaDois() {
        for (int id = 10001; id <= 10005; id++) {
            marcaFeito(id);
        }
        jogadoHaHoras(1, 25);
        EnigmaActivity hub = abre(EnigmaActivity.class);
        toca(hub, R.id.btnBau);
        assertEquals("Complete todos os enigmas para pegar sua recompensa!", shadowOf(hub).getNextStartedActivity().getStringExtra("subtitulo"));
        // Five of six done: the chest refuses and the balance stays at 350.
        assertEquals(350, usuario().getDinheiro());

        marcaFeito(10006);
        hub = abre(EnigmaActivity.class);
        toca(hub, R.id.btnBau);
        // With all six done the chest pays 100 once; a second tap is refused and the balance stays
        // 450.
        assertEquals("Você recebeu 100 coins!", shadowOf(hub).getNextStartedActivity().getStringExtra("subtitulo"));
        toca(hub, R.id.btnBau);
        assertEquals("Você já pegou sua recompensa!", shadowOf(hub).getNextStartedActivity().getStringExtra("subtitulo"));
        assertEquals(450, usuario().getDinheiro());

        hub = abre(EnigmaActivity.class);
        toca(hub, R.id.btnJogar);
        Intent jogo = shadowOf(hub).getNextStartedActivity();
        // With riddle one's six levels done, playing offers level 10007 from riddle 2.
        assertEquals(10007, ((Nivel) jogo.getSerializableExtra("nivel")).getNivelId());
        assertEquals(2, ((Enigma) jogo.getSerializableExtra("enigma")).getIdEnigma());
    }

    private Nivel nivel(int id) {
        Nivel nivel = new Nivel();
        nivel.setNivelId(id);
        // Loads the stored copy of the level with this id, so callers see and change saved fields.
        return controlaJogo.devolveNivelEscolhido(nivel);
    }

    private void marcaFeito(int id) {
        Nivel nivel = nivel(id);
        nivel.setConcluido(1);
        MemeDAO dao = new MemeDAO(RuntimeEnvironment.getApplication());
        // Writes straight to the DAO so a level counts as done without playing it; the DAO is
        // closed after each write.
        dao.alteraNivel(nivel);
        dao.close();
    }

    private void jogadoHaHoras(int enigma, int horas) {
        // Saves riddle state whose play time is the given hours in the past, for the TEMPOENIGMA
        // lock checks.
        controlaJogo.alteraEnigma(new Enigma(enigma, haHoras(horas), 0));
    }
}
