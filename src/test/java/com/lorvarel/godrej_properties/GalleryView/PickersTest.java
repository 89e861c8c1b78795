/*
 * Checks the file picker and the gallery picker end to end under Robolectric, with MediaProvider
 * registered under the MediaStore authority. Each test sets MediaProvider.paths before opening its
 * picker, so the files on the device are exactly those paths. The file picker is checked for its
 * suffix filter, its tick count against MaxNumber and its parcelled result. The gallery picker is
 * checked for its fragment's grid, the toolbar select action and the string list it hands back.
 * BackendCase.await polls until the screens' loading has caught up.
 */
package com.lorvarel.godrej_properties.GalleryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.network.BackendCase.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;

import com.lorvarel.godrej_properties.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.filepicker.FileItem;
import shared.ui.kit.picker.ImagesFragment;

/** The two pickers, opened with the extras that the helpdesk's new-complaint form passes. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /** The device's MediaStore: one row with the "_data" path of each file in it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the registered provider sees the list each test assigns. It must be set before
         * the activity starts, because every query reads it at that moment.
         */
        public static List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query gets the same single DATA column whatever its URI, projection or
            // selection, so any filtering by type or suffix seen in the tests is done by the
            // pickers.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so neither picker stops to ask for storage access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void filePickerListsTheSuffixedFilesAndReturnsTheTickedOnes() throws Exception {
        // Four files: pdf, upper-case XLSX, jpg and docx. Three rows are expected, so the jpg is
        // filtered out and case is ignored: "XLSX" matches "xlsx", and "docx" matches "dOcX".
        MediaProvider.paths = Arrays.asList("/sdcard/Download/minutes.pdf", "/sdcard/Download/budget.XLSX",
                "/sdcard/DCIM/leak.jpg", "/sdcard/Documents/rules.docx");
        Intent intent = new Intent(app, FilePickerActivity.class)
                .putExtra("MaxNumber", 5)
                .putExtra("isNeedFolderList", true)
                .putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "dOcX", "ppt", ".pptx", "pdf"});
        FilePickerActivity activity = Robolectric.buildActivity(FilePickerActivity.class, intent).setup().get();
        // Waits for the three matching files to be laid out as rows before clicking them.
        await(() -> activity.recyclerView.getChildCount() == 3);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.folderLayout.getVisibility());
        // The folder bar shows because isNeedFolderList is true. Done stays hidden while nothing
        // is ticked.
        assertEquals(View.GONE, activity.doneView.getVisibility());

        activity.recyclerView.getChildAt(2).performClick();
        activity.recyclerView.getChildAt(1).performClick();
        // The counter reads ticked/MaxNumber: two ticks against the limit of 5 give "2/5".
        assertEquals("2/5", activity.countView.getText().toString());
        activity.doneView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Delivered to the caller as the system does, through a parcel.
        Parcel parcel = Parcel.obtain();
        shadowOf(activity).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent data = Intent.CREATOR.createFromParcel(parcel);
        // FileItem is an app Parcelable, so the extras need a class loader that can find it before
        // the list is read back.
        data.setExtrasClassLoader(FileItem.class.getClassLoader());
        ArrayList<FileItem> files = data.getParcelableArrayListExtra("ResultPickFILE");
        assertEquals(2, files.size());
        assertEquals("/sdcard/Documents/rules.docx", files.get(0).filePath);
        // The list comes back in tick order: rows 2 and 1 were ticked in that order, giving
        // rules.docx before budget.XLSX.
        assertEquals("/sdcard/Download/budget.XLSX", files.get(1).filePath);
    }

    @Test
    public void galleryPickerReturnsTheSelectedImagePaths() throws Exception {
        MediaProvider.paths = Arrays.asList("/sdcard/DCIM/Camera/leak.jpg", "/sdcard/DCIM/Camera/crack.jpg");
        // selectedImages is static and outlives a test, so earlier picks are cleared or they would
        // join this result.
        OpenGalleryActivity.selectedImages.clear();
        Intent intent = new Intent(app, GalleryViewActivity.class).putExtra("title", "Select media").putExtra("select_count", 5);
        GalleryViewActivity activity = Robolectric.buildActivity(GalleryViewActivity.class, intent).setup().get();
        // The fragment is added after setup, so the test waits until the manager holds one before
        // casting it.
        await(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        ImagesFragment images = (ImagesFragment) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> images.recyclerView.getChildCount() == 2);
        // With nothing picked, the toolbar's select action is hidden.
        assertFalse(activity.toolbar.getMenu().findItem(R.id.select_image).isVisible());

        images.recyclerView.getChildAt(1).performClick();
        // Idling runs the menu refresh the pick posted, which makes the select action visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.toolbar.getMenu().findItem(R.id.select_image).isVisible());
        // Runs the same handler a tap on the toolbar item would.
        activity.toolbar.getMenu().performIdentifierAction(R.id.select_image, 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Only the second image was picked, so the "result" list holds just crack.jpg's path.
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/crack.jpg"),
                shadowOf(activity).getResultIntent().getExtras().getStringArrayList("result"));
    }
}
