/*
 * Stand-in for the outside picker library shared.ui.kit.picker, which no registry serves. Not the
 * library's code: only what the app's picker screens call.
 */
package shared.ui.kit.picker;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/** Reads the path of every file that the device's MediaStore knows, the newest first. */
public class MediaFileLoader extends CursorLoader {

    public MediaFileLoader(Context context) {
        super(context, MediaStore.Files.getContentUri("external"), new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }
}
