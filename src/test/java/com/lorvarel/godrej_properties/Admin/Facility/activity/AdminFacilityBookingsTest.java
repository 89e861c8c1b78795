/*
 * Exercises the admin's facility bookings: AdminActivity opened on My Club shows
 * FacilityTabsFragment, a bookings row opens AdminFacilityBookedDetailActivity, and
 * FacilityStatusDialog changes a booking's status. Whether the club is available comes from
 * FeatureFlags, which each home-screen test initialises with a parsed QuadeRixGroup before
 * building AdminActivity. detail(index) builds the detail screen straight from the backend's
 * facility_bookings record, skipping the list. A status change is verified through the entry the
 * backend stores in create_osr_log.
 */
package com.lorvarel.godrej_properties.Admin.Facility.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.FeatureFlags;
import app.network.BackendCase;
import app.quaderix.QuadeRixGroup;
import crm.facility.booking.FacilityBookingsFragment;
import crm.facility.booking.FacilityStatusDialog;
import crm.facility.booking.FacilityTabsFragment;
import facility.booking.model.Booking;

/**
 * The admin's facility bookings against the backend stand-in: My Club in the admin home on its
 * bookings tab, a booking's detail, and its status changed to rejected with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminFacilityBookingsTest extends BackendCase {

    /**
     * Parses the record's element at index into a Booking with Gson and hands it over as the
     * "data" extra. Index 0 is a booking still open to a status change, and index 1 one that is
     * already rejected.
     */
    public AdminFacilityBookedDetailActivity detail(int index) throws Exception {
        Booking booking = new Gson().fromJson(read("/crm/admin/facility_bookings.json").getJSONArray("facility_bookings").get(index).toString(), Booking.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminFacilityBookedDetailActivity.class).putExtra("data", booking);
        return Robolectric.buildActivity(AdminFacilityBookedDetailActivity.class, intent).setup().get();
    }

    @Test
    public void myClubInTheAdminHomeListsTheBookingsAndOpensTheAdminsDetail() throws InterruptedException {
        // the society's modules as the home screen keeps them: the club (CMS) is on
        FeatureFlags.getInstance().init(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{\"lock_fees\":[{\"module\":\"CMS\",\"active\":true,\"visible\":true}]}", QuadeRixGroup.class));
        // crmItemPosition_child 1 selects the second tab, which the test reads back below as the
        // pager's current item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminActivity.class).putExtra("moduleName", "My Club").putExtra("crmItemPosition_child", 1);
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class, intent).setup().get();
        // Idling the main looper lets the fragment transaction and pager setup run before the
        // container and its pages are queried.
        shadowOf(Looper.getMainLooper()).idle();
        FacilityTabsFragment tabs = (FacilityTabsFragment) admin.getSupportFragmentManager().findFragmentById(R.id.adminContainer);
        assertEquals(1, tabs.viewPager.getCurrentItem());
        FacilityBookingsFragment list = null;
        // The bookings page is found among the pager's child fragments by its type, not by its
        // position. If several matched, the last would be kept.
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            list = page instanceof FacilityBookingsFragment ? (FacilityBookingsFragment) page : list;
        }
        // The copy into a new local is needed because the await lambda can capture only
        // effectively final variables, and list is reassigned in the loop.
        FacilityBookingsFragment bookings = list;
        await(() -> bookings.bookings.size() == 2);

        // A row's text is the facility name, date and status, each pair separated by two spaces.
        assertEquals("Party Hall  20/09/2026  Pending", bookings.adapter.getItem(0));
        // Clicking position 0 with a null view still fires the list's item-click listener for the
        // first booking, which starts the detail screen.
        bookings.listView.performItemClick(null, 0, 0);
        Intent opened = shadowOf(admin).getNextStartedActivity();
        assertEquals(AdminFacilityBookedDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent is built into a real activity, so the detail is checked with exactly
        // the extras the list passed.
        AdminFacilityBookedDetailActivity activity = Robolectric.buildActivity(AdminFacilityBookedDetailActivity.class, opened).setup().get();
        assertEquals("Party Hall", activity.facilityTitle.getText().toString());
        assertEquals("Ravi Menon / B-202", activity.bookedBy.getText().toString());
        assertEquals("30", activity.noOfPersons.getText().toString());
        assertEquals("₹ 1500", activity.depositAmount.getText().toString());
        assertEquals("PostPaid", activity.paymentMode.getText().toString());
        // The edit icon shows for this open booking. The rejected booking in the last test has it
        // hidden.
        assertEquals(View.VISIBLE, activity.editImage.getVisibility());
    }

    @Test
    public void withTheClubOffTheTabsGiveWayToTheConfigurationMessage() {
        FeatureFlags.getInstance().init(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{\"lock_fees\":[{\"module\":\"CMS\",\"active\":false,\"visible\":true}]}", QuadeRixGroup.class));
        // With CMS inactive, the tabs fragment hides its content layout and shows errorText
        // instead. No tab extra is needed for that.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminActivity.class).putExtra("moduleName", "My Club");
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class, intent).setup().get();
        FacilityTabsFragment tabs = (FacilityTabsFragment) admin.getSupportFragmentManager().findFragmentById(R.id.adminContainer);
        assertEquals(View.GONE, tabs.contentLayout.getVisibility());
        assertEquals("This module is not enabled for your society.", tabs.errorText.getText().toString());
    }

    @Test
    public void aRequestedBookingIsRejectedWithItsReason() throws Exception {
        AdminFacilityBookedDetailActivity activity = detail(0);
        activity.editImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "Show" is the tag the detail screen gives the status dialog. The looper is idled first
        // because showing a DialogFragment is posted, not immediate.
        FacilityStatusDialog status = (FacilityStatusDialog) activity.getSupportFragmentManager().findFragmentByTag("Show");
        status.submitLayout.performClick();
        // With the spinner still on its first entry, submit is refused with a toast and nothing is
        // sent.
        assertEquals("Please Select Status", ShadowToast.getTextOfLatestToast());

        // a status the backend refuses is told, and the wait ends
        String token = prefs.getToken();
        // A token the backend does not accept makes the update fail. The test expects the progress
        // dialog to close and a failure toast, not an endless wait. The saved token is put back
        // afterwards so the later update is authorised.
        prefs.setToken("expired-token");
        status.statusSpinner.setSelection(1);
        status.submitLayout.performClick();
        await(() -> !status.progressDialog.isShowing());
        assertEquals("Unable to update status. Please try again.", ShadowToast.getTextOfLatestToast());
        prefs.setToken(token);

        // Position 2 is the rejection status. Rather than sending at once, it opens a reason
        // popup, which is fetched as the latest dialog.
        status.statusSpinner.setSelection(2);
        status.submitLayout.performClick();
        Dialog reasonPopup = ShadowDialog.getLatestDialog();
        // blockTXT submits the popup. With the reason still empty it only toasts, and the status
        // dialog stays open.
        reasonPopup.findViewById(R.id.blockTXT).performClick();
        assertEquals("Enter reason for rejection", ShadowToast.getTextOfLatestToast());
        ((EditText) reasonPopup.findViewById(R.id.reasonEDT)).setText("Hall booked for maintenance");
        reasonPopup.findViewById(R.id.blockTXT).performClick();
        // The status dialog is removed once the rejection is stored, so its tag lookup turning
        // null marks completion.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("Show") == null);

        // The rejection is expected as the log's first entry, so the refused attempt above must
        // not have stored one.
        JSONObject log = read("/crm/create_osr_log.json").getJSONArray("create_osr_log").getJSONObject(0);
        assertEquals("FacilityBooking", log.getString("about"));
        assertEquals("Rejected", log.getString("current_status"));
        // about_id 21 is the id of booking 0 in the record, tying the log entry to the booking
        // that was rejected.
        assertEquals(21, log.getInt("about_id"));
        assertEquals("Hall booked for maintenance", log.getString("comment"));
    }

    @Test
    public void aRejectedBookingShowsItsRejectionWithoutEditingAndBackLeadsToMyClub() throws Exception {
        AdminFacilityBookedDetailActivity activity = detail(1);
        assertEquals("Rejected", activity.currentStatus.getText().toString());
        // For a rejected booking, the cancellation labels read as rejection labels and the reason
        // field shows the stored reason.
        assertEquals("Rejected On", activity.canceledOnLabel.getText().toString());
        assertEquals("Reject Reason", activity.canceledReasonLabel.getText().toString());
        assertEquals("Travelling", activity.cancelReasonText.getText().toString());
        assertEquals(View.GONE, activity.editImage.getVisibility());
        assertEquals("1", activity.guestAdultText.getText().toString());

        // Back does not simply finish the screen: it starts AdminActivity on My Club. AdminMyZone
        // is read with a default of -1, so its 0 must really be set, and crmItemPosition_child 1
        // returns to the bookings tab.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdminActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("My Club", back.getStringExtra("moduleName"));
        assertEquals(0, back.getIntExtra("AdminMyZone", -1));
        assertEquals(1, back.getIntExtra("crmItemPosition_child", 0));
    }
}
