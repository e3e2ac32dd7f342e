/*
 * Drives the More menu, the suggestion, rating and social buttons, and a level's help-sharing
 * buttons. The Jogador helpers tap views and follow the intents each screen starts. The checks
 * cover launched intents (data, action, package, type), dialogs, toasts, the sound pool's
 * playbacks and values saved through ControlaJogo. Sound is switched on before each test, so every
 * test starts with the switch checked.
 */
package countz.memeproject;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;

import com.facebook.FacebookSdk;
import com.facebook.share.internal.ShareDialogFeature;

import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.controller.SoundManager;
import countz.memeproject.db.BancoDeGrupos;
import countz.memeproject.modelo.Nivel;
import countz.memeproject.modelo.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.List;

import static countz.memeproject.Jogador.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaisTest {

    @Before
    public void somLigado() {
        // The switch test expects this call to leave the More screen's switch checked.
        SoundManager.colocaSom();
    }

    /**
     * Turning the switch off makes the very next menu click play at volume 0. Turning it back on
     * restores 0.25 for the next click. The setting outlives leaving and reopening More, since the
     * reopened screen shows the switch unchecked.
     */
    @Test
    public void somDesligadoSilenciaOsSonsSeguintes() {
        FirstActivity inicio = abre(FirstActivity.class);
        toca(inicio, R.id.btnMore);
        MoreActivity mais = (MoreActivity) segue(inicio, MoreActivity.class);
        Switch som = (Switch) mais.findViewById(R.id.somoneoff);
        assertTrue(som.isChecked());
        som.performClick();
        toca(mais, R.id.btnHowToPlay);
        // ultimoClique reads the newest menu-click playback, so this is the sound of the How to
        // play tap.
        assertEquals(0f, ultimoClique().leftVolume, 0);
        HowToPlayActivity comoJogar = (HowToPlayActivity) segue(mais, HowToPlayActivity.class);
        toca(comoJogar, R.id.btnBack);
        mais = (MoreActivity) segue(comoJogar, MoreActivity.class);
        som = (Switch) mais.findViewById(R.id.somoneoff);
        assertFalse(som.isChecked());
        som.performClick();
        toca(mais, R.id.btnFichaTecnica);
        assertEquals(0.25f, ultimoClique().leftVolume, 0);
        FichaActivity creditos = (FichaActivity) segue(mais, FichaActivity.class);
        toca(creditos, R.id.btnBack);
        segue(creditos, MoreActivity.class);
    }

    /**
     * The premium badge is INVISIBLE for a free player and VISIBLE once premium is 1 in the
     * database. Back from More opens FirstActivity.
     */
    @Test
    public void seloPremiumSoParaPremiumEVoltarAbreOInicio() {
        MoreActivity mais = abre(MoreActivity.class);
        assertEquals(View.INVISIBLE, mais.findViewById(R.id.relPremmy).getVisibility());
        toca(mais, R.id.btnBack);
        segue(mais, FirstActivity.class);
        Usuario usuario = usuario();
        usuario.setPremium(1);
        salva(usuario);
        assertEquals(View.VISIBLE, abre(MoreActivity.class).findViewById(R.id.relPremmy).getVisibility());
    }

    /**
     * One level below NIVELMINIMOPARASUGESTAO, the button opens a screen whose titulo extra is
     * "Oops!". At the minimum itself, SugestaoActivity opens a WebView with JavaScript and DOM
     * storage on, loaded with the form URL.
     */
    @Test
    public void sugestoesPedemCinquentaMemes() {
        Usuario usuario = usuario();
        usuario.setNivel(ControlaJogo.NIVELMINIMOPARASUGESTAO - 1);
        salva(usuario);
        FirstActivity inicio = abre(FirstActivity.class);
        toca(inicio, R.id.btnSugestao);
        assertEquals("Oops!", shadowOf(inicio).getNextStartedActivity().getStringExtra("titulo"));

        usuario.setNivel(ControlaJogo.NIVELMINIMOPARASUGESTAO);
        salva(usuario);
        inicio = abre(FirstActivity.class);
        toca(inicio, R.id.btnSugestao);
        SugestaoActivity sugestao = (SugestaoActivity) segue(inicio, SugestaoActivity.class);
        WebView formulario = (WebView) sugestao.findViewById(R.id.webView);
        assertTrue(formulario.getSettings().getJavaScriptEnabled());
        assertTrue(formulario.getSettings().getDomStorageEnabled());
        assertEquals("https://docs.google.com/forms/d/e/YOUR_SUGGESTION_FORM_ID/viewform", shadowOf(formulario).getLastLoadedUrl());
        toca(sugestao, R.id.btnBack);
        segue(sugestao, FirstActivity.class);
    }

    @Test
    public void avaliarEFacebookAbremSuasPaginas() {
        FirstActivity inicio = abre(FirstActivity.class);
        toca(inicio, R.id.btnLike);
        assertEquals("market://details?id=countz.memeproject", shadowOf(inicio).getNextStartedActivity().getDataString());
        toca(inicio, R.id.btnFb);
        assertEquals("https://www.facebook.com/YOUR_FACEBOOK_PAGE", shadowOf(inicio).getNextStartedActivity().getDataString());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.facebook.katana");
        toca(inicio, R.id.btnFb);
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/YOUR_FACEBOOK_PAGE", shadowOf(inicio).getNextStartedActivity().getDataString());
        // checkActivities(true) makes startActivity throw for intents no activity matches. The
        // screen must catch that and show a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        toca(inicio, R.id.btnFb);
        assertEquals("Não conseguimos abrir a página pra você.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The rating prompt needs a first opening more than three days back (here four) and a seventh
     * opening. Six openings show no dialog, and the seventh does. Its positive button opens the
     * store page, and an eighth opening shows nothing.
     */
    @Test
    public void pedeAvaliacaoUmaVezDepoisDeSeteAberturasETresDias() {
        // 4 * 24 * 3600000L = 345,600,000 ms, four days before now. The long literal keeps the
        // product out of int range trouble.
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit()
                .putLong("primeiraAbertura", System.currentTimeMillis() - 4 * 24 * 3600000L).commit();
        for (int i = 1; i < 7; i++) {
            abre(FirstActivity.class);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        FirstActivity setima = abre(FirstActivity.class);
        AlertDialog pedido = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pedido.isShowing());
        toca(pedido.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("market://details?id=countz.memeproject", shadowOf(setima).getNextStartedActivity().getDataString());
        // reset forgets the seventh opening's dialog, so the assertNull below only sees a dialog
        // the eighth opening would show.
        ShadowAlertDialog.reset();
        abre(FirstActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The helpWpp button sends ACTION_SEND to com.whatsapp with an image/png stream whose size
     * equals the content view's. The helpFb and helpMsg buttons start the SDK's own
     * FacebookActivity until a Facebook app is registered; after that helpFb goes to that app's
     * platform activity. With checkActivities on, helpWpp ends in a toast saying the app is not
     * installed.
     */
    @Test
    public void ajudaCompartilhaUmPngDaTela() throws Exception {
        Nivel nivel = new Nivel();
        nivel.setNivelId(1);
        // Level id 1 and the first group from BancoDeGrupos are the extras MainActivity is opened
        // with here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("nivel", nivel).putExtra("grupo", new BancoDeGrupos().criandoGrupos().get(0));
        MainActivity tela = abre(MainActivity.class, intent);
        toca(tela, R.id.helpWpp);
        Intent envio = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("com.whatsapp", envio.getPackage());
        assertEquals("image/png", envio.getType());
        Uri imagem = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is read back through the content resolver, so the Uri must resolve to the
        // saved PNG.
        InputStream png = tela.getContentResolver().openInputStream(imagem);
        Bitmap foto = BitmapFactory.decodeStream(png);
        png.close();
        View conteudo = tela.findViewById(android.R.id.content);
        // Width and height must match android.R.id.content exactly, so the picture is that view's
        // size rather than the whole window's.
        assertEquals(conteudo.getWidth(), foto.getWidth());
        assertEquals(conteudo.getHeight(), foto.getHeight());

        toca(tela, R.id.helpFb);
        assertEquals("com.facebook.FacebookActivity", shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        toca(tela, R.id.helpMsg);
        assertEquals("com.facebook.FacebookActivity", shadowOf(tela).getNextStartedActivity().getComponent().getClassName());

        // The Facebook app, as an emulator's debug build sees it: any signature, its protocol versions and share screen.
        ShadowBuild.setBrand("generic");
        FacebookSdk.getApplicationContext().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // the SDK keeps the first test's app
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // The package declares one provider with the PlatformProvider authority, and the query
        // registered below is answered through that authority.
        facebook.providers = new ProviderInfo[]{new ProviderInfo()};
        facebook.providers[0].authority = "com.facebook.katana.provider.PlatformProvider";
        facebook.providers[0].packageName = facebook.packageName;
        shadowOf(tela.getPackageManager()).installPackage(facebook);
        // The activity name is arbitrary; only its intent filter for the platform action and the
        // default category lets the share intent resolve to it.
        ComponentName compartilha = new ComponentName(facebook.packageName, "Compartilha");
        shadowOf(tela.getPackageManager()).addActivityIfNotPresent(compartilha);
        IntentFilter filtro = new IntentFilter("com.facebook.platform.PLATFORM_ACTIVITY");
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(tela.getPackageManager()).addIntentFilterForActivity(compartilha, filtro);
        // Every query gets one row holding the minimum protocol version for photo sharing, so the
        // share resolves to the registered app (as the assertions below require) rather than the
        // web dialog.
        ShadowContentResolver.registerProviderInternal(facebook.providers[0].authority, new FileProvider() {
            @Override
            public Cursor query(Uri uri, String[] colunas, String selecao, String[] argumentos, String ordem) {
                MatrixCursor versoes = new MatrixCursor(colunas);
                versoes.addRow(new Object[]{ShareDialogFeature.PHOTOS.getMinVersion()});
                return versoes;
            }
        });
        toca(tela, R.id.helpFb);
        Intent app = shadowOf(tela).getNextStartedActivity();
        assertEquals("com.facebook.platform.PLATFORM_ACTIVITY", app.getAction());
        assertEquals(facebook.packageName, app.getPackage());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        toca(tela, R.id.helpWpp);
        assertEquals("O WhatsApp não está instalado.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the newest playback of the menu-click sound in the static SoundPool. With no click
     * played yet, the index is -1 and get throws.
     */
    private ShadowSoundPool.Playback ultimoClique() {
        List<ShadowSoundPool.Playback> cliques = shadowOf(SoundManager.mSoundPool).getResourcePlaybacks(R.raw.menuclick);
        return cliques.get(cliques.size() - 1);
    }
}
