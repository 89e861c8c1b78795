/*
 * Drives the service-booking detail screen under Robolectric against the backend that BackendCase
 * supplies, checking both what the screen shows and what it writes back. Each test signs in
 * resident 101, opens a booking by id with the same extras the app uses, and waits for the
 * appointment to load. It then clicks through views and dialogs and reads the stored booking or
 * log records to confirm each request arrived. Booking 51 is pending, paid and has one comment;
 * booking 52 is closed, has no payment or assignee, and carries an admin-scheduled second visit
 * awaiting acceptance. Dialogs are looked up by the "Show" tag only after idling the main looper,
 * because a dialog fragment's show is committed asynchronously.
 */
package com.lorvarel.godrej_properties.ResidentUser.Osr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.data.DataStore;
import app.model.user.UserProfile;
import app.network.BackendCase;
import app.osr.ui.OsrCancelDialog;
import app.osr.ui.OsrFeedbackDialog;
import app.osr.ui.OsrScheduleFragment;

/**
 * A resident's service booking against the backend stand-in: its detail, a comment, the cancel
 * dialog, a second visit booked, an admin's second visit accepted, and the feedback that a closed
 * booking asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class OsrAppointmentDetailTest extends BackendCase {

    /**
     * Leaves exactly one signed-in profile, id 101, because later assertions expect that id as
     * cancelled_by and second_schedule_by. Clearing first keeps profiles from another test in the
     * shared DataStore instance out of the list.
     */
    @Before
    public void signedIn() {
        DataStore.getInstance().profiles.clear();
        DataStore.getInstance().profiles.add(new Gson().fromJson("{\"id\":101,\"email\":\"resident@residents.example\"}", UserProfile.class));
    }

    /** The booking opened by its id, as a notification or the services page opens it. */
    public OsrAppointmentDetailActivity open(String id) throws InterruptedException {
        // The "from" extra comes back as moduleName when the screen is left, which the first test
        // checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OsrAppointmentDetailActivity.class)
                .putExtra("osr_id", id).putExtra("from", "Concierge Services");
        // setup() runs create, start and resume, so the load request is already under way when
        // get() returns. The wait that follows covers the answer arriving and being bound.
        OsrAppointmentDetailActivity activity = Robolectric.buildActivity(OsrAppointmentDetailActivity.class, intent).setup().get();
        await(() -> activity.appointment != null);
        return activity;
    }

    /**
     * Returns the stored record in osr_appointments whose "id" matches, so tests can assert on
     * what the backend kept after a cancel, reschedule, rating or acceptance.
     */
    public JSONObject booking(int id) throws Exception {
        return find("/crm/osr_bookings.json", "osr_appointments", "id", String.valueOf(id));
    }

    @Test
    public void aBookingShowsItsDetailAndTakesAComment() throws Exception {
        OsrAppointmentDetailActivity activity = open("51");
        assertEquals("Kitchen tap leaking", activity.appointmentTitle.getText().toString());
        assertEquals("#51", activity.appointmentId.getText().toString());
        assertEquals("Pending", activity.appointmentStatus.getText().toString());
        assertEquals("Tap repair", activity.appointmentDescription.getText().toString());
        assertEquals("20/09/2026", activity.scheduleDate.getText().toString());
        assertEquals("300.0", activity.totalAmountPaid.getText().toString());
        assertEquals("54.0", activity.convenienceCharge.getText().toString());
        assertEquals("Suresh Kumar", activity.assignedTo.getText().toString());
        assertEquals("TXN5001", activity.transactionNo.getText().toString());
        assertEquals(View.VISIBLE, activity.cancelAppointment.getVisibility());
        assertEquals(View.GONE, activity.changeLayout.getVisibility());
        // the log entry without a comment is left out
        assertEquals(1, activity.commentContainer.getChildCount());
        assertEquals("Plumber will bring a new washer", ((TextView) activity.commentContainer.getChildAt(0).findViewById(R.id.mComplaintQuery)).getText().toString());

        // The first click opens the comment input. Pressing Add while it is empty only toasts and
        // sends nothing.
        activity.addCommentText.performClick();
        activity.commentButtonAdd.performClick();
        assertEquals("Nothing To Update", ShadowToast.getTextOfLatestToast());
        activity.addCommentText.performClick();
        activity.commentTitleEdit.setText("Please come before noon.");
        activity.commentButtonAdd.performClick();
        // The progress dialog closing marks the comment request as finished before the log is
        // read.
        await(() -> !activity.progressDialog.isShowing());
        // The newest log record is expected at index 0. It links back to the booking through about
        // and about_id rather than by nesting.
        JSONObject log = read("/crm/create_osr_log.json").getJSONArray("create_osr_log").getJSONObject(0);
        assertEquals("OsrAppointment", log.getString("about"));
        assertEquals(51, log.getInt("about_id"));
        assertEquals("Please come before noon.", log.getString("comment"));

        // Back does more than finish: it starts MySocietyActivity and passes the opening intent's
        // "from" value on as moduleName.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MySocietyActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Concierge Services", back.getStringExtra("moduleName"));
    }

    /**
     * Cancelling stores three things on the booking: the typed reason, the signed-in profile id as
     * a string, and today's date in yyyy/MM/dd form.
     */
    @Test
    public void theCancelDialogSendsTheReasonAndTheScreenReloads() throws Exception {
        OsrAppointmentDetailActivity activity = open("51");
        activity.cancelAppointment.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OsrCancelDialog cancel = (OsrCancelDialog) activity.getSupportFragmentManager().findFragmentByTag("Show");
        cancel.reasonInput.setText("Fixed it myself");
        cancel.submitButton.performClick();
        // The dialog detaching signals that the submit completed.
        await(() -> !cancel.isAdded());

        JSONObject cancelled = booking(51);
        assertEquals("Fixed it myself", cancelled.getString("cancellation_reason"));
        assertEquals("101", cancelled.getString("cancelled_by"));
        // The expected date is formatted from the clock at assertion time, using the same
        // yyyy/MM/dd pattern.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(Calendar.getInstance().getTime()), cancelled.getString("cancelled_on"));
    }

    /**
     * Submit validates in order, date first and then slot. Only with both set does the reschedule
     * go out, so each toast is reached by leaving the later field empty.
     */
    @Test
    public void aSecondVisitIsBookedOnTheChosenDayAndSlot() throws Exception {
        OsrAppointmentDetailActivity activity = open("51");
        activity.scheduleSecondApt.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OsrScheduleFragment schedule = (OsrScheduleFragment) activity.getSupportFragmentManager().findFragmentByTag("Show");
        schedule.submitButton.performClick();
        assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());
        schedule.dateText.setText("2026-09-25");
        schedule.slotsButton.performClick();
        // slotAdapter appears once the slots for the typed date load. Until then there is no row
        // to pick, and submit still reports a missing slot.
        await(() -> schedule.slotAdapter != null);
        schedule.submitButton.performClick();
        assertEquals("Please Select Slot", ShadowToast.getTextOfLatestToast());
        // Row 1 maps to schedule id 6 in this data, as the assertion below shows. The edit test's
        // row 0 maps to id 5.
        row(schedule.slotsList, 1).performClick();
        schedule.submitButton.performClick();
        await(() -> !schedule.isAdded());

        JSONObject second = booking(51);
        assertEquals(6, second.getInt("second_visit_schedule_id"));
        assertEquals("2026-09-25", second.getString("second_visit_date"));
        assertEquals(101, second.getInt("second_schedule_by"));
        // the resident's own second visit needs no acceptance
        assertFalse(second.has("ss_accepted"));
    }

    /**
     * Booking 52 has no amount, convenience charge or assignee, so each shows "NA". Its second
     * visit and the accept/edit layout are visible, and cancel is hidden.
     */
    @Test
    public void aClosedBookingAsksForFeedbackAndTheAdminsSecondVisitIsAccepted() throws Exception {
        OsrAppointmentDetailActivity activity = open("52");
        assertEquals("NA", activity.totalAmountPaid.getText().toString());
        assertEquals("NA", activity.convenienceCharge.getText().toString());
        assertEquals("NA", activity.assignedTo.getText().toString());
        assertEquals(View.VISIBLE, activity.errorMessage.getVisibility());
        assertEquals(View.VISIBLE, activity.secondAptLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.changeLayout.getVisibility());
        assertEquals(View.GONE, activity.cancelAppointment.getVisibility());

        // The feedback dialog is already attached when open() returns, because the screen shows it
        // during load for a closed booking rather than on a click.
        OsrFeedbackDialog feedback = (OsrFeedbackDialog) activity.getSupportFragmentManager().findFragmentByTag("Show");
        assertNotNull(feedback);
        // Validation runs in order: a rating must be chosen first, then text is required.
        feedback.submitButton.performClick();
        assertEquals("Please select an option to submit the feedback", ShadowToast.getTextOfLatestToast());
        // Child 3 of the smile rating gives rating 4, which the screen labels "Good" once the
        // appointment reloads.
        feedback.smileRating.getChildAt(3).performClick();
        feedback.submitButton.performClick();
        assertEquals("Please write a feedback to submit", ShadowToast.getTextOfLatestToast());
        feedback.feedbackInput.setText("Fan works again.");
        feedback.submitButton.performClick();
        await(() -> !feedback.isAdded());
        // This waits for the reloaded appointment to carry the new rating before the feedback
        // panel and label are checked.
        await(() -> activity.appointment.rating == 4);
        assertEquals("Fan works again.", booking(52).getString("rating_text"));
        assertEquals(View.VISIBLE, activity.feedbackLayout.getVisibility());
        assertEquals("Good", activity.ratingLabel.getText().toString());

        // Accepting sets ss_accepted to 1 on the booking and hides the accept/edit layout.
        activity.acceptButton.performClick();
        await(() -> activity.appointment.ssAccepted == 1);
        assertEquals(1, booking(52).getInt("ss_accepted"));
        assertEquals(View.GONE, activity.changeLayout.getVisibility());
    }

    /**
     * Editing the admin's visit opens the schedule fragment in edit mode (fromFlag 1). Submitting
     * it both stores the new slot and marks the visit accepted.
     */
    @Test
    public void editingTheAdminsSecondVisitAcceptsIt() throws Exception {
        OsrAppointmentDetailActivity activity = open("52");
        activity.editButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OsrScheduleFragment schedule = null;
        // The fragment is found by type rather than by tag because booking 52's feedback dialog is
        // also attached under "Show". The loop keeps the last schedule fragment it finds.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            schedule = f instanceof OsrScheduleFragment ? (OsrScheduleFragment) f : schedule;
        }
        // This copy is effectively final so the await lambdas below can capture it.
        OsrScheduleFragment edit = schedule;
        assertEquals(1, edit.fromFlag);
        edit.dateText.setText("2026-09-26");
        edit.slotsButton.performClick();
        await(() -> edit.slotAdapter != null);
        row(edit.slotsList, 0).performClick();
        edit.submitButton.performClick();
        await(() -> !edit.isAdded());
        JSONObject second = booking(52);
        assertEquals(1, second.getInt("ss_accepted"));
        assertEquals(5, second.getInt("second_visit_schedule_id"));
    }
}
