/*
 * Serves as the completion callback given to MediaScannerConnection.scanFile, which calls
 * onScanCompleted with the scanned file's path and content URI.
 */
package app.midalin;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.lorvarel.godrej_properties.covid_care.activity.MidaLinActivity;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(MidaLinActivity activity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        String buffer = "-> uri=" + uri;
    }
}
