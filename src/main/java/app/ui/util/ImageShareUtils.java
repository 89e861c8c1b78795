/*
 * Offers two ways to turn a rendered view into a shareable image, both starting from viewToBitmap.
 * saveImage hands the bitmap to the media store and gets a content Uri back. saveToFile instead
 * writes a PNG into the public pictures folder and gives a file Uri. The helpers hold no state,
 * and the caller handles a null Uri or an IOException.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Puts a bitmap into the device's pictures so that it can be shared through its content Uri.
 */
public class ImageShareUtils {

    /**
     * Saves the bitmap as a picture titled name and returns its content Uri, or null when the
     * device refuses to store it (no storage permission, no media provider).
     */
    public static Uri saveImage(Context context, Bitmap bitmap, String name) {
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
        return url == null ? null : Uri.parse(url);
    }

    /**
     * Draws the view, as laid out now, into a bitmap of its size (the gate pass card that is
     * shared as an image).
     */
    public static Bitmap viewToBitmap(View view) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as name.png into the shared pictures folder and returns its file Uri (the
     * callers lift the file-Uri check before sharing it). Throws when the file cannot be written.
     */
    public static Uri saveToFile(Bitmap bitmap, String name) throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File file = new File(folder, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect. An existing file with the same
            // name is replaced.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
