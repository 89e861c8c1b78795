/*
 * Opens the About Complex page through MySocietyActivity, or through AdminActivity in the admin
 * case, and checks what it shows for two societies. It also checks what an admin may edit and
 * submit, and what happens with no society chosen. open() builds the module and finds the fragment
 * in the pager. loaded() waits until the page has its data, and item() lays a list out so its rows
 * can be read. The society is set in prefs before the activity is built, since the fragment
 * requests it during setup.
 */
package app.complex.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.MenuPermissions;
import app.network.BackendCase;

/**
 * The "About Complex" page as MySocietyActivity hosts it for the home screen's module (with the
 * page's position and "society" as SocietyPagerAdapter gives them): the society's details, its
 * amenities, and the fixed lists of the society that has them.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutComplexTest extends BackendCase {

    /**
     * Set by open(), or by the admin test for fragment, and read by every assertion; each test
     * builds them anew.
     */
    public MySocietyActivity activity;
    public AboutComplexFragment fragment;

    public void open() {
        Intent intent = new Intent().putExtra("moduleName", "About Complex").putExtra("crmItemPosition", 0);
        activity = Robolectric.buildActivity(MySocietyActivity.class, intent).setup().get();
        fragment = (AboutComplexFragment) activity.getSupportFragmentManager().findFragmentById(R.id.viewPager);
    }

    public void loaded() throws InterruptedException {
        // Both conditions are needed, because the progress bar is also hidden when nothing loads,
        // as with no society chosen.
        await(() -> fragment.progressBar.getVisibility() == View.GONE && fragment.scrollView.getVisibility() == View.VISIBLE);
    }

    /**
     * Lays the list out 1000 by 5000 pixels and runs queued main-thread work so the view holder
     * exists, then reads the row's view as a TextView.
     */
    public static String item(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void theComplexShowsItsDetailsAmenitiesApartmentsSpecificationsAndUsps() throws InterruptedException {
        // Society 3544 is the one with amenities and apartments; without setting it, the other
        // society loads.
        prefs.setSocietyId("3544");
        open();
        loaded();
        assertEquals("Green Meadows", fragment.societyNameView.getText().toString());
        assertEquals("Plot 12, Sector 5 Powai, Mumbai 400076, Maharashtra, India", fragment.address1View.getText().toString());
        assertEquals("MH/REG/2011/0456", fragment.registrationEdit.getText().toString());
        assertEquals("320", fragment.residentEdit.getText().toString());
        assertEquals("15/06/2011", fragment.establishedView.getText().toString());
        assertEquals("Four towers around a central garden.", fragment.descriptionEdit.getText().toString());
        // a resident reads, doesn't edit
        assertFalse(fragment.descriptionEdit.isEnabled());
        assertEquals(View.GONE, fragment.submitView.getVisibility());

        assertEquals(3, fragment.amenitiesList.getAdapter().getItemCount());
        assertEquals("Swimming Pool", item(fragment.amenitiesList, 0));
        assertEquals("Gym", item(fragment.amenitiesList, 1));
        assertEquals(2, fragment.apartmentList.getAdapter().getItemCount());
        assertEquals("4 BHK - Royale", item(fragment.apartmentList, 1));
        // The specification and USP lists are fixed, so only their counts are checked.
        assertEquals(14, fragment.specificationList.getAdapter().getItemCount());
        assertEquals(6, fragment.uspList.getAdapter().getItemCount());

        fragment.shareUrlView.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share click starts a chooser; the intent it wraps under EXTRA_INTENT is the
        // ACTION_SEND whose text is a sentence ending in the society's map link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Please get the project location from this url -https://www.portal.example/maps/green-meadows", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void inTheAdminHomeAnApprovedSocietyAdminEditsAndSubmitsTheDetails() throws Exception {
        // Admin index, an approved user and a chosen society together make AdminActivity open the
        // page for editing, with submit shown and the description enabled.
        MenuPermissions.societyAdminIndex = true;
        prefs.setIsApproved(true);
        prefs.setSocietyId("3544");
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class, new Intent().putExtra("moduleName", "About Complex")).setup().get();
        fragment = (AboutComplexFragment) admin.getSupportFragmentManager().findFragmentById(R.id.adminContainer);
        loaded();
        assertEquals(View.VISIBLE, fragment.submitView.getVisibility());
        assertTrue(fragment.descriptionEdit.isEnabled());
        // The resident count stays read-only even for the admin.
        assertFalse(fragment.residentEdit.isEnabled());

        fragment.descriptionEdit.setText("Five towers around a central garden.");
        fragment.submitView.performClick();
        // Submitting shows the progress bar until the update returns. The saved society is then
        // read back, to check the new description and that the unchanged registration was sent
        // with it.
        await(() -> fragment.progressBar.getVisibility() == View.GONE);
        JSONObject society = read("/societies/3544.json").getJSONObject("society");
        assertEquals("Five towers around a central garden.", society.getString("description"));
        assertEquals("MH/REG/2011/0456", society.getString("registration"));
    }

    @Test
    public void anotherSocietyHidesWhatItLacksAndTheFixedLists() throws InterruptedException {
        // This society has no map link, registration, resident count, founding date, description
        // or amenities, so each of those views is hidden.
        open();
        loaded();
        assertEquals("Sunrise Heights", fragment.societyNameView.getText().toString());
        assertEquals(View.GONE, fragment.shareUrlView.getVisibility());
        assertEquals(View.GONE, fragment.registrationEdit.getVisibility());
        assertEquals(View.GONE, fragment.residentLayout.getVisibility());
        assertEquals(View.GONE, fragment.establishedLayout.getVisibility());
        assertEquals(View.GONE, fragment.descriptionLayout.getVisibility());
        // The empty description is filled with "No Data" even though its layout is hidden.
        assertEquals("No Data", fragment.descriptionEdit.getText().toString());
        assertEquals(View.GONE, fragment.amenitiesList.getVisibility());
        assertEquals(View.GONE, fragment.amenitiesHeading.getVisibility());
        assertEquals(View.GONE, fragment.apartmentList.getVisibility());
        // The fixed lists belong only to the other society, so here the apartments and USPs are
        // hidden.
        assertEquals(View.GONE, fragment.uspText.getVisibility());
    }

    @Test
    public void withNoSocietyChosenTheMessageShowsAndNothingIsAsked() {
        // The value "blank" counts as no society chosen.
        prefs.setSocietyId("blank");
        open();
        assertEquals(View.VISIBLE, fragment.errorMsgView.getVisibility());
        assertEquals(View.GONE, fragment.mainLayout.getVisibility());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        // The client instance stays null, showing that no request was made.
        assertNull(app.network.ApiClient.instance);
    }
}
