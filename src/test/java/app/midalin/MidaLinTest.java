/*
 * Opens MidaLinActivity under Robolectric and drives its WebView's download listener directly with
 * data:, broken and blob: URLs. open() points external storage at the parent of the public
 * Downloads folder and clears FileProvider's static root cache before building the activity. This
 * way the content URI the code builds for a saved file maps under the external root. Each download
 * test then checks where the effect lands: a file, media scanner paths and a notification; a toast
 * only; or a DownloadManager request.
 */
package app.midalin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.DownloadListener;

import androidx.core.content.FileProvider;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.covid_care.activity.MidaLinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

/**
 * The MidaLin page as the home screen's tile opens it: its site, the back arrow, and what its
 * downloads do.
 */
@RunWith(RobolectricTestRunner.class)
public class MidaLinTest {

    /**
     * Built again in open() for each test, so no state carries from one test to the next.
     */
    public MidaLinActivity activity;
    /**
     * The listener is taken from the WebView's shadow, letting tests call onDownloadStart as if
     * the page had started a download.
     */
    public DownloadListener downloads;

    @Before
    public void open() throws Exception {
        // as on a device, the public Downloads folder is inside the external storage
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // The cache is also cleared before the activity is built, in case an earlier test class
        // left roots pointing at another test's folders.
        forgetFileProviderRoots();
        activity = Robolectric.buildActivity(MidaLinActivity.class, new Intent()).setup().get();
        downloads = shadowOf(activity.webView).getDownloadListener();
    }

    /** FileProvider keeps its roots for the JVM's life, while each test has its own folders. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static map in FileProvider, reached by reflection because it has no
        // public way to be reset.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void thePageLoadsAndTheBackArrowLeaves() {
        assertEquals(activity.getString(R.string.midalin_url), shadowOf(activity.webView).getLastLoadedUrl());
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDataUrlPdfIsSavedScannedAndNotified() throws Exception {
        // "%PDF-1.4" in Base64
        downloads.onDownloadStart("data:application/pdf;base64,JVBERi0xLjQ=", "agent", null, "application/pdf", 8);

        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        // The saved file is named by digits plus the .pdf extension taken from the MIME type.
        assertTrue(saved[0].getName().matches("\\d+\\.pdf"));
        assertArrayEquals("%PDF-1.4".getBytes(), Files.readAllBytes(saved[0].toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].toString()));

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the fixed id the activity posts it with, and its
        // title is the saved file's name.
        Notification notification = shadowOf(manager).getNotification(85851);
        assertEquals(saved[0].getName(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification's channel must have been created on the manager, otherwise the lookup
        // would return null.
        assertEquals(notification.getChannelId(), manager.getNotificationChannel(notification.getChannelId()).getId());
        Intent view = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // Tapping the notification opens the file through a content URI from the app's provider,
        // under its external root and the Download folder.
        assertEquals("content://com.lorvarel.godrej_properties.provider/external/Download/" + saved[0].getName(), view.getData().toString());
    }

    @Test
    public void aBrokenDataUrlIsNotSaved() {
        // A one-character payload is not a complete Base64 group, so decoding fails, a toast is
        // shown and nothing reaches the media scanner.
        downloads.onDownloadStart("data:application/pdf;base64,A", "agent", null, "application/pdf", 1);
        assertEquals("File could not be downloaded.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void aBlobLinkIsFetchedByTheDownloadManager() {
        downloads.onDownloadStart("blob:https://www.midalin.example/reports/42", "agent", "attachment; filename=\"report.pdf\"", "application/pdf", 100);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        // The blob: prefix is stripped, so the DownloadManager request gets the plain https URL.
        assertEquals("https://www.midalin.example/reports/42", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());
    }
}
