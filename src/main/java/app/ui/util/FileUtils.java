/*
 * Groups static helpers for attachments. Each alias only forwards to one real method, so a change
 * to that method reaches every name. getPath is the one that does real work for content uris: it
 * looks up the display name through the content resolver, copies the stream into the cache's
 * attachments folder and returns the copy's path. That path can then go to readBytes, getMimeType
 * or checkFile like any local file. No state is kept between calls.
 */
package app.ui.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Locale;

/**
 * Files picked or captured for attachments: their bytes, their MIME type, a Uri for a path and a
 * readable path for a Uri. Several names do the same thing: each is the name that its callers use.
 */
public class FileUtils {

    // ---- bytes

    /**
     * The whole file; it must be under 2 GB.
     */
    public static byte[] readBytes(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // A single read may return fewer bytes than asked for, so the loop keeps reading until
            // the array is full. If the stream ends early, the rest of the array stays zero.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        return bytes;
    }

    // ---- type

    /**
     * The MIME type from the file's extension (e.g. "report.pdf" gives "application/pdf"); files
     * of an unknown kind get "application/octet-stream".
     */
    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            // The text after the last dot is lowercased, so "SCAN.JPG" maps the same way as
            // "scan.jpg". A name ending in a dot passes an empty extension and falls through to
            // the next step.
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        }
        if (type == null) {
            // The second lookup covers extensions that the platform map does not know.
            type = URLConnection.guessContentTypeFromName(name.toLowerCase(Locale.ROOT));
        }
        return type != null ? type : "application/octet-stream";
    }

    public static String getFileType(File file) {
        return getMimeType(file);
    }

    /**
     * The MIME type of a file that must exist and be readable; otherwise FileNotFoundException.
     */
    public static String checkFile(File file) throws IOException {
        // Directories and unreadable files are refused with the same exception as missing ones.
        if (!file.isFile() || !file.canRead()) {
            throw new FileNotFoundException(file.getPath());
        }
        return getMimeType(file);
    }

    // ---- uri for a path

    public static Uri getUri(File file) {
        return Uri.fromFile(file);
    }

    public static Uri fromFile(File file) {
        return getUri(file);
    }

    public static Uri getFileUri(File file) {
        return getUri(file);
    }

    public static Uri getUriFromFile(File file) {
        return getUri(file);
    }

    // ---- path for a uri

    /**
     * A file path with the content of the uri: the path itself for a file uri; for a content uri
     * (a document or gallery pick) a copy in the app's cache under the document's display name,
     * since such documents need not be files at all.
     */
    public static String getPath(Context context, Uri uri) throws IOException {
        // File uris already name a path, so nothing is copied.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                // Passing the display name through File.getName drops any directory part, so
                // "a/b.pdf" is stored as "b.pdf" directly inside the cache folder.
                name = new File(cursor.getString(0)).getName();
            }
        }
        // An empty name, "." or ".." would not name a file inside dir, so the uri's last segment,
        // or else "attachment", is used instead.
        if (name == null || name.isEmpty() || name.equals(".") || name.equals("..")) {
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "attachment";
        }
        File dir = new File(context.getCacheDir(), "attachments");
        dir.mkdirs();
        // The copy is named only by the display name, so a later pick with the same name writes
        // over the earlier copy.
        File copy = new File(dir, name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            // A null stream from the resolver is reported as a missing file. The copy stream that
            // is already open is still closed by try-with-resources.
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies 8 KB at a time until the input stream reports its end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return copy.getPath();
    }

    public static String getFilePath(Context context, Uri uri) throws IOException {
        return getPath(context, uri);
    }
}
