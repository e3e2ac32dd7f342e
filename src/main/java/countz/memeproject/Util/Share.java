/*
 * Calls go in order: getScreenShot draws a view into a bitmap, store writes it to
 * cache/imagens/meme.png, and shareImage shares that file through the FileProvider. store keeps
 * the file in arquivo, so shareImage needs an earlier successful store on the same instance. If
 * WhatsApp is missing, the player gets a toast instead of a crash.
 */
package countz.memeproject.Util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a picture of the screen: getScreenShot draws a view, store saves it as a PNG file, and
 * shareImage sends that file to WhatsApp.
 */
public class Share {

    private Context context;
    private Activity activity;
    /**
     * Set only by store; null until then.
     */
    private File arquivo;

    public Share(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * The view must already be laid out: a width or height of 0 makes createBitmap throw.
     */
    public Bitmap getScreenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void store(Bitmap bitmap) throws IOException {
        File pasta = new File(context.getCacheDir(), "imagens");
        // mkdirs does nothing when the folder exists, so repeated shares reuse it.
        pasta.mkdirs();
        // Same name every time, so each share overwrites the previous picture instead of filling
        // the cache.
        arquivo = new File(pasta, "meme.png");
        FileOutputStream saida = new FileOutputStream(arquivo);
        // PNG is lossless, so the quality of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, saida);
        saida.close();
    }

    public void shareImage() {
        // The authority must match the FileProvider declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, "countz.memeproject.fileprovider", arquivo);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, "Me ajuda a descobrir esse meme!");
        // Lets the receiving app read the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Limits the intent to WhatsApp; without it the system would offer a chooser instead of
        // throwing.
        intent.setPackage("com.whatsapp");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "O WhatsApp não está instalado.", Toast.LENGTH_SHORT).show();
        }
    }
}
