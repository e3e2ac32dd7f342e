package countz.memeproject.billing;

import android.content.Context;

import java.io.File;

/**
 * Test-only Application, used by Robolectric in place of ControlaTransaction: Robolectric leaves
 * ApplicationInfo.nativeLibraryDir null, and SoLoader (called by the config-free Fresco.initialize)
 * does new File(nativeLibraryDir). Give it an empty folder, then run the real ControlaTransaction.
 */
public class TestControlaTransaction extends ControlaTransaction {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (getApplicationInfo().nativeLibraryDir == null) {
            File pasta = new File(System.getProperty("java.io.tmpdir"), "robolectric-native-libs");
            pasta.mkdirs();
            getApplicationInfo().nativeLibraryDir = pasta.getAbsolutePath();
        }
    }
}
