/*
 * Builds one ACTION_OPEN_DOCUMENT intent and starts it for a result. CATEGORY_OPENABLE keeps out
 * entries that cannot be opened as a stream, and FileUtils.getPath needs a stream when it copies a
 * pick.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the system document picker for attachments: any kind of file, one or several. The result
 * comes back to the activity under the request code, with the picked content uris in getData() (one)
 * or getClipData() (several).
 */
public class GalleryUtils {

    public static void openGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, requestCode);
    }
}
