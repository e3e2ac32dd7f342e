package countz.memeproject.Util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The url that opens a Facebook page: in the Facebook app when it is installed, else in the browser.
 */
public class FacebookUtil {

    public static String FACEBOOK_URL = "https://www.facebook.com/YOUR_FACEBOOK_PAGE";

    public static String getFacebookPageURL(Context context) {
        return getFacebookPageURL(context, FACEBOOK_URL);
    }

    public static String getFacebookPageURL(Context context, String pagina) {
        try {
            // Used only to check that the Facebook app is installed; the exception means it is
            // not.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return "fb://facewebmodal/f?href=" + pagina;
        } catch (PackageManager.NameNotFoundException e) {
            // Without the app, the plain page url opens in the browser.
            return pagina;
        }
    }
}
