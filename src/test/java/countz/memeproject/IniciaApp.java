/*
 * Boots the app under Robolectric the way a launcher would and saves a PNG of its first screen.
 * The test builds a MAIN/LAUNCHER intent limited to the app's own package and asks the package
 * manager which activity answers it. It then loads that class by name and runs it through setup.
 * salvaTela draws the window's decor view into a bitmap twice, with half a second of main-looper
 * time in between, and writes the result to disk.
 */
package countz.memeproject;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the game under Robolectric as Android would (README: mvn -B test -Dtest=IniciaApp): the
 * real application class, then the launcher activity found through the package manager, and saves a
 * picture of the screen to target/inicio.png.
 */
@RunWith(RobolectricTestRunner.class)
public class IniciaApp {

    @Test
    public void inicia() throws Exception {
        Intent lancador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when no launcher activity of this package matches, and the
        // next line would then throw a NullPointerException.
        ResolveInfo atividade = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(lancador, 0);
        // The explicit class name turns the implicit intent into the one the built activity
        // receives.
        lancador.setClassName(atividade.activityInfo.packageName, atividade.activityInfo.name);
        Activity tela = Robolectric.buildActivity(Class.forName(atividade.activityInfo.name).asSubclass(Activity.class), lancador)
                .setup().get();
        salvaTela(tela, new File("target/inicio.png"));
    }

    static void salvaTela(Activity tela, File arquivo) throws Exception {
        View decor = tela.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either size
        // is zero.
        Bitmap imagem = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(imagem));
        // The first draw is followed by 500 ms of main-looper time so posted work can run. The
        // second draw paints the settled screen over the same bitmap.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        decor.draw(new Canvas(imagem));
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        System.out.println("Tela salva em " + arquivo.getAbsolutePath());
    }
}
