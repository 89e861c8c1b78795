/*
 * Opens ShowSlidingImageFragment as a dialog on a bare activity with three complaint documents and
 * a start position. It checks how each page shows its document and that the dots follow the
 * current page. It also checks that the download button queues the file on screen through
 * DownloadManager once storage permission is granted. documents builds the list by parsing JSON
 * with Gson, so ComplaintDocument is filled as the backend would fill it. page finds a pager child
 * by its offset from the scroll position, and assertDots compares each dot's drawable resource.
 */
package app.ui.documentviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lorvarel.godrej_properties.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.complaint.ComplaintDocument;

@RunWith(RobolectricTestRunner.class)
public class ShowSlidingImageFragmentTest {

    public static final String FILES = "https://files.society.example/complaints/5/";

    /** A complaint's documents as its JSON gives them: a picture, a pdf and a text file. */
    public static ArrayList<ComplaintDocument> documents() {
        StringBuilder json = new StringBuilder("[");
        for (String[] doc : new String[][]{{"leak.jpg", "image/jpeg"}, {"estimate.pdf", "application/pdf"}, {"notes.txt", "text/plain"}}) {
            // A comma is added only once the builder holds more than its opening bracket, so the
            // first object gets none.
            json.append(json.length() > 1 ? "," : "").append("{\"url\": \"").append(FILES).append(doc[0]).append("\", \"uri\": \"")
                    .append(FILES).append(doc[0]).append("\", \"name\": \"").append(doc[0]).append("\", \"mime_type\": \"").append(doc[1]).append("\"}");
        }
        // Gson parses into an array, which is copied into an ArrayList because the fragment's
        // arguments take a parcelable ArrayList.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json.append("]").toString(), ComplaintDocument[].class)));
    }

    /** The page that lies this many pages after the one on screen. */
    public static View page(ShowSlidingImageFragment viewer, int after) {
        for (int i = 0; i < viewer.viewPager.getChildCount(); i++) {
            View page = viewer.viewPager.getChildAt(i);
            // A page's left edge minus the pager's scroll gives its offset in page widths: with
            // the pager 480 wide and scrolled to 480, a child at 960 is one page after and a child
            // at 0 is one page before.
            if (page.getLeft() - viewer.viewPager.getScrollX() == after * viewer.viewPager.getWidth()) {
                return page;
            }
        }
        return null;
    }

    public static void assertDots(ShowSlidingImageFragment viewer, int current) {
        for (int i = 0; i < viewer.dotsLayout.getChildCount(); i++) {
            ImageView dot = (ImageView) viewer.dotsLayout.getChildAt(i);
            // Only the current dot uses bullet; every other dot uses circle_128.
            assertEquals(i == current ? R.drawable.bullet : R.drawable.circle_128, shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void opensOnTheTappedDocumentAndDownloadsThePageOnScreen() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // as the helpdesk detail screen opens it on the second attachment
        ShowSlidingImageFragment viewer = new ShowSlidingImageFragment();
        Bundle b = new Bundle();
        b.putParcelableArrayList("HELPDESK_DOCUMENT", documents());
        // Position 1 puts the pdf on screen, with the picture one page before it and the text file
        // one page after.
        b.putInt("item_position", 1);
        viewer.setArguments(b);
        viewer.show(activity.getSupportFragmentManager(), "PreviewDialog");
        // Idling the main looper lets the dialog commit and the pager lay out its pages before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(3, viewer.dotsLayout.getChildCount());
        assertDots(viewer, 1);
        // the pdf on screen is in the web viewer under its name; the picture before it is zoomable
        View pdf = page(viewer, 0);
        assertEquals(View.GONE, pdf.findViewById(R.id.mLinearImageView).getVisibility());
        WebView web = pdf.findViewById(R.id.mWebViewDocument);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The pdf's address is escaped with Uri.encode before it is placed in the viewer's url
        // parameter.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(FILES + "estimate.pdf"), shadowOf(web).getLastLoadedUrl());
        TextView name = pdf.findViewById(R.id.imageNameEvent);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("estimate.pdf", name.getText().toString());
        View picture = page(viewer, -1);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.displayimageZoom).getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.frameLayout).getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.imageNameEvent).getVisibility());

        // without storage the first tap only asks for it
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        viewer.downloadLayout.performClick();
        // Before the grant, no download is queued and the only effect is a request for
        // WRITE_EXTERNAL_STORAGE.
        assertEquals(0, shadowOf(downloads).getRequestCount());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.downloadLayout.performClick();
        assertEquals(Uri.parse(FILES + "estimate.pdf"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());

        // swiping on moves the dot and the download to the text file
        viewer.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertDots(viewer, 2);
        viewer.downloadLayout.performClick();
        assertEquals(2, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse(FILES + "notes.txt"), shadowOf(shadowOf(downloads).getRequest(1)).getUri());

        // the cross closes it
        viewer.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the close click has run and the looper has idled, the dialog is gone from the
        // fragment manager.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog"));
    }
}
