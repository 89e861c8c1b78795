/*
 * Drives the album screen under Robolectric. Each test parses album 5's JSON from the backend case
 * into an Event and starts GallaryAlbumItemActivity with it as the "data" extra. It then acts as a
 * user would: taps cells, picks More-menu entries and feeds picker and camera results back through
 * the shadow activity's receiveResult. Steps that post to the main looper are followed by an idle,
 * so views and fragments exist before the asserts. Server effects are checked by re-reading the
 * backend's JSON with read.
 */
package com.lorvarel.godrej_properties.ResidentUser.Gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvarel.godrej_properties.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.event.model.Event;
import app.gallery.ui.AlbumItem;
import app.network.BackendCase;
import app.ui.documentviewer.ShowSlidingImageFragment;

/**
 * An album's pictures as the albums list opens them (the album under "data"): the viewer, the
 * removal of selected pictures, and the adds from the camera and the pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumItemsTest extends BackendCase {

    /**
     * Set by open; every helper and assertion reads it, so each test must call open first.
     */
    public GallaryAlbumItemActivity activity;

    /**
     * Gson turns the album file into an Event, so the screen gets an Event parsed from the album
     * file through the "data" extra. setup runs create, start and resume. The idle then lets
     * posted title and list work finish before any assertion.
     */
    public void open() throws Exception {
        Event album = new Gson().fromJson(read("/albums/5.json").toString(), Event.class);
        activity = Robolectric.buildActivity(GallaryAlbumItemActivity.class, new Intent().putExtra("data", album)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RecyclerView only binds holders for rows it has laid out. Without the scroll and the idle,
     * findViewHolderForAdapterPosition returns null for an off-screen position and the itemView
     * access throws.
     */
    public View cell(int position) {
        RecyclerView list = activity.recyclerView;
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Chooses an entry of the More menu, as its popup reports a tap. */
    public void choose(int item) {
        // The popup is built only to get a real MenuItem from more_menu. It is never shown, and
        // the item goes straight to the activity's onMenuItemClick, as a tap would deliver it.
        PopupMenu menu = new PopupMenu(activity, activity.moreText);
        menu.inflate(R.menu.more_menu);
        activity.onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void thePicturesAreShownAndATapOpensTheViewerAtThatPicture() throws Exception {
        open();
        assertEquals("Holi 2026", activity.getSupportActionBar().getTitle());
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.noDataText.getVisibility());

        // Cell 2 is the third of the album's three pictures. The viewer is expected to hold all
        // three URLs with its pager on index 2.
        cell(2).findViewById(R.id.mImageLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The viewer is found by its "PreviewDialog" tag. If the activity used another tag, viewer
        // would be null and the next line would throw.
        ShowSlidingImageFragment viewer = (ShowSlidingImageFragment) activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        assertEquals(3, viewer.documentUrls.size());
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertEquals("https://www.service.example/uploads/flag.jpg", viewer.currentFileUrl);
    }

    @Test
    public void selectedPicturesAreRemovedOnTheServerAndTheAlbumReloads() throws Exception {
        open();
        // a photo picked on the phone, not yet on the server
        choose(R.id.media);
        // The picked file comes back as the result intent's single data URI. That gives four
        // items: three from the server and one local.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new java.io.File("/sdcard/DCIM/d.jpg"))));
        assertEquals(4, activity.mediaItems.size());
        // The long press only turns selection mode on; it selects nothing. After it, plain clicks
        // toggle selection instead of opening the viewer.
        cell(0).findViewById(R.id.mImageLayout).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.selectionMode);

        // Worked count: clicks on cells 0 and 2 give "2 Selected" and show the count bar. Cell 3,
        // the local photo, then makes it 3.
        cell(0).findViewById(R.id.mImageLayout).performClick();
        cell(2).findViewById(R.id.mImageLayout).performClick();
        assertEquals("2 Selected", activity.countText.getText().toString());
        assertEquals(View.VISIBLE, activity.itemCountLayout.getVisibility());
        cell(3).findViewById(R.id.mImageLayout).performClick();
        assertEquals("3 Selected", activity.countText.getText().toString());

        // Removal finishes asynchronously, so the test waits for both a one-item list and a closed
        // progress dialog rather than idling once. Removing cells 0, 2 and 3 must leave only cell
        // 1.
        activity.removeText.performClick();
        await(() -> activity.mediaItems.size() == 1 && !activity.progressDialog.isShowing());

        // Re-reading the server's album file shows the deletions reached the backend, not just the
        // in-memory list. The survivor is the picture with id 16.
        JSONArray left = read("/albums/5.json").getJSONArray("galleries");
        assertEquals(1, left.length());
        assertEquals(16, left.getJSONObject(0).getInt("id"));
        assertEquals(16, activity.mediaItems.get(0).id);
        // Removal ends selection: the count bar hides and the More bar comes back.
        assertEquals(View.GONE, activity.itemCountLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.itemMoreLayout.getVisibility());
        // the pictures by day lose them too
        assertEquals(1, read("/galleries/datewise.json").getJSONArray("galleries").getJSONObject(0).getJSONArray("galleries").length());
    }

    @Test
    public void aPhotoFromTheCameraIsAddedOnceCameraAndStorageAreGranted() throws Exception {
        open();
        // This first camera choice comes before any grant, so it only requests the camera
        // permission and starts nothing.
        activity.moreText.performClick();
        choose(R.id.camera);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's shared storage, with its Pictures folder, as on a phone
        java.io.File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Pictures is created and the shadow's external storage is pointed at its parent, so the
        // capture file the activity makes has a real folder on this device.
        pictures.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());

        // With the permissions held, the same choice now starts the capture intent. Its
        // EXTRA_OUTPUT is a content URI under the app's provider authority, not a file URI.
        choose(R.id.camera);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lorvarel.godrej_properties.com.android.lorvarel.provider", output.getAuthority());

        // The camera result carries no data. The activity must use the mediaPath it kept when
        // building the capture intent, which is why the added item's imagePath equals mediaPath.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, activity.mediaItems.size());
        AlbumItem added = activity.mediaItems.get(3);
        // The local flag marks a picture that exists only on the phone, not yet on the server.
        assertTrue(added.local);
        assertEquals(activity.mediaPath, added.imagePath);
        assertTrue(added.imagePath.endsWith(".jpg"));
    }

    @Test
    public void picksFromPixAndFromTheSystemPickerAreAdded() throws Exception {
        open();
        // Choosing the gallery entry first requests permissions with request code 9921. Under
        // Robolectric nothing answers on its own, so the test delivers the result itself.
        choose(R.id.gallery);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(9921, asked.requestCode);
        // Two grants match the two requested permissions. Only then does the activity start the
        // Pix picker.
        activity.onRequestPermissionsResult(9921, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult pix = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.fxn.pix.Pix.class.getName(), pix.intent.getComponent().getClassName());
        // The picker is capped at 10 images per pick.
        assertEquals(10, pix.intent.getIntExtra("MaxNumber", 0));
        // Pix returns plain paths under "image_results". Two paths take the list from three to
        // five, appended in order, so b.jpg ends up at index 4.
        Intent picked = new Intent().putStringArrayListExtra("image_results", new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg")));
        shadowOf(activity).receiveResult(pix.intent, Activity.RESULT_OK, picked);
        assertEquals(5, activity.mediaItems.size());
        assertEquals("/sdcard/DCIM/b.jpg", activity.mediaItems.get(4).imagePath);

        choose(R.id.media);
        ShadowActivity.IntentForResult media = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, media.intent.getAction());
        Intent chosen = new Intent();
        // Several files come back as ClipData, the multi-select form of ACTION_GET_CONTENT. Two
        // clip items take five to seven, with c.mp4 first at index 5, so a video is accepted too.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(new java.io.File("/sdcard/DCIM/c.mp4")));
        clip.addItem(new ClipData.Item(Uri.fromFile(new java.io.File("/sdcard/DCIM/d.jpg"))));
        chosen.setClipData(clip);
        shadowOf(activity).receiveResult(media.intent, Activity.RESULT_OK, chosen);
        assertEquals(7, activity.mediaItems.size());
        assertEquals("/sdcard/DCIM/c.mp4", activity.mediaItems.get(5).imagePath);

        // a cancelled pick adds nothing
        choose(R.id.media);
        // A cancelled result with null data must be ignored, so the count stays at seven.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(7, activity.mediaItems.size());
    }
}
