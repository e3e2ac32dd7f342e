package countz.memeproject.billing;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.support.v4.content.FileProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Test-only Application, used by Robolectric in place of ControlaTransaction to fill two gaps of the
 * host, then run the real ControlaTransaction unchanged:
 * - Robolectric leaves ApplicationInfo.nativeLibraryDir null, and SoLoader (called by the config-free
 *   Fresco.initialize) does new File(nativeLibraryDir): give it an empty folder.
 * - Android creates the manifest's content providers (FileProvider, the Facebook SDK's
 *   FacebookInitProvider) before Application.onCreate; Robolectric creates none: create them. Each
 *   test is a new process with new folders, so FileProvider's static cache of folders starts empty.
 */
public class TestControlaTransaction extends ControlaTransaction {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The folder is only filled in when it is missing, so a host that sets one keeps it.
        if (getApplicationInfo().nativeLibraryDir == null) {
            File pasta = new File(System.getProperty("java.io.tmpdir"), "robolectric-native-libs");
            // The folder is in the shared temp dir and may already exist from an earlier run, so
            // mkdirs' result is not checked.
            pasta.mkdirs();
            getApplicationInfo().nativeLibraryDir = pasta.getAbsolutePath();
        }
    }

    @Override
    public void onCreate() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            for (ProviderInfo provedor : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                // Each manifest provider must load as a ContentProvider, or forName or asSubclass
                // throws and start-up fails. They are created before super.onCreate, as on
                // Android.
                Robolectric.buildContentProvider(Class.forName(provedor.name).asSubclass(ContentProvider.class)).create(provedor);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
