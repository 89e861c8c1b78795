/*
 * Holds one shared static map, capturePaths, that links a camera request to its output file across
 * the round trip to another app. cameraIntent stores the path under the request code before the
 * intent leaves, and getImagePath reads it back when the result arrives. The captureImage
 * overloads start that intent from an activity or a fragment, and the other camera names only
 * forward to them. The bitmap helpers decode, save and resolve uris for picked or captured images.
 * Reusing a request code for a new capture replaces the earlier path.
 */
package app.ui.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Camera captures and bitmaps of attachments. A capture is written to a new file in the app's
 * pictures folder; its path is kept under the request code until the result comes back, where
 * getImagePath(requestCode) (or one of its other names) gives it. Several names do the same thing:
 * each is the name that its callers use.
 */
public class ImageUtils {

    /**
     * The FileProvider authority declared in the manifest: the package name + ".provider".
     */
    public static final String PROVIDER = ".provider";

    /**
     * Capture file path by request code, from the capture until its result is read.
     */
    public static final Map<Integer, String> capturePaths = new HashMap<>();

    // ---- camera

    /**
     * The camera intent with its output file; null when the file can't be made. With
     * includeGallery the user may pick a gallery image instead (title heads the chooser), and with
     * multiple that pick may hold several images.
     */
    public static Intent cameraIntent(Context context, String title, int requestCode, boolean includeGallery, boolean multiple) {
        // App-specific external pictures are preferred. getExternalFilesDir returns null when
        // external storage is unavailable, and internal files are used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        // The millisecond timestamp keeps the names of successive captures apart.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The path is stored before the camera runs, so the result handler can find the file
        // without depending on the intent that comes back.
        capturePaths.put(requestCode, file.getPath());
        // The camera app writes through a FileProvider content uri. Its authority has to match the
        // manifest entry (the package name plus PROVIDER), and the file has to lie in a path
        // configured for the provider, or getUriForFile throws.
        Uri output = FileProvider.getUriForFile(context, context.getPackageName() + PROVIDER, file);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The two grants let the camera app write the file through the uri and read it back.
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!includeGallery) {
            return camera;
        }
        // With includeGallery, the chooser offers the gallery pick as its main target and the
        // camera as an extra entry. The result is then either gallery uris or the captured file at
        // the stored path.
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        Intent chooser = Intent.createChooser(gallery, title);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        return chooser;
    }

    public static void captureImage(Activity activity, String title, int requestCode, boolean includeGallery, boolean multiple) {
        // The request code both starts the activity and keys the stored path, so the result
        // handler uses the same number for both.
        activity.startActivityForResult(cameraIntent(activity, title, requestCode, includeGallery, multiple), requestCode);
    }

    public static void captureImage(Fragment fragment, String title, int requestCode, boolean includeGallery, boolean multiple) {
        fragment.startActivityForResult(cameraIntent(fragment.requireContext(), title, requestCode, includeGallery, multiple), requestCode);
    }

    public static void openCamera(Fragment fragment, String title, int requestCode, boolean includeGallery, boolean multiple) {
        captureImage(fragment, title, requestCode, includeGallery, multiple);
    }

    public static void pickFromCamera(Fragment fragment, String title, int requestCode, boolean includeGallery, boolean multiple) {
        captureImage(fragment, title, requestCode, includeGallery, multiple);
    }

    /**
     * The file the capture under this request code was written to; null when none was started.
     */
    public static String getImagePath(int requestCode) {
        // Reading does not remove the entry, so the same path is returned until a new capture
        // under that code replaces it.
        return capturePaths.get(requestCode);
    }

    public static String getCameraImagePath(int requestCode) {
        return getImagePath(requestCode);
    }

    public static String getCapturedImagePath(int requestCode) {
        return getImagePath(requestCode);
    }

    // ---- bitmaps

    public static Bitmap decodeBitmap(Context context, byte[] bytes) {
        // decodeByteArray returns null when the bytes do not form an image it can decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The image behind a file or content uri; IOException when it can't be read, null when it is
     * not an image.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri) throws IOException {
        // The content resolver opens file uris and content uris alike, so one method serves both
        // the capture file and gallery picks.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            return BitmapFactory.decodeStream(in);
        }
    }

    public static Bitmap loadBitmap(Context context, Uri uri) throws IOException {
        return decodeBitmap(context, uri);
    }

    public static Bitmap getBitmap(Context context, Uri uri) throws IOException {
        return decodeBitmap(context, uri);
    }

    public static Bitmap getBitmapFromUri(Context context, Uri uri) throws IOException {
        return decodeBitmap(context, uri);
    }

    /**
     * Writes the bitmap as a JPEG (quality 90) to a new file in the app's pictures folder and
     * returns its file uri.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        // The "_saved" suffix keeps these names apart from capture files in the same folder, even
        // within the same millisecond.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_saved.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 gives a smaller file than quality 100 at a slight loss of detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    public static Uri bitmapToUri(Context context, Bitmap bitmap) throws IOException {
        return saveBitmap(context, bitmap);
    }

    /**
     * The file path of a file uri, or of a media store uri by its DATA column; null when the uri
     * names no file.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The DATA column is requested for any content uri. Providers that lack the column or
        // refuse the query throw, and that is caught, so the method returns null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The column itself may hold null, which is returned as it is.
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }
}
