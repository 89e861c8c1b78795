/*
 * Exercises the expected visitor detail activity opened in two ways. fromTheList taps a row on the
 * visitors tab and builds the detail from the intent that tap recorded. fromANotification builds
 * it from an intent carrying only the record id, then waits until the activity has loaded that
 * record. Each test then presses the host's buttons or calls onResponse directly, waits for the
 * asynchronous reply with answered or on a toast, and checks both the screen and the stored
 * gatekeeper record read back. The remark test also idles the main looper so the dialog fragment
 * is committed before it is looked up.
 */
package com.lorvarel.godrej_properties.ResidentUser.Visitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.CommonFiles.utils.ShowImage;
import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.drarevo.ui.ErrorActivity;
import app.visitor.remark.RemarkDialogFragment;

/**
 * An expected visitor's detail as the visitors list and a visitor notification open it: the
 * host's approval, rejection and cancellation, the update, the gate pass share, the record's
 * missing fields, and a remark on the host.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpectedVisitorDetailTest extends VisitorsCase {

    /** The visitor at position, opened by its row on the visitors tab. */
    public NewExpectedVisitorInDetailView fromTheList(int position) throws Exception {
        VisitorsTabActivity tabs = Robolectric.buildActivity(VisitorsTabActivity.class).setup().get();
        await(() -> tabs.pagerAdapter != null);
        RecyclerView visitors = list(tabs, 0);
        // row() lays the list out first; the card's click starts the detail, and that intent is
        // taken from Robolectric's record of started activities.
        row(visitors, position).findViewById(R.id.mCardView).performClick();
        return Robolectric.buildActivity(NewExpectedVisitorInDetailView.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
    }

    /** The visitor as a visitor notification's tap opens it, by id. */
    public NewExpectedVisitorInDetailView fromANotification(String id) throws Exception {
        // The same id goes under both keys, so the test holds whichever key the activity reads;
        // this intent carries no list, so the activity loads the record itself.
        Intent intent = new Intent().putExtra("gateKeeperId", id).putExtra("gateKeeper_Id", id);
        NewExpectedVisitorInDetailView detail = Robolectric.buildActivity(NewExpectedVisitorInDetailView.class, intent).setup().get();
        // gatekeeperId is filled only after the record's load completes, so tests start from a
        // loaded screen.
        await(() -> detail.gatekeeperId != null);
        return detail;
    }

    /**
     * Waits until the status label shows the expected text, then asserts it, so a wait that gives
     * up still fails with both texts reported.
     */
    public static void answered(NewExpectedVisitorInDetailView detail, String status) throws InterruptedException {
        await(() -> status.equals(detail.statusText.getText().toString()));
        assertEquals(status, detail.statusText.getText().toString());
    }

    @Test
    public void thePendingGuestIsApprovedThenTheVisitCancelled() throws Exception {
        NewExpectedVisitorInDetailView detail = fromTheList(0);
        assertEquals("Arjun Mehta", detail.visitorNameEdit.getText().toString());
        assertEquals("Personal", detail.guestCategoryText.getText().toString());
        assertEquals("Pending", detail.statusText.getText().toString());
        // The vehicle number is split into one field per digit; the stored number is 1234, so the
        // first field shows 1.
        assertEquals("1", detail.vehicleDigitOne.getText().toString());
        // Cancel is hidden while the visit is still pending.
        assertEquals(View.GONE, detail.cancelText.getVisibility());

        detail.approveText.performClick();
        answered(detail, "Approved");
        assertEquals("Visitor approved", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.approveText.getVisibility());
        assertEquals(View.VISIBLE, detail.cancelText.getVisibility());
        // Approval also raises the static refreshRequired flag on ErrorActivity.
        assertTrue(ErrorActivity.refreshRequired);

        detail.cancelText.performClick();
        // Cancelling asks for confirmation first; only the positive button sends the request.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answered(detail, "Cancelled");
        // After the cancel, the stored record's approve value is 4 and is read as an int at the
        // record's top level, whereas a rejection stores 2 as a string on the host entry.
        assertEquals(4, read("/gatekeepers/42.json").getInt("approve"));
        assertEquals(View.GONE, detail.inviteText.getVisibility());
    }

    @Test
    public void rejectingSendsTwoAndHidesTheUpdate() throws Exception {
        NewExpectedVisitorInDetailView detail = fromTheList(0);
        detail.rejectText.performClick();
        answered(detail, "Rejected");
        assertEquals("Visitor rejected", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.updateText.getVisibility());
        assertEquals("2", read("/gatekeepers/42.json").getJSONArray("visitor_hosts").getJSONObject(0).getString("approve"));
    }

    @Test
    public void anErrorOrOtpReplyShowsItsMessageAndTheScreenStays() throws Exception {
        NewExpectedVisitorInDetailView detail = fromTheList(0);
        // onResponse is called directly with replies shaped like an error and an OTP answer; each
        // only shows its message as a toast, so the status label stays Pending.
        detail.onResponse(new JSONObject("{\"error\": \"Invalid OTP\"}"));
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        detail.onResponse(new JSONObject("{\"otp\": \"4821\", \"message\": \"OTP sent to the visitor\"}"));
        assertEquals("OTP sent to the visitor", ShadowToast.getTextOfLatestToast());
        assertEquals("Pending", detail.statusText.getText().toString());
    }

    @Test
    public void anUpdateSendsTheFieldsAndShowsTheStoredPass() throws Exception {
        NewExpectedVisitorInDetailView detail = fromTheList(0);
        // the pencil opens the name for editing
        detail.editImage.performClick();
        assertTrue(detail.visitorNameEdit.isEnabled());
        detail.visitorNameEdit.setText("Arjun K Mehta");
        // The member count is stored as plus_person, as the string 3.
        detail.additionalMemberEdit.setText("3");
        detail.updateText.performClick();
        await(() -> "Visitor Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject stored = read("/gatekeepers/42.json");
        assertEquals("Arjun K Mehta", stored.getString("guest_name"));
        assertEquals("3", stored.getString("plus_person"));
        // The vehicle number was not edited but is still part of the update and keeps its value.
        assertEquals("1234", stored.getString("guest_vehicle_number"));
        assertEquals("Arjun K Mehta", detail.visitorNameEdit.getText().toString());
    }

    @Test
    public void theGatePassIsSharedFromTheDetail() throws Exception {
        NewExpectedVisitorInDetailView detail = fromTheList(0);
        // Sharing the pass needs storage permission; without the grant, the click asks for
        // permission instead of sharing, as the tab test shows.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        detail.inviteText.performClick();
        // The share goes out as a chooser whose EXTRA_INTENT holds the send intent that carries
        // the text.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Location https://maps.example/green-meadows"));
        // The pass is rendered through static text views on ErrorActivity, and its OTP field holds
        // the record's OTP.
        assertEquals("4821", ErrorActivity.otpText.getText().toString());
    }

    @Test
    public void aNotificationOpensTheStaffVisitWhosePhotoOpensFullAndMissingFieldsShowTheirTexts() throws Exception {
        // The photo URL is written into record 43 before the screen opens, because the detail
        // reads the record when it loads.
        send("PUT", "/gatekeepers/43.json", "{\"image\": \"https://files.society.example/visitors/43.png\"}");
        NewExpectedVisitorInDetailView detail = fromANotification("43");
        detail.guestImage.performClick();
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowImage.class.getName(), photo.getComponent().getClassName());
        assertEquals("https://files.society.example/visitors/43.png", photo.getStringExtra("imageUrlString"));
        assertEquals("Meena Bai", detail.visitorNameEdit.getText().toString());
        assertEquals("Maid", detail.categoryText.getText().toString());
        assertEquals("No Notes Available", detail.notesEdit.getText().toString());
        // This visit has no expected date, so a placeholder is shown and its label is hidden;
        // missing notes and a missing exit time get their own placeholder texts.
        assertEquals("Not Applicable", detail.expectedDateText.getText().toString());
        assertEquals(View.GONE, detail.expectedLabel.getVisibility());
        assertEquals("Not Available", detail.exitTimeText.getText().toString());
        assertEquals("Came with a helper", detail.gatekeeperRemarkText.getText().toString());
        // Approve is hidden for this record, unlike the pending record 42.
        assertEquals(View.GONE, detail.approveText.getVisibility());
    }

    @Test
    public void aRemarkOnTheHostIsRequiredThenSentAndShown() throws Exception {
        NewExpectedVisitorInDetailView detail = fromANotification("43");
        assertEquals(View.VISIBLE, detail.notifyGatekeeperText.getVisibility());
        detail.notifyGatekeeperText.performClick();
        // The remark dialog is shown through a fragment transaction; idling commits it so it can
        // be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        RemarkDialogFragment remark = (RemarkDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("fragment_alert");

        // An empty submit sets an error on the input and sends nothing, as the still-null remarks
        // field confirms.
        remark.submitButton.performClick();
        assertEquals("Please put some remark before submission.", remark.remarkInput.getError().toString());
        assertTrue(read("/gatekeepers/43.json").getJSONArray("visitor_hosts").getJSONObject(0).isNull("remarks"));

        remark.remarkInput.setText("Please send her up");
        remark.submitButton.performClick();
        // The host remark becomes visible only after the remark request completes, and the button
        // for sending another is hidden.
        await(() -> detail.hostRemarkText.getVisibility() == View.VISIBLE);
        assertEquals("Please send her up", detail.hostRemarkText.getText().toString());
        assertEquals(View.GONE, detail.notifyGatekeeperText.getVisibility());
        assertEquals("Please send her up", read("/gatekeepers/43.json").getJSONArray("visitor_hosts").getJSONObject(0).getString("remarks"));
    }
}
