/*
 * Robolectric tests open FacilityBookedDetailActivity the way a push notification does, then check
 * what it shows, what it clears and what cancelling sends. open builds the activity with the
 * booking id and the notification flag, then waits for its booking field. The first test seeds a
 * cached notification in the local database beforehand. The @After step closes that database and
 * clears its static instance after every test.
 */
package com.lorvarel.godrej_properties.ResidentUser.Facility.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.network.BackendCase;
import app.notification.dao.CachedComplaint;
import crm.facility.booking.CancelBookingDialog;

/**
 * A resident's facility booking in FacilityBookedDetailActivity against the backend stand-in:
 * opened from a notification, shown with its members and payment, and cancelled with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class FacilityBookedDetailTest extends BackendCase {

    public Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        LorvarelDatabase.getInstance(app).close();
        // Clearing the static field after close keeps the closed database from staying in the
        // singleton.
        LorvarelDatabase.instance = null;
    }

    /** Opens the booking by id, as a push notification does, and waits for it. */
    public FacilityBookedDetailActivity open(String bookingId) throws InterruptedException {
        // The extra key is spelled "notificaton" and carries the string "true" rather than a
        // boolean; booking ids are passed as strings.
        Intent intent = new Intent(app, FacilityBookedDetailActivity.class).putExtra("facility_id", bookingId).putExtra("notificaton", "true");
        FacilityBookedDetailActivity activity = Robolectric.buildActivity(FacilityBookedDetailActivity.class, intent).setup().get();
        // booking is filled once the fetch completes, so await holds the test until the views have
        // data to show.
        await(() -> activity.booking != null);
        return activity;
    }

    @Test
    public void fromANotificationTheBookingIsFetchedWithItsMembersAndPayment() throws InterruptedException {
        CachedComplaint cached = new CachedComplaint();
        cached.ntype = "facility_booking";
        cached.facilityBookingId = "1";
        // A cached facility_booking notification for booking 1 is stored first, so the test can
        // show that opening the booking removes it.
        LorvarelDatabase.getInstance(app).notificationDao().insertionAdapter.insert(cached);

        FacilityBookedDetailActivity activity = open("1");

        assertEquals("Party Hall", activity.facilityTitleText.getText().toString());
        assertEquals("Confirmed", activity.currentStatusText.getText().toString());
        assertEquals("Paid", activity.paymentStatusText.getText().toString());
        assertEquals("05/09/2026", activity.facilityDateText.getText().toString());
        assertEquals("₹ 1250.0", activity.amountPaidText.getText().toString());
        assertEquals("TXN-5501", activity.transactionNoText.getText().toString());
        assertEquals("1000.0", activity.adultTotal.getText().toString());
        assertEquals("250.0", activity.childTotal.getText().toString());
        assertEquals("1250.0", activity.totalPriceText.getText().toString());
        // A confirmed, paid booking shows the share and cancel controls and hides the
        // requested-facility layout.
        assertEquals(View.VISIBLE, activity.shareLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.cancelButton.getVisibility());
        assertEquals(View.GONE, activity.requestedFacilityLayout.getVisibility());
        // Opening the booking deleted the cached notification that was inserted above.
        assertNull(LorvarelDatabase.getInstance(app).notificationDao().getByFacilityBookingId("1"));

        activity.onBackPressed();
        Intent club = shadowOf(activity).getNextStartedActivity();
        assertEquals(MySocietyActivity.class.getName(), club.getComponent().getClassName());
        assertEquals("My Club", club.getStringExtra("moduleName"));
        // Back from a booking opened by a notification starts My Club with crmItemPosition_child
        // set to 1.
        assertEquals(1, club.getIntExtra("crmItemPosition_child", 0));
    }

    @Test
    public void aBookingIsCancelledWithAReasonAndShownCancelled() throws Exception {
        FacilityBookedDetailActivity activity = open("2");
        assertEquals("Pending", activity.currentStatusText.getText().toString());
        activity.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CancelBookingDialog dialog = (CancelBookingDialog) activity.getSupportFragmentManager().findFragmentByTag("Show");
        // blockTXT is the dialog's send button. The first tap, made with an empty reason, only
        // raises a toast.
        View send = dialog.getDialog().findViewById(R.id.blockTXT);

        send.performClick();
        assertEquals("Reason for cancelling", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.getDialog().findViewById(R.id.reasonEDT)).setText("Plans changed");
        send.performClick();
        // The status text changing to Cancelled marks the request as done; after that the stored
        // record, the layouts and the dismissed dialog are checked.
        await(() -> "Cancelled".equals(activity.currentStatusText.getText().toString()));

        // find reads back the stored booking 2, which holds the new status and the reason typed as
        // its comment.
        JSONObject sent = find("/crm/facility_bookings.json", "facility_bookings", "id", "2");
        assertEquals("Cancelled", sent.getString("current_status"));
        assertEquals("Plans changed", sent.getString("comment"));
        assertEquals(View.GONE, activity.cancelButton.getVisibility());
        assertEquals(View.VISIBLE, activity.cancelLayout.getVisibility());
        assertEquals("Plans changed", activity.cancelReasonText.getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Show"));
    }
}
