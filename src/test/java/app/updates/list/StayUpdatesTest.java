/*
 * Opens MySocietyActivity on the Construction Updates module and reads StayUpdatesFragment from
 * its viewPager container. It checks the rows of the loaded updates, and that tapping an update's
 * document count opens ShowSlidingImageFragment under PreviewDialog with that update's files. A
 * second test uses a refused token and checks the error toast, the hidden progress and the empty
 * list.
 */
package app.updates.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.network.BackendCase;
import app.ui.documentviewer.ShowSlidingImageFragment;

/**
 * The "Construction Updates" page as MySocietyActivity hosts it for the home screen's module: the
 * updates, and an update's documents in the document viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class StayUpdatesTest extends BackendCase {

    public MySocietyActivity activity;
    public StayUpdatesFragment fragment;

    public void open() {
        Intent intent = new Intent().putExtra("moduleName", "Construction Updates").putExtra("crmItemPosition", 0);
        activity = Robolectric.buildActivity(MySocietyActivity.class, intent).setup().get();
        fragment = (StayUpdatesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.viewPager);
    }

    @Test
    public void theUpdatesAreListedAndAnUpdatesDocumentsOpenInTheViewer() throws InterruptedException {
        open();
        // The updates load from the backend in the background, so the assertions wait until both
        // are there.
        await(() -> fragment.updates.size() == 2);
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        View first = row(fragment.recyclerView, 0);
        assertEquals("Tower B slab cast", text(first, R.id.mTxtUpdateTitle));
        assertEquals("01/03/2026", text(first, R.id.mTxtUpdateDate));
        assertEquals("The twelfth floor slab of Tower B is cast.", text(first, R.id.mTxtUpdateDescription));
        assertEquals("2 documents", text(first, R.id.mTxtUpdateDocuments));
        // The second update has no documents, so its document count line is hidden.
        assertEquals(View.GONE, row(fragment.recyclerView, 1).findViewById(R.id.mTxtUpdateDocuments).getVisibility());

        row(fragment.recyclerView, 0).findViewById(R.id.mTxtUpdateDocuments).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShowSlidingImageFragment viewer = (ShowSlidingImageFragment) activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        // The viewer gets parallel lists of document addresses and mime types, with currentFileUrl
        // starting at the first document, the update's picture.
        assertEquals("ConstructDocument", viewer.documentType);
        assertEquals(2, viewer.documentUrls.size());
        assertEquals("application/pdf", viewer.mimeTypes.get(1));
        assertEquals("https://www.portal.example/uploads/slab.jpg", viewer.currentFileUrl);
    }

    @Test
    public void aRefusedTokenEndsTheProgressAndTellsTheUser() throws InterruptedException {
        prefs.setToken("expired-token");
        open();
        // Waiting for any toast is enough, since the refused token is the only failure this screen
        // meets here.
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        assertEquals(0, fragment.updates.size());
    }
}
