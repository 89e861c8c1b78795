package app.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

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
}
