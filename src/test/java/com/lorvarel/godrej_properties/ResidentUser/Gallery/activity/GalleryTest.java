/*
 * Drives the gallery screen under Robolectric against the backend fixtures that BackendCase
 * serves. Every test calls open() first, and most then call albums(), which awaits the albums
 * fragment before anything in it is read. From there the tests read the album rows, create an
 * album through its dialog, switch to pictures by day and open the preview, or send an expired
 * token. The fragments in gallaryContainer change with the toolbar menu, so each test looks up the
 * current fragment again after a click instead of keeping one.
 */
package com.lorvarel.godrej_properties.ResidentUser.Gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.modules.resident.gallery.ui.AddAlbumDialog;
import app.core.modules.resident.gallery.ui.AlbumsFragment;
import app.event.model.Event;
import app.gallery.model.GalleryImage;
import app.gallery.ui.GalleryFragment;
import app.gallery.ui.ImagePreviewDialog;
import app.network.BackendCase;

/**
 * The gallery as the home screen's "Gallery" module opens it: the albums, a new album, and the
 * pictures by day with their preview.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends BackendCase {

    /**
     * The screen under test, set by open(); albums() and every assertion read it, so open() must
     * run first.
     */
    public GallaryActivity activity;

    /**
     * Returns the albums fragment only once the container holds an AlbumsFragment and its
     * RecyclerView has an adapter, so callers can read rows and the albums list straight away.
     */
    public AlbumsFragment albums() throws InterruptedException {
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.gallaryContainer) instanceof AlbumsFragment
                && ((AlbumsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.gallaryContainer)).recyclerView.getAdapter() != null);
        return (AlbumsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.gallaryContainer);
    }

    public void open() {
        // setup() takes the activity through create, start and resume, so the first fragment is
        // attached when this returns.
        activity = Robolectric.buildActivity(GallaryActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)).setup().get();
    }

    @Test
    public void theAlbumsAreListedAndOneOpensWithItsPictures() throws InterruptedException {
        open();
        AlbumsFragment fragment = albums();
        // The fixture holds two albums; the first row shows its name and date.
        assertEquals(2, fragment.albums.size());
        View first = row(fragment.recyclerView, 0);
        assertEquals("Holi 2026", text(first, R.id.mTextViewName));
        assertEquals("2026-03-14", text(first, R.id.mTextViewDate));

        // Tapping the second album starts the album's own screen with that album parcelled under
        // "data": event 6, which has no pictures.
        row(fragment.recyclerView, 1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GallaryAlbumItemActivity.class.getName(), started.getComponent().getClassName());
        Event album = started.getParcelableExtra("data");
        assertEquals(6, album.eventId);
        assertEquals(0, album.galleries.size());
    }

    @Test
    public void anAlbumIsAddedByNameAndTheAlbumsReload() throws Exception {
        open();
        albums();
        // The create-album item shows an AddAlbumDialog tagged "Show"; idling the main looper
        // commits that dialog before the lookup by tag.
        shadowOf(activity).clickMenuItem(R.id.createAlbum);
        shadowOf(Looper.getMainLooper()).idle();
        AddAlbumDialog dialog = (AddAlbumDialog) activity.getSupportFragmentManager().findFragmentByTag("Show");
        EditText name = dialog.nameEdit;

        // no name: asked for, nothing sent
        dialog.getView().findViewById(R.id.mTxtCreateAlbum).performClick();
        // With the name field empty, tapping create only puts an error on the field and the dialog
        // stays open.
        assertEquals(activity.getString(R.string.album_name_needed), name.getError().toString());

        name.setText("Diwali 2026");
        dialog.getView().findViewById(R.id.mTxtCreateAlbum).performClick();
        // The dialog closing is what the test awaits before it looks in the backend.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("Show") == null);

        // find looks in the backend's albums collection for the record named as typed; a new album
        // is stored with no galleries.
        JSONObject created = find("/albums.json", "albums", "name", "Diwali 2026");
        assertNotNull(created);
        assertEquals(0, created.getJSONArray("galleries").length());
        // The albums reload after the dialog closes, so the count is awaited; an interrupted
        // lookup counts as not yet three.
        await(() -> {
            try {
                return albums().albums.size() == 3;
            } catch (InterruptedException e) {
                return false;
            }
        });
        // The new album comes after the two from the fixture, at index 2.
        assertEquals("Diwali 2026", albums().albums.get(2).name);
    }

    @Test
    public void leavingThePicturesByDayBeforeTheyArriveClosesTheWaitAndDropsTheReply() throws InterruptedException {
        open();
        albums();
        // Switching to pictures by day and straight back to albums, with each transaction
        // committed at once, leaves the request for pictures by day still unanswered.
        shadowOf(activity).clickMenuItem(R.id.time);
        activity.getSupportFragmentManager().executePendingTransactions();
        GalleryFragment fragment = (GalleryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.gallaryContainer);
        shadowOf(activity).clickMenuItem(R.id.album);
        activity.getSupportFragmentManager().executePendingTransactions();
        // Leaving the by-day view hides its progress dialog, and once the late reply is let
        // through, the fragment's albums stay null.
        assertFalse(fragment.progressDialog.isShowing());
        settle();
        assertNull(fragment.albums);
    }

    @Test
    public void picturesByDayComeInDatedSectionsAndATapPreviewsThatDaysPictures() throws InterruptedException {
        open();
        albums();
        // Opens pictures by day; the list is read only once the fragment's albums are set.
        shadowOf(activity).clickMenuItem(R.id.time);
        shadowOf(Looper.getMainLooper()).idle();
        GalleryFragment fragment = (GalleryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.gallaryContainer);
        await(() -> fragment.albums != null);

        // the day without pictures is left out: two headers and three pictures
        assertEquals(2, fragment.albums.size());
        RecyclerView list = fragment.recyclerView;
        // Five rows: a header at 0, that day's two pictures at 1 and 2, the next day's header at 3
        // and its one picture at 4.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("2026-03-14", text(row(list, 0), R.id.mSectionTextView));
        assertEquals("2026-01-26", text(row(list, 3), R.id.mSectionTextView));
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        // A header takes 3 spans of the grid, so it fills a row; a picture takes 1.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(2));
        assertEquals(View.GONE, fragment.noDataView.getVisibility());

        // Row 2 is the first day's second picture; the preview holds only that day's two pictures
        // and opens at the one tapped.
        row(list, 2).findViewById(R.id.mImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ImagePreviewDialog preview = (ImagePreviewDialog) activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        assertEquals(2, preview.albumImages.size());
        GalleryImage shown = preview.albumImages.get(preview.viewPager.getCurrentItem());
        assertEquals("https://www.service.example/uploads/holi-2.jpg", shown.url);

        // Closing the preview removes the "PreviewDialog" fragment.
        preview.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog"));
    }

    @Test
    public void aRefusedTokenClosesTheProgressAndTellsTheUser() throws InterruptedException {
        // The token is set before open() so the first albums request carries it; the refusal shows
        // the backend's message as a toast and leaves an empty albums list rather than null.
        prefs.setToken("expired-token");
        open();
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
        AlbumsFragment fragment = (AlbumsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.gallaryContainer);
        assertFalse(fragment.progressDialog.isShowing());
        assertEquals(0, fragment.albums.size());
    }
}
