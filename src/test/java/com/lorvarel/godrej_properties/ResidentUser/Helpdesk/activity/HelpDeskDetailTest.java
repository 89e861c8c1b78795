/*
 * Drives HelpDeskDetailViewActivity in two modes. With "complaint_id" and "notification" extras it
 * fetches the complaint itself. With a Complaint parcel under "data" it shows that object without
 * creating an ApiClient. Tests check the header fields, the attachments list, the inflated comment
 * rows, the feedback block and the back path. They drive the comment, reopen and feedback dialogs
 * and read the backend case's JSON to see exactly what was posted.
 */
package com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.complaint.Complaint;
import app.network.ApiClient;
import app.network.BackendCase;
import app.notification.dao.CachedComplaint;
import app.osr.ui.OsrFeedbackDialog;
import app.ui.documentviewer.ShowSlidingImageFragment;
import app.ui.util.AddCommentDialog;

/**
 * A resident's complaint in HelpDeskDetailViewActivity against the backend stand-in: opened from a
 * notification or passed whole, its logs, attachments and feedback shown, and a comment, a reopen
 * and feedback sent.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpDeskDetailTest extends BackendCase {

    /**
     * The one application that both the database and the intents use.
     */
    public Application app = RuntimeEnvironment.getApplication();

    /**
     * LorvarelDatabase keeps a static instance. Closing it and clearing the field stops one test's
     * data, such as a cached notification row, from reaching the next test.
     */
    @After
    public void closeDatabase() {
        LorvarelDatabase.getInstance(app).close();
        LorvarelDatabase.instance = null;
    }

    /** Opens the complaint by id, as a push notification does, and waits for it. */
    public HelpDeskDetailViewActivity open(String complaintId) throws InterruptedException {
        // These are the same extras a push notification supplies, so the activity must fetch the
        // complaint itself.
        Intent intent = new Intent(app, HelpDeskDetailViewActivity.class).putExtra("complaint_id", complaintId).putExtra("notification", "true");
        HelpDeskDetailViewActivity activity = Robolectric.buildActivity(HelpDeskDetailViewActivity.class, intent).setup().get();
        // Waits for the fetched complaint, then idles so the views built from it are in place.
        await(() -> activity.complaint != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void fromANotificationTheComplaintIsFetchedWithItsCommentsAndAttachments() throws InterruptedException {
        // A cached notification row for complaint 1. Opening that complaint from a notification
        // must delete it, which the null from getByComplaintId later confirms.
        CachedComplaint cached = new CachedComplaint();
        cached.ntype = "complaint";
        cached.complaintId = "1";
        LorvarelDatabase.getInstance(app).notificationDao().insertionAdapter.insert(cached);

        HelpDeskDetailViewActivity activity = open("1");

        assertEquals("Kitchen sink leaking", activity.issueCategoryText.getText().toString());
        assertEquals("Plumbing", activity.categoryLabel.getText().toString());
        assertEquals("HD-1001", activity.complaintIdText.getText().toString());
        assertEquals("In Progress", activity.statusText.getText().toString());
        assertEquals("Flat", activity.relatedToText.getText().toString());
        assertEquals("Ravi Kumar", activity.assignedToText.getText().toString());
        // The reopen button stays hidden for this in-progress complaint, while complaint 2 shows
        // it.
        assertEquals(View.GONE, activity.reopenButton.getVisibility());
        // The complaint carries two attachments, one per thumbnail in the list.
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        // the log without a comment is left out
        assertEquals(2, activity.commentContainer.getChildCount());
        // The first comment row has no image, so its image layout is gone; the second has one and
        // shows it.
        View first = activity.commentContainer.getChildAt(0);
        assertEquals("The plumber visits tomorrow at 11 am.", text(first, R.id.mComplaintQuery));
        assertEquals("Ravi Kumar", text(first, R.id.mComplainQueryGeneratedBy));
        assertEquals(View.GONE, first.findViewById(R.id.mCommentImageLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.commentContainer.getChildAt(1).findViewById(R.id.mCommentImageLayout).getVisibility());
        assertNull(LorvarelDatabase.getInstance(app).notificationDao().getByComplaintId("1"));

        // a thumbnail opens the document viewer on that document
        activity.recyclerView.getChildAt(1).findViewById(R.id.attachmentImages).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShowSlidingImageFragment viewer = (ShowSlidingImageFragment) activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        assertEquals(1, viewer.viewPager.getCurrentItem());
        viewer.dismiss();

        // Opened from a notification, back starts MySocietyActivity on the "Helpdesk" module
        // instead of only returning.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MySocietyActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Helpdesk", back.getStringExtra("moduleName"));
    }

    @Test
    public void aComplaintPassedWholeShowsItsFeedbackAndIsReopenedWithAReason() throws Exception {
        // Complaint 2 is parsed from the backend file and passed whole as the "data" Parcelable.
        Complaint complaint = new Gson().fromJson(read("/complaints/2.json").toString(), Complaint.class);
        Intent intent = new Intent(app, HelpDeskDetailViewActivity.class).putExtra("data", complaint);
        HelpDeskDetailViewActivity activity = Robolectric.buildActivity(HelpDeskDetailViewActivity.class, intent).setup().get();

        // No ApiClient was created, which shows the passed complaint is shown without a fetch.
        assertNull(ApiClient.instance);
        assertEquals("Corridor light not working", activity.issueCategoryText.getText().toString());
        assertEquals(View.VISIBLE, activity.layoutFeedback.getVisibility());
        assertEquals("Good", activity.getRatings.getText().toString());
        assertEquals("Fixed the same day.", activity.txtRatingText.getText().toString());
        // the feedback is the poster's own, so only its date is shown
        assertFalse(activity.txtFeedPostedByText.getText().toString().contains("Asha"));
        assertEquals(View.GONE, activity.txtAddFeedback.getVisibility());
        // The attachments list is hidden for this complaint.
        assertEquals(View.GONE, activity.recyclerView.getVisibility());

        // The first send has an empty reason, so it only toasts and the popup stays open.
        activity.reopenButton.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.reopenPOPuTXT).performClick();
        assertEquals("Write reason for reopen", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.reasonEDT)).setText("The light went off again.");
        popup.findViewById(R.id.reopenPOPuTXT).performClick();
        // The popup closes once the reopen has been sent, and only then is the backend file read.
        await(() -> !popup.isShowing());

        // The reopen record sends every value as a string: the complaint id, status id "5" and the
        // typed reason.
        JSONObject reopen = read("/complaint_log/reopen.json").getJSONArray("reopen").getJSONObject(0);
        assertEquals("2", reopen.getString("complaint_id"));
        assertEquals("5", reopen.getString("complaint_status_id"));
        assertEquals("The light went off again.", reopen.getString("comment"));
    }

    @Test
    public void aCommentIsPostedAsTheComplaintsLog() throws Exception {
        HelpDeskDetailViewActivity activity = open("1");
        activity.addCommentButton.performClick();
        // The shared helper lets any screen that hosts the same comment dialog reuse this check.
        commentIsPosted(this, activity, "Please come after 5 pm.");
    }

    /**
     * The comment dialog the host has just opened refuses an empty comment, then posts the text
     * with its document as complaint 1's log, by the signed-in resident.
     */
    public static void commentIsPosted(BackendCase test, AppCompatActivity host, String comment) throws Exception {
        // The idle commits the dialog fragment so it can be found under the "Show" tag.
        shadowOf(Looper.getMainLooper()).idle();
        AddCommentDialog dialog = (AddCommentDialog) host.getSupportFragmentManager().findFragmentByTag("Show");
        // An empty comment only shows helpdesk_comment_empty and posts nothing.
        dialog.getDialog().findViewById(R.id.commentSend).performClick();
        assertEquals(host.getString(R.string.helpdesk_comment_empty), ShadowToast.getTextOfLatestToast());

        dialog.commentInput.setText(comment);
        dialog.getDialog().findViewById(R.id.commentSend).performClick();
        // Polls until the backend has written complaint_logs.json. read throws until then, and
        // that exception counts as not yet.
        await(() -> {
            try {
                return test.read("/complaint_logs.json") != null;
            } catch (Exception notYet) {
                return false;
            }
        });

        // Each posted record has a complaint_log part, with the complaint id, author 101 and text,
        // and a complaint_comment part whose docs list has one entry.
        JSONObject posted = test.read("/complaint_logs.json").getJSONArray("complaint_logs").getJSONObject(0);
        JSONObject log = posted.getJSONObject("complaint_log");
        assertEquals("1", log.getString("complaint_id"));
        assertEquals(101, log.getInt("changed_by"));
        assertEquals(comment, log.getString("comment"));
        assertEquals(1, posted.getJSONObject("complaint_comment").getJSONArray("docs").length());
    }

    @Test
    public void aClosedComplaintWithoutFeedbackAsksForARatingAndSendsIt() throws Exception {
        // Complaint 3 is closed with no feedback. Opening it shows the add-feedback link and opens
        // OsrFeedbackDialog by itself under the "Show" tag.
        HelpDeskDetailViewActivity activity = open("3");
        assertEquals(View.VISIBLE, activity.txtAddFeedback.getVisibility());
        OsrFeedbackDialog feedback = (OsrFeedbackDialog) activity.getSupportFragmentManager().findFragmentByTag("Show");
        assertNotNull(feedback);
        assertEquals("#HD-1003", feedback.ticketText.getText().toString());

        // Submitting with no rating chosen only toasts and sends nothing.
        feedback.submitButton.performClick();
        assertEquals("Please select an option to submit the feedback", ShadowToast.getTextOfLatestToast());
        // Child 3 of the smile row is the fourth option and is saved as rating 4. Ratings are the
        // child index plus one.
        feedback.smileRating.getChildAt(3).performClick();
        feedback.feedbackInput.setText("Lock replaced, thanks.");
        feedback.submitButton.performClick();
        // The dialog leaves the fragment manager once the submit succeeds.
        await(() -> !feedback.isAdded());

        // The feedback is posted as a create_osr_log record about "ComplaintFeedback" for
        // complaint 3, by resident 301. A thank-you alert follows.
        JSONObject log = read("/crm/create_osr_log.json").getJSONArray("create_osr_log").getJSONObject(0);
        assertEquals("ComplaintFeedback", log.getString("about"));
        assertEquals(3, log.getInt("about_id"));
        assertEquals(4, log.getInt("rating"));
        assertEquals("Lock replaced, thanks.", log.getString("comment"));
        assertEquals(301, log.getInt("user_society_id"));
        assertEquals("Thankyou for your valuable feedback.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
