/*
 * Exercises the admin side of service bookings: AdminActivity on Concierge Services shows
 * AdminOsrFragment, whose rows open OsrAdminAppointmentDetailActivity, where status, assignee and
 * priority are set and comments are added. The @Before method stores a staff-subscription expiry
 * far ahead, so the module is available unless a test overwrites it with a past one. open(id)
 * builds the detail screen and waits for its detail, status and staff loads, because its spinners
 * and checks depend on all three. Updates are verified through the entries the backend stores
 * under create_osr_log, in the order they were written.
 */
package com.lorvarel.godrej_properties.Admin.Osr.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Osr.activity.OSRActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.network.BackendCase;
import app.osr.ui.AdminOsrFragment;
import app.osr.ui.OsrBookingTest;

/**
 * The admin's service bookings against the backend stand-in: the list in the admin home
 * (Concierge Services), a booking's detail, its status, assignee and priority, and a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class OsrAdminTest extends BackendCase {

    @Before
    public void subscribed() {
        // Every test starts subscribed. The unsubscribed test replaces this expiry with one
        // already past.
        prefs.setOsrStaffSubscription("2099-12-31");
    }

    public OsrAdminAppointmentDetailActivity open(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OsrAdminAppointmentDetailActivity.class)
                .putExtra("osr_id", id).putExtra("from", "Concierge Services");
        OsrAdminAppointmentDetailActivity activity = Robolectric.buildActivity(OsrAdminAppointmentDetailActivity.class, intent).setup().get();
        // The detail, the status list and the staff list arrive independently and in no fixed
        // order, so each one is checked before returning.
        await(() -> activity.osrDetail != null && activity.statusResponse != null && !activity.staffList.isEmpty());
        return activity;
    }

    @Test
    public void conciergeServicesInTheAdminHomeListsTheBookingsAndOpensTheDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminActivity.class).putExtra("moduleName", "Concierge Services");
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class, intent).setup().get();
        AdminOsrFragment list = (AdminOsrFragment) admin.getSupportFragmentManager().findFragmentById(R.id.adminContainer);
        // The list fills asynchronously. The backend's record holds two bookings, so the wait ends
        // once both are in.
        await(() -> list.osrBookings.size() == 2);
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());

        // Row 1 is the closed and rated booking, so its rating text and comment layout show. Row 0
        // is pending, so its rating text is gone.
        View rated = row(list.recyclerView, 1);
        assertEquals("#53", text(rated, R.id.txtOsrAppointmentId));
        assertEquals("Closed", text(rated, R.id.txtAppointmentStatus));
        assertEquals("Good", text(rated, R.id.txtRatingStatus));
        assertEquals(View.VISIBLE, rated.findViewById(R.id.comment_layout).getVisibility());
        View pending = row(list.recyclerView, 0);
        assertEquals(View.GONE, pending.findViewById(R.id.txtRatingStatus).getVisibility());

        // Opening from the list passes "adminlist" as the origin. open() passes "Concierge
        // Services" instead, which is what back uses to return.
        pending.findViewById(R.id.layoutMain).performClick();
        Intent detail = shadowOf(admin).getNextStartedActivity();
        assertEquals(OsrAdminAppointmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("51", detail.getStringExtra("osr_id"));
        assertEquals("adminlist", detail.getStringExtra("from"));
        OsrAdminAppointmentDetailActivity activity = Robolectric.buildActivity(OsrAdminAppointmentDetailActivity.class, detail).setup().get();
        await(() -> activity.osrDetail != null);
        assertEquals("Kitchen tap leaking", activity.titleText.getText().toString());

        // The add button starts the resident's OSRActivity, not an admin screen.
        list.addButton.performClick();
        assertEquals(OSRActivity.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAServiceSubscriptionTheAdminListGivesWay() {
        // A past expiry makes the fragment hide its list and show errorText, with no waiting
        // involved.
        prefs.setOsrStaffSubscription("2020-01-01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminActivity.class).putExtra("moduleName", "Concierge Services");
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class, intent).setup().get();
        AdminOsrFragment list = (AdminOsrFragment) admin.getSupportFragmentManager().findFragmentById(R.id.adminContainer);
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        assertEquals("Services are not configured for your society.", list.errorText.getText().toString());
    }

    @Test
    public void theAdminSetsStatusAssigneeAndPriorityAndComments() throws Exception {
        OsrAdminAppointmentDetailActivity activity = open("51");
        assertEquals("Pending", activity.statusText.getText().toString());
        assertEquals("Ravi Menon", activity.placedByText.getText().toString());
        // The convenience charge is shown in a double's string form, hence the trailing ".0".
        assertEquals("54.0", activity.convenienceChargeText.getText().toString());
        assertEquals("Success", activity.paymentStatusText.getText().toString());
        // The assignee spinner is shown here. The last test stores the osr_staff index permission
        // and sees it hidden.
        assertEquals(View.VISIBLE, activity.assignSpinnerLayout.getVisibility());

        activity.updateStatusButton.performClick();
        // Right after opening the update form, every spinner still holds its current value, so
        // submit sends nothing and toasts instead.
        activity.submitOsrButton.performClick();
        assertEquals("Nothing To Update", ShadowToast.getTextOfLatestToast());
        // The adapters are checked before picking, so positions are known to match. Assignee 2,
        // status 2 and priority 1 are then logged as staff id 62, status id 2 and "High".
        assertEquals("Anil Das", activity.assigneeAdapter.getItem(2));
        assertEquals("In Progress", activity.statusAdapter.getItem(2));
        pick(activity.assignSpinner, 2);
        pick(activity.statusSpinner, 2);
        pick(activity.prioritySpinner, 1);
        activity.submitOsrButton.performClick();
        // The progress dialog closing marks the end of the post, after which the log can be read.
        await(() -> !activity.progressDialog.isShowing());

        JSONObject log = read("/crm/create_osr_log.json").getJSONArray("create_osr_log").getJSONObject(0);
        assertEquals("OsrAppointment", log.getString("about"));
        assertEquals(51, log.getInt("about_id"));
        assertEquals(62, log.getInt("osr_staff_id"));
        assertEquals(2, log.getInt("osr_status_id"));
        assertEquals("High", log.getString("priority"));

        activity.addCommentText.performClick();
        activity.commentEdit.setText("Washer ordered");
        activity.commentAddButton.performClick();
        await(() -> !activity.progressDialog.isShowing());
        // The comment is a separate log entry, the second one, tied to the same booking id.
        JSONObject comment = read("/crm/create_osr_log.json").getJSONArray("create_osr_log").getJSONObject(1);
        assertEquals("Washer ordered", comment.getString("comment"));
        assertEquals(51, comment.getInt("about_id"));

        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdminActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Concierge Services", back.getStringExtra("moduleName"));
    }

    @Test
    public void aRatedBookingShowsItsFeedbackAndAStaffIndexHidesTheAssignee() throws Exception {
        // The roles JSON is committed straight through the prefs editor before the activity is
        // built, so the screen reads this permission during its setup.
        prefs.editor.putString(prefs.rolesJsonResponse, "{\"permissions\":[{\"section\":\"osr_staff\",\"permission\":{\"index\":\"true\"}}]}").commit();
        OsrAdminAppointmentDetailActivity activity = open("53");
        assertEquals(View.VISIBLE, activity.feedbackLayout.getVisibility());
        assertEquals("Good", activity.ratingLabelText.getText().toString());
        assertEquals("Quick fix", activity.ratingText.getText().toString());
        assertEquals(View.GONE, activity.cancelLayout.getVisibility());
        assertEquals(View.GONE, activity.assignSpinnerLayout.getVisibility());
        activity.feedbackText.performClick();
        assertEquals(View.VISIBLE, activity.ratingLayout.getVisibility());
        // Opening the feedback shows the rating layout and makes the comment container INVISIBLE,
        // keeping its space, rather than GONE.
        assertEquals(View.INVISIBLE, activity.commentContainerLayout.getVisibility());
    }
}
