/*
 * Checks the business directory fragment in ConvineanceActivity against seeded server data. The
 * category and subcategory spinners filter the listing, typed search filters it, reset clears the
 * choices, and each row's buttons place a call or open the business. open waits until the
 * categories have loaded, so every test starts with three category entries. Because directories
 * fills from replies that arrive later, assertions on it follow an await.
 */
package convenience.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Convineance.activity.ConvineanceActivity;
import com.lorvarel.godrej_properties.ResidentUser.Convineance.activity.RetailDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.society.CompanyProfile;
import app.network.BackendCase;

/**
 * The business directory, the first tab of the home screen's Convenience module, against the
 * backend stand-in: categories and subcategories narrow the list, the search matches, a row calls
 * its first number or opens the business.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickToCallTest extends BackendCase {

    public ConvineanceActivity activity;
    public ClickToCallFragment fragment;

    @Before
    public void open() throws InterruptedException {
        // The first fragment in the activity's manager is taken as the directory tab.
        activity = Robolectric.buildActivity(ConvineanceActivity.class,
                new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)).setup().get();
        fragment = (ClickToCallFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Waiting for three entries ensures the category reply has been applied before any test
        // picks from the spinner.
        await(() -> fragment.categoryAdapter.getCount() == 3);
    }

    /**
     * Robolectric runs no layout pass on its own, so the list is measured and laid out on a 1000
     * by 3000 frame. Without that, findViewHolderForAdapterPosition returns null because no
     * holders exist.
     */
    public View row(int position) {
        RecyclerView list = fragment.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each company name is followed by ';', so two rows give "Sunrise Bakery;Spice Route;". One
     * assert then checks both order and count.
     */
    public String names() {
        StringBuilder names = new StringBuilder();
        for (CompanyProfile p : fragment.directories) {
            names.append(p.companyName).append(';');
        }
        return names.toString();
    }

    /** The next call started, past the permission requests; null when none. */
    public Intent nextCall() {
        // Takes started intents in order and drops anything that is not a call, such as permission
        // requests. Returns null once the queue is empty; everything read is gone for later calls.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (Intent.ACTION_CALL.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void categoryThenSubcategoryNarrowTheList() throws InterruptedException {
        assertEquals("Services", fragment.categoryAdapter.getItem(2));
        pick(fragment.categorySpinner, 1);
        // Picking a category both refetches the listing and refills the subcategory spinner, so
        // the test waits for both.
        await(() -> fragment.directories.size() == 2 && fragment.subCategoryAdapter.getCount() == 3);
        assertEquals("Sunrise Bakery;Spice Route;", names());
        assertEquals("Restaurant", fragment.subCategoryAdapter.getItem(2));

        pick(fragment.subCategorySpinner, 2);
        await(() -> fragment.directories.size() == 1);
        assertEquals("Spice Route;", names());
        View row = row(0);
        assertEquals("Food/Restaurant", text(row, R.id.categoryAndsubCategory));
        // a blank mobile is skipped for the first landline; an empty offering is hidden
        assertEquals("02226001234", text(row, R.id.mDirectoryContactNo));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.mTypeofWork).getVisibility());

        // another category lists its own subcategories only
        pick(fragment.categorySpinner, 2);
        await(() -> fragment.subCategoryAdapter.getCount() == 2 && fragment.directories.size() == 2);
        assertEquals("Laundry", fragment.subCategoryAdapter.getItem(1));
        assertEquals("Fresh Press;Quick Wash;", names());
        // A business with no number at all shows "NA".
        assertEquals("NA", text(row(1), R.id.mDirectoryContactNo));

        // replies still on their way land before the reset
        settle();
        fragment.resetButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fragment.categorySpinner.getSelectedItemPosition());
        assertEquals(1, fragment.subCategoryAdapter.getCount());
    }

    @Test
    public void searchMatchesCompanyCategoryOrSubcategory() throws InterruptedException {
        // Search matches category and subcategory as well as company name, ignoring case: "laund"
        // finds both Laundry businesses.
        fragment.searchEditText.setText("laund");
        await(() -> fragment.directories.size() == 2);
        assertEquals("Fresh Press;Quick Wash;", names());

        fragment.searchEditText.setText("sunrise b");
        await(() -> fragment.directories.size() == 1);
        assertEquals("Sunrise Bakery;", names());
        assertEquals("Breads and cakes", text(row(0), R.id.mTypeofWork));

        // under two characters the list is cleared and nothing is asked
        fragment.searchEditText.setText("s");
        assertEquals(0, fragment.directories.size());

        // a search the backend refuses leaves the list empty
        prefs.setToken("expired-token");
        fragment.searchEditText.setText("laund");
        settle();
        // Nothing is expected to change here, so settle is used in place of an await.
        assertEquals(0, fragment.directories.size());
    }

    @Test
    public void aRowCallsItsFirstNumberOnceCallingIsAllowed() throws InterruptedException {
        fragment.searchEditText.setText("Food");
        await(() -> fragment.directories.size() == 2);

        // Calling is not yet granted, so the click only asks for CALL_PHONE and starts no call.
        row(0).findViewById(R.id.callByRtails).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(nextCall());

        // After the grant, the same click starts ACTION_CALL with the first number as a tel: URI.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(0).findViewById(R.id.callByRtails).performClick();
        assertEquals("tel:9820011111", nextCall().getDataString());

        // a blank mobile falls to the first landline
        row(1).findViewById(R.id.callByRtails).performClick();
        assertEquals("tel:02226001234", nextCall().getDataString());
    }

    @Test
    public void aRowOpensTheBusinessWithItsGallery() throws InterruptedException {
        fragment.searchEditText.setText("Bakery");
        await(() -> fragment.directories.size() == 1);
        row(0).findViewById(R.id.mKnowMoreAboutHotels).performClick();

        // The row's button starts RetailDetailsActivity, and that intent is then built into a real
        // activity.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(RetailDetailsActivity.class.getName(), details.getComponent().getClassName());
        RetailDetailsActivity retail = Robolectric.buildActivity(RetailDetailsActivity.class, details).setup().get();
        assertEquals("Sunrise Bakery", ((TextView) retail.findViewById(R.id.mRetailName)).getText().toString());
        assertEquals("Food/Bakery", ((TextView) retail.findViewById(R.id.mRetailCategory)).getText().toString());
        assertEquals(2, retail.galleryList.getAdapter().getItemCount());

        // Same manual layout as row, on a 1000 by 400 frame, so the second gallery holder exists.
        retail.galleryList.measure(0, 0);
        retail.galleryList.layout(0, 0, 1000, 400);
        retail.galleryList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idling lets the dialog's fragment transaction commit before the dialog is looked up by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment preview = (DialogFragment) retail.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        // The dialog receives the tapped image's address under imageUrlString.
        assertEquals("https://www.portal.example/bd/1/counter.jpg", preview.getArguments().getString("imageUrlString"));
    }
}
