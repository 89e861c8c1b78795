/*
 * Handles downloads reported through the WebView DownloadListener callback and takes one of two
 * paths by URL scheme. A data: URL, after any blob: prefix is removed, is Base64-decoded into a
 * file with a timestamp name in the public Downloads folder. That file is then registered with the
 * media scanner and announced by a notification whose tap opens it through the FileProvider. Any
 * other URL goes to the system DownloadManager with the page's cookies and user agent, and the
 * manager's own notification reports completion. On the data: path, failures inside the try block
 * show a toast.
 */
package app.midalin;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.covid_care.activity.MidaLinActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MidaLinDownloadListener implements DownloadListener {
    public final MidaLinActivity activity;

    public MidaLinDownloadListener(MidaLinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

        // Removing the prefix sends a "blob:data:..." URL into the data: branch below; any other
        // blob URL reaches DownloadManager without the prefix.
        if(url.startsWith("blob:")) {
            url = url.replaceFirst("blob:", "");
        }

        // Inline data: URLs are decoded and written to the downloads folder directly
        if(url.startsWith("data:")) {
            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            // The extension is the text between the first '/' and the first ';', e.g. "pdf" from
            // "data:application/pdf;base64,..."; if ';' is missing the end index is -1 and
            // substring throws.
            String filenameExtension = url.substring(url.indexOf("/")+1, url.indexOf(";"));

            // A millisecond count plus the extension gives each download its own name, e.g. a
            // count followed by ".pdf".
            String filename = System.currentTimeMillis()+ "." + filenameExtension;
            // Everything after the first comma is taken as the Base64 payload, e.g. the text after
            // "base64,".
            String content = url.substring(url.indexOf(",")+1);
            File file = new File(downloadsDir, filename);
            try {
                // When the file is absent, its parent folders are created first so createNewFile
                // does not fail on a missing Downloads directory.
                if(!file.exists()){
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();

                // Malformed input throws IllegalArgumentException, which
                // the generic catch below handles.
                byte[] bytes = Base64.decode(content, Base64.DEFAULT);
                FileOutputStream os = new FileOutputStream(file);
                os.write(bytes);
                os.close();
                // Scanning adds the new file to MediaStore so other apps can see it;
                // MediaScanListener receives the result when indexing ends.
                MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, new MediaScanListener(activity));

                // Takes the text between ':' and the first ';', e.g. "application/pdf" from
                // "data:application/pdf;...".
                String dataType = url.substring(url.indexOf(":")+1, url.indexOf(";"));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The authority must match a FileProvider declared for this app; otherwise
                // getUriForFile throws and the generic catch shows the toast.
                Uri uriToApp = FileProvider.getUriForFile(activity, "com.lorvarel.godrej_properties.provider", file);
                intent.setDataAndType(uriToApp, dataType);
                // The read grant lets whichever app opens the content: URI read the file, which it
                // could not reach by path.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
                // The builder and the channel created below use this same id. If they differ, the
                // notification targets a channel that does not exist on Android 8 and later.
                String NOTIFICATION_CHANNEL_ID = "Example Channel ID";
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity, NOTIFICATION_CHANNEL_ID);
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                notificationBuilder.setContentText("");
                notificationBuilder.setContentTitle(filename);
                notificationBuilder.setContentIntent(pendingIntent);
                Notification notification = notificationBuilder.build();
                // Auto-cancel removes the notification once the user taps it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                // From Android 8 a notification shows only on a channel that exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_DEFAULT));
                }
                // Because the id is fixed, each new data: download replaces the previous
                // notification instead of adding another.
                notificationManager.notify(85851, notification);
            } catch (IOException e) {
                String logger = ("Error writing " + file);
                Toast.makeText(activity, "File could not be downloaded.", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(activity, "File could not be downloaded.", Toast.LENGTH_LONG).show();
            }

            String invoiceFileLocation = file.toString();
            return;
        }

        // Any URL that is not data: is queued with the system DownloadManager, which fetches it in
        // the background outside the app.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimeType);
        // Forwards the cookies stored for this URL, so the request carries the same session as the
        // page.
        request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
        request.addRequestHeader("User-Agent", userAgent);
        request.setDescription("Downloading file...");
        // guessFileName builds a name from Content-Disposition, the URL path or the MIME type; the
        // same name serves as the title and as the saved file name.
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
        DownloadManager dManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        dManager.enqueue(request);
        Toast.makeText(activity, "Downloading File", Toast.LENGTH_LONG).show();
    }

}
