/*
 * Checks a first launch on a new database. The application object must be ControlaTransaction, and
 * the start screen must show all eight menu buttons. The database opened through MemeDAO must hold
 * 252 levels, 2 enigmas and exactly one player with 350 coins and a non-null id. Something must
 * also have been logged under the FirebaseAnalytics tag by the time setup finishes.
 */
package countz.memeproject;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import countz.memeproject.billing.ControlaTransaction;
import countz.memeproject.dao.MemeDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void oJogoAbreNaTelaInicialComUmBancoNovo() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ControlaTransaction);
        FirstActivity inicio = Robolectric.buildActivity(FirstActivity.class).setup().get();

        for (int id : new int[]{R.id.btnJogar, R.id.btnEnigma, R.id.btnRanking, R.id.btnMoney,
                R.id.btnMore, R.id.btnSugestao, R.id.btnLike, R.id.btnFb}) {
            // isShown also requires every ancestor to be visible, so a button inside a hidden
            // container fails here.
            assertTrue(inicio.findViewById(id).isShown());
        }
        SQLiteDatabase banco = new MemeDAO(inicio).getReadableDatabase();
        assertEquals(252, conta(banco, "SELECT * FROM Niveis"));
        assertEquals(2, conta(banco, "SELECT * FROM Enigma"));
        Cursor jogador = banco.rawQuery("SELECT dinheiro, id FROM Usuario", null);
        assertEquals(1, jogador.getCount());
        jogador.moveToFirst();
        assertEquals(350, jogador.getInt(0));
        // Only the presence of the player id is checked, not its value.
        assertNotNull(jogador.getString(1));
        jogador.close();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").size() > 0);
    }

    /**
     * Counts rows by running the whole SELECT and reading getCount, closing the cursor before
     * returning; an empty table gives 0.
     */
    private int conta(SQLiteDatabase banco, String sql) {
        Cursor c = banco.rawQuery(sql, null);
        int n = c.getCount();
        c.close();
        return n;
    }
}
