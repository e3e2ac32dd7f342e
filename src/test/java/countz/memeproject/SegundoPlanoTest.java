/*
 * Robolectric tests cover work done off the screens: the free-letter notification service, the
 * Firebase token service, and upgrading an older on-device database. The notification tests move
 * the main looper's clock forward, so a two-hour delay passes at once. The upgrade tests write a
 * database with an older schema and version number at the app's "memes" path, then read it through
 * ControlaJogo, so the app's own upgrade runs first. They then check that the player, the finished
 * levels and the puzzles come through, and that the expected answers and added levels are present.
 */
package countz.memeproject;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.iid.FirebaseInstanceId;

import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.dao.MemeDAO;
import countz.memeproject.db.BancoDeGrupos;
import countz.memeproject.db.BancoDeMemes;
import countz.memeproject.firebase.MemeProjectIDService;
import countz.memeproject.modelo.Enigma;
import countz.memeproject.modelo.Nivel;
import countz.memeproject.modelo.Usuario;
import countz.memeproject.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static countz.memeproject.Jogador.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SegundoPlanoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void depoisDeDuasHorasNotificaUmaLetraGratis() {
        // Pausing and stopping the game screen starts the notification service.
        ActivityController<MainActivity> nivel = Robolectric.buildActivity(MainActivity.class, intentNivel(1)).setup();
        nivel.pause().stop();
        Intent servico = shadowOf(app).getNextStartedService();
        while (servico.getComponent() == null) { // the Facebook SDK's first call asks Google's ad id service
            servico = shadowOf(app).getNextStartedService();
        }
        assertEquals(NotificationService.class.getName(), servico.getComponent().getClassName());
        // Built from the same intent, the service starts its first command.
        ServiceController<NotificationService> servicoLetra = Robolectric.buildService(NotificationService.class, servico).create().startCommand(0, 1);
        ShadowNotificationManager notificacoes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // At 119 minutes no notification exists; one more minute reaches two hours and posts id 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(119));
        assertNull(notificacoes.getNotification(1));

        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        Notification letra = notificacoes.getNotification(1);
        assertEquals("LETRA GRÁTIS", letra.extras.getString(Notification.EXTRA_TITLE));
        // The notification names the next letter of level 1 and also fixes it in the level for
        // free: coins stay at 350 and the line reads I_____.
        assertEquals("A próxima letra do meme 1 é I!", letra.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.trollwhite, letra.getSmallIcon().getResId());
        assertEquals(app.getResources().getColor(R.color.golden), letra.color);
        assertTrue(app.getSystemService(NotificationManager.class).getNotificationChannel(letra.getChannelId()) != null);
        Intent abre = shadowOf(letra.contentIntent).getSavedIntent();
        assertEquals(FirstActivity.class.getName(), abre.getComponent().getClassName());
        assertEquals(350, usuario().getDinheiro());
        assertEquals("I_____", resposta(abre(MainActivity.class, intentNivel(1))));

        // A second start command, two hours later, gives the following letter R.
        servicoLetra.startCommand(0, 2);
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(2));
        assertEquals("A próxima letra do meme 1 é R!", notificacoes.getNotification(1).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("IR____", resposta(abre(MainActivity.class, intentNivel(1))));
    }

    @Test
    public void comTodosOsNiveisFeitosNadaENotificado() {
        SQLiteDatabase banco = new MemeDAO(app).getWritableDatabase();
        ContentValues feito = new ContentValues();
        feito.put("concluido", 1);
        // A null where clause updates every row, so all levels are finished.
        banco.update("Niveis", feito, null, null);
        new NotificationService().sendNotification(app);
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void oServicoDoFirebaseLeERegistraOToken() {
        // Resolving this action proves the manifest routes the Firebase token event to
        // MemeProjectIDService.
        Intent evento = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        ResolveInfo servico = app.getPackageManager().resolveService(evento, 0);
        assertEquals(MemeProjectIDService.class.getName(), servico.serviceInfo.name);
        Robolectric.buildService(MemeProjectIDService.class, evento).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        // Starting the service logs the current token under the tag ContentValues.
        assertEquals("Refreshed token firebase: " + token, ShadowLog.getLogsForTag("ContentValues").get(0).msg);
    }

    @Test
    public void bancoDaVersaoSeteSobeParaANoveEOJogoSegue() {
        // The version 7 player table already has the id and zerouenviado columns.
        SQLiteDatabase antigo = bancoAntigo(7, "dinheiro INTEGER, nivel INTEGER, premium INTEGER, reward TEXT, rewardfechado TEXT, id TEXT, gratisfechado TEXT, zerouenviado INTEGER");
        antigo.execSQL("CREATE TABLE Enigma (idenigma INTEGER, enigmajogado TEXT, pegoubau integer)");
        antigo.execSQL("CREATE TABLE NotificationNiveis (grupo1 INTEGER, grupo2 INTEGER, grupo3 INTEGER, grupo4 INTEGER, grupo5 INTEGER, grupo6 INTEGER, zerou INTEGER)");
        ContentValues enigma = new ContentValues();
        // One old puzzle row with id 0.
        enigma.put("idenigma", 0);
        enigma.put("pegoubau", 0);
        antigo.insert("Enigma", null, enigma);
        ContentValues avisos = new ContentValues();
        for (int i = 1; i <= 6; i++) {
            // Groups 1 and 2 are flagged as notified.
            avisos.put("grupo" + i, i <= 2 ? 1 : 0);
        }
        avisos.put("zerou", 0);
        antigo.insert("NotificationNiveis", null, avisos);
        jogador(antigo, "7f3e2d1c-0b9a-4876-a5b4-c3d2e1f0a902");
        antigo.close();

        // Reading through ControlaJogo runs the upgrade to the current version.
        ControlaJogo controlaJogo = new ControlaJogo(app);
        Usuario usuario = controlaJogo.pegaJogadorDoBanco();
        // Level, coins, id and the 30 finished levels survive.
        assertEquals(30, usuario.getNivel());
        assertEquals(420, usuario.getDinheiro());
        assertEquals("7f3e2d1c-0b9a-4876-a5b4-c3d2e1f0a902", usuario.getId());
        assertEquals(30, concluidos(controlaJogo));
        // After the upgrade, levels 43 and 110 must have these answers.
        assertEquals("CE E LOUCO CACHOEIRA", nivel(43).getResposta());
        assertEquals("CE FILMA E FALA", nivel(110).getResposta());
        // Levels 10007 to 10012 were left out of the old file, so they must come from the upgrade.
        for (int id = 10007; id <= 10012; id++) {
            assertEquals(id, nivel(id).getNivelId());
        }
        // The puzzle list ends with two entries, ids 1 and 2.
        List<Enigma> enigmas = controlaJogo.buscaListaEnigma();
        assertEquals(2, enigmas.size());
        assertEquals(1, enigmas.get(0).getIdEnigma());
        assertEquals(2, enigmas.get(1).getIdEnigma());

        // Solving level 43 of the second group afterwards moves the player from 30 to 31.
        Intent intent = intentNivel(43);
        intent.putExtra("grupo", new BancoDeGrupos().criandoGrupos().get(1));
        MainActivity tela = abre(MainActivity.class, intent);
        responde(tela, "CE E LOUCO CACHOEIRA");
        segue(tela, ResultActivity.class);
        assertEquals(31, controlaJogo.pegaJogadorDoBanco().getNivel());
    }

    @Test
    public void cadaPassoDoUpgradeGuardaOJogador() {
        // Version 3 has no id column, so the upgrade must run every step from there.
        SQLiteDatabase antigo = bancoAntigo(3, "dinheiro INTEGER, nivel INTEGER, premium INTEGER, reward TEXT, rewardfechado TEXT");
        jogador(antigo, null);
        antigo.close();

        ControlaJogo controlaJogo = new ControlaJogo(app);
        Usuario usuario = controlaJogo.pegaJogadorDoBanco();
        // A 36-character id of hex digits and dashes is generated.
        assertTrue(usuario.getId().matches("[0-9a-f-]{36}"));
        assertEquals(420, usuario.getDinheiro());
        // Coins survive; the level and the finished count both read 29 afterwards.
        assertEquals(29, usuario.getNivel());
        assertEquals(29, concluidos(controlaJogo));
        assertEquals("EITA GIOVANA", nivel(78).getResposta());
        assertEquals("QUE VIAGEM E ESSA VEI", nivel(145).getResposta());
        assertEquals("CE TEM DEMENCIA", nivel(9).getResposta());
        assertEquals("DAVA JONAS", nivel(213).getResposta());
        assertEquals("CE E LOUCO CACHOEIRA", nivel(43).getResposta());
        List<Enigma> enigmas = controlaJogo.buscaListaEnigma();
        assertEquals(1, enigmas.get(0).getIdEnigma());
        assertEquals(2, enigmas.get(1).getIdEnigma());
        // The notification flags for groups 1 and 2 are set and group 3 is not.
        int[] avisos = controlaJogo.buscaNotificacoes().getNotification();
        assertEquals(1, avisos[0]);
        assertEquals(1, avisos[1]);
        assertEquals(0, avisos[2]);
    }

    /** The database of an older version: its levels, the first 30 finished, and its player table. */
    private SQLiteDatabase bancoAntigo(int versao, String colunasDoJogador) {
        // The tests rely on the app opening the file at this path.
        File arquivo = app.getDatabasePath("memes");
        arquivo.getParentFile().mkdirs();
        SQLiteDatabase banco = SQLiteDatabase.openOrCreateDatabase(arquivo, null);
        banco.execSQL("CREATE TABLE Niveis (id INTEGER, resposta TEXT NOT NULL, respostasemespaco TEXT NOT NULL, tipo TEXT NOT NULL, "
                + "comprolixeira INTEGER, dica TEXT NOT NULL, comprodica INTEGER, concluido INTEGER)");
        banco.execSQL("CREATE TABLE Usuario (" + colunasDoJogador + ")");
        banco.execSQL("CREATE TABLE LinhaResposta (idnivel INTEGER, indexdalinha INTEGER, letra TEXT NOT NULL, destaque INTEGER, indexdobotao INTEGER)");
        banco.execSQL("CREATE TABLE Botao (idnivel INTEGER, idbotao TEXT, letra TEXT NOT NULL, aparece INTEGER, destaque TEXT)");
        List<Nivel> niveis = new ArrayList<>();
        for (Nivel nivel : new BancoDeMemes().criandoMemes()) {
            // Levels above 10006 are left out, and ids up to 30 are marked finished.
            if (nivel.getNivelId() <= 10006) {
                nivel.setConcluido(nivel.getNivelId() <= 30 ? 1 : 0);
                niveis.add(nivel);
            }
        }
        new MemeDAO(app).insereMemes(niveis, banco);
        // SQLiteOpenHelper compares this stored version with its own and runs the upgrade from
        // this one.
        banco.setVersion(versao);
        return banco;
    }

    private void jogador(SQLiteDatabase banco, String id) {
        ContentValues jogador = new ContentValues();
        jogador.put("dinheiro", 420);
        jogador.put("nivel", 30);
        jogador.put("premium", 0);
        // A null id leaves the column out, since the version 3 table has none.
        if (id != null) {
            jogador.put("id", id);
        }
        banco.insert("Usuario", null, jogador);
    }

    private int concluidos(ControlaJogo controlaJogo) {
        int feitos = 0;
        // Sums the 0 or 1 finished flags over all levels.
        for (Nivel nivel : controlaJogo.buscaNiveis()) {
            feitos += nivel.getConcluido();
        }
        return feitos;
    }

    private Nivel nivel(int id) {
        Nivel nivel = new Nivel();
        nivel.setNivelId(id);
        // Loads the stored level by id through ControlaJogo.
        return new ControlaJogo(app).devolveNivelEscolhido(nivel);
    }

    private Intent intentNivel(int id) {
        Nivel nivel = new Nivel();
        nivel.setNivelId(id);
        return new Intent(app, MainActivity.class).putExtra("nivel", nivel)
                .putExtra("grupo", new BancoDeGrupos().criandoGrupos().get(0));
    }
}
