package countz.memeproject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.modelo.Usuario;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: plays the game through its screens as a player would.
 */
class Jogador {

    static <T extends Activity> T abre(Class<T> tela) {
        return Robolectric.buildActivity(tela).setup().get();
    }

    static <T extends Activity> T abre(Class<T> tela, Intent intent) {
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    /** Taps a view and lets the screen answer. */
    static void toca(View view) {
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails here.
        assertTrue("não dá para tocar", view.performClick());
        anda();
    }

    /** Scrolls the screen to a part of it, which must then show whole, and taps it. */
    static void toca(Activity tela, int id) {
        View parte = tela.findViewById(id);
        // The rectangle is in the view's own coordinates. Passing true asks the parents to scroll
        // at once rather than animate.
        parte.requestRectangleOnScreen(new Rect(0, 0, parte.getWidth(), parte.getHeight()), true);
        anda();
        Rect visivel = new Rect();
        // Visible height equal to full height means the view is not clipped. The > 0 check rejects
        // zero-size views, for which 0 == 0 would otherwise pass.
        assertTrue("fora da tela", parte.getGlobalVisibleRect(visivel) && visivel.height() == parte.getHeight() && visivel.height() > 0);
        toca(parte);
    }

    /** The screen the given one opened last, opened as Android would. */
    static Activity segue(Activity de, Class<? extends Activity> esperada) {
        // Each call removes the intent from the queue. Intents skipped on the way to the expected
        // one are gone for later checks.
        Intent intent = shadowOf(de).getNextStartedActivity();
        assertNotNull("nenhuma tela aberta", intent);
        while (!intent.getComponent().getClassName().equals(esperada.getName())) {
            intent = shadowOf(de).getNextStartedActivity();
            assertNotNull("não abriu " + esperada.getSimpleName(), intent);
        }
        return abre(esperada, intent);
    }

    /** Runs what the main thread has due, and draws the screens again. */
    static void anda() {
        // Advances the main looper clock by 50 ms, running posts that fall due in that time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits for another thread (a request to the server) to finish what the screen shows. */
    static void espera(Callable<Boolean> pronto) throws Exception {
        // At most 200 tries of 50 ms each, about 10 s of real time, with the looper also advanced
        // on each try.
        for (int i = 0; i < 200 && !pronto.call(); i++) {
            Thread.sleep(50);
            anda();
        }
        // The condition is checked once more after the loop, so a condition that turns true on the
        // last try still passes.
        assertTrue("a tela não respondeu", pronto.call());
    }

    /** The item at that position of a list on the screen. */
    static View item(RecyclerView lista, int posicao) {
        anda();
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list is scrolled and idled first.
        lista.scrollToPosition(posicao);
        anda();
        return lista.findViewHolderForAdapterPosition(posicao).itemView;
    }

    /** Taps the first letter button showing that letter. */
    static void tocaLetra(Activity tela, char letra) {
        tocaBotao(tela, letra, true);
    }

    /** Taps the first letter button showing another letter. */
    static void tocaOutraLetra(Activity tela, char letra) {
        tocaBotao(tela, letra, false);
    }

    private static void tocaBotao(Activity tela, char letra, boolean igual) {
        RecyclerView botoes = (RecyclerView) tela.findViewById(R.id.recViewBotao1);
        for (int i = 0; i < botoes.getAdapter().getItemCount(); i++) {
            View botao = item(botoes, i);
            TextView escrito = (TextView) botao.findViewById(R.id.row_botao_escrito);
            // Hidden buttons are skipped. With igual false, this picks the first visible button
            // whose letter differs.
            if (botao.getVisibility() == View.VISIBLE && escrito.getText().toString().equals(String.valueOf(letra)) == igual) {
                toca(botao);
                return;
            }
        }
        throw new AssertionError("nenhum botão com " + letra);
    }

    static void responde(Activity tela, String resposta) {
        // Spaces in the answer are dropped, so the test taps only the letters of the answer.
        for (char letra : resposta.replace(" ", "").toCharArray()) {
            tocaLetra(tela, letra);
        }
    }

    /** The letters of the answer row, '_' where a slot is empty. */
    static String resposta(Activity tela) {
        RecyclerView linha = (RecyclerView) tela.findViewById(R.id.recView_resposta);
        StringBuilder letras = new StringBuilder();
        for (int i = 0; i < linha.getAdapter().getItemCount(); i++) {
            String letra = ((TextView) item(linha, i)).getText().toString();
            letras.append(letra.isEmpty() ? "_" : letra);
        }
        return letras.toString();
    }

    /** Taps the button with that word in the dialog shown last. */
    static void tocaNoDialogo(String palavra) {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue("nenhum diálogo aberto", dialogo != null && dialogo.isShowing());
        toca(procura(dialogo.getWindow().getDecorView(), palavra));
    }

    static View procura(View view, String palavra) {
        // Search is depth-first in child order and returns the first match. isShown also requires
        // every ancestor to be visible.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(palavra)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View achada = procura(((ViewGroup) view).getChildAt(i), palavra);
                if (achada != null) {
                    return achada;
                }
            }
        }
        return null;
    }

    static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    /** A time some hours ago, written as the game stores it. */
    static String haHoras(int horas) {
        // Locale.US keeps the digits ASCII. The long literal stops overflow, since 1000 hours is
        // 3,600,000,000 ms, above the int range. The time is formatted in the default time zone.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date(new Date().getTime() - horas * 3600000L));
    }

    static Usuario usuario() {
        // Both helpers go through the game's own controller, so tests read and write the player
        // row exactly as the screens do.
        return new ControlaJogo(RuntimeEnvironment.getApplication()).pegaJogadorDoBanco();
    }

    static void salva(Usuario usuario) {
        new ControlaJogo(RuntimeEnvironment.getApplication()).alteraUsuario(usuario);
    }
}
