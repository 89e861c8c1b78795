/*
 * Exercises the admin's helpdesk module, hosted in AdminActivity, and its
 * PendingComplaintsDetailViewActivity through Robolectric. allowComplaints() grants the static
 * show permission and signs in before each test. reset() clears that permission and closes the
 * static database instance, because statics outlive a single test in the same JVM. helpdesk()
 * builds AdminActivity from a given intent, so a test can either open the module directly or
 * follow the intent a detail screen sends back. row() forces a layout to reach rows.
 */
package app.helpdesk.pending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.Admin.HelpDesk.activity.PendingComplaintsDetailViewActivity;
import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity.HelpDeskDetailTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.MenuPermissions;
import app.main.code.admin.helpdesk.dialog.UpdateStatusDialog;
import app.network.BackendCase;

/**
 * The admin's Helpdesk module in AdminActivity against the backend stand-in: the society's
 * complaints, a search, a complaint's detail with a status change, and the way back to the module.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminHelpdeskTest extends BackendCase {

    /**
     * Every test here needs the show permission and a signed-in admin before AdminActivity starts
     * loading.
     */
    @Before
    public void allowComplaints() {
        MenuPermissions.complaintsShow = true;
        signedInOnTheDevice();
    }

    @After
    public void reset() {
        MenuPermissions.complaintsShow = false;
        // The database is a static singleton, so it is closed and cleared to keep the next test
        // from reusing an instance tied to this test's application.
        if (LorvarelDatabase.instance != null) {
            LorvarelDatabase.instance.close();
            LorvarelDatabase.instance = null;
        }
    }

    /** Opens AdminActivity on the named module as the admin screens send back to it. */
    public static PendingComplaintsFragment helpdesk(Intent intent) {
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class, intent).setup().get();
        // The module's fragment sits in the admin container that AdminActivity fills from the
        // moduleName extra.
        return (PendingComplaintsFragment) admin.getSupportFragmentManager().findFragmentById(R.id.adminContainer);
    }

    public static View row(PendingComplaintsFragment fragment, int position) {
        // RecyclerView binds no rows under Robolectric until it is measured and laid out, and an
        // unbound position would give a null view holder.
        fragment.complaintsList.measure(0, 0);
        fragment.complaintsList.layout(0, 0, 1000, 4000);
        return fragment.complaintsList.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theComplaintsOpenADetailWhoseStatusIsChanged() throws Exception {
        // another resident's complaint: the change is the admin's (101)
        send("PUT", "/complaints/1.json", "{\"id_user\": 110}");
        PendingComplaintsFragment fragment = helpdesk(new Intent().putExtra("moduleName", "Helpdesk"));
        await(() -> fragment.complaints.size() == 3);
        View first = row(fragment, 0);
        assertEquals("HD-1001", text(first, R.id.mComplaintNo));
        assertEquals("Kitchen sink leaking", text(first, R.id.mTextTitle));
        assertEquals("Posted By-Asha Rao", text(first, R.id.mpostedBy));
        assertEquals("By-Ravi Kumar", text(first, R.id.mUpdatedBy));
        assertEquals("In Progress", text(first, R.id.mCurrentStatus));
        // The third complaint has no updater, so its "By-" line is hidden.
        assertEquals(View.GONE, row(fragment, 2).findViewById(R.id.mUpdatedBy).getVisibility());

        first.findViewById(R.id.mComplaintLayout).performClick();
        Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // The row passes the complaint's id as a string extra, which the detail uses to fetch the
        // complaint.
        assertEquals("1", opened.getStringExtra("complaint_id"));
        PendingComplaintsDetailViewActivity detail = Robolectric.buildActivity(PendingComplaintsDetailViewActivity.class, opened).setup().get();
        // The description, the helpdesk staff list and the society staff list come from separate
        // replies, so the test waits until all three have arrived.
        await(() -> detail.descriptionText.getText().length() > 0 && detail.helpdeskList.size() == 1 && detail.societyStaffList.size() == 1);
        assertEquals("Water drips under the kitchen sink.", detail.descriptionText.getText().toString());
        assertEquals("Ravi Kumar", detail.assignedToText.getText().toString());
        // Each of the complaint's two logs becomes one child view in the comment container.
        assertEquals(2, detail.commentContainer.getChildCount());

        detail.updateStatusButton.performClick();
        // The status dialog is shown through the fragment manager, so the looper is drained before
        // it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        UpdateStatusDialog dialog = (UpdateStatusDialog) detail.getSupportFragmentManager().findFragmentByTag("Show");
        // restored from its saved state, the dialog gets its arguments back from a parcel, staff included
        Parcel saved = Parcel.obtain();
        saved.writeBundle(dialog.getArguments());
        // Writing leaves the parcel's position at its end, so it is rewound to 0 before reading
        // the bundle back.
        saved.setDataPosition(0);
        UpdateStatusDialog restored = new UpdateStatusDialog();
        // The dialog's class loader is passed so that parcelable entries in the bundle, such as
        // the staff, can be rebuilt when read.
        restored.setArguments(saved.readBundle(UpdateStatusDialog.class.getClassLoader()));
        restored.show(detail.getSupportFragmentManager(), "Restored");
        shadowOf(Looper.getMainLooper()).idle();
        // Equal spinner counts show that the assignee choices survived the parcel round trip.
        assertEquals(dialog.assignSpinner.getCount(), restored.assignSpinner.getCount());
        restored.dismiss();
        dialog.getDialog().findViewById(R.id.mSubmitStatus).performClick();
        // Submitting with nothing changed only shows a toast and posts no log.
        assertEquals("Nothing To Update", ShadowToast.getTextOfLatestToast());
        assertEquals("Closed", dialog.statusSpinner.getAdapter().getItem(2));
        dialog.statusSpinner.setSelection(2);
        // Position 2 in the status spinner is Closed, as checked above, and position 2 in the
        // assignee spinner is a different staff member, so both fields of the log change.
        dialog.assignSpinner.setSelection(2);
        dialog.getDialog().findViewById(R.id.mSubmitStatus).performClick();
        // The dialog removes itself once the log is accepted, so its removal marks the request as
        // done.
        await(() -> !dialog.isAdded());
        // The first log stored by the backend is the one just posted, and its status and assignee
        // are the ids behind the two selected entries.
        JSONObject log = read("/complaint_logs.json").getJSONArray("complaint_logs").getJSONObject(0);
        assertEquals("1", log.getString("complaint_id"));
        assertEquals("101", log.getString("changed_by"));
        assertEquals(32, log.getInt("complaint_status_id"));
        assertEquals(62, log.getInt("assigned_to"));

        // opened from the list, back only closes the detail
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        // With no notification extra, back starts no activity and only finishes.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aReloadShowsThePriorityAndTheCommentsThatTheComplaintGotMeanwhile() throws Exception {
        PendingComplaintsDetailViewActivity detail = Robolectric.buildActivity(PendingComplaintsDetailViewActivity.class,
                new Intent().putExtra("complaint_id", "2")).setup().get();
        await(() -> detail.descriptionText.getText().length() > 0);
        // Complaint 2 starts with no logs, so the empty-comments message shows and the priority
        // line stays hidden.
        assertEquals(View.VISIBLE, detail.errorMessageText.getVisibility());
        assertEquals(View.GONE, detail.priorityText.getVisibility());

        send("PUT", "/complaints/2.json", "{\"priority\": \"High\", \"complaint_logs\": [{\"id\": 9, \"complaint_id\": 2, \"changed_by\": 101,"
                + " \"created_at\": \"2024-05-12T09:00:00.000+05:30\", \"log_by\": \"Asha Rao\", \"log_comment\": \"It flickers again.\", \"documents\": []}]}");
        // Calling the fetch again on the same activity shows that a reload redraws the priority
        // and comments from the new reply instead of keeping the first one.
        detail.fetchComplaintDetails();
        await(() -> detail.commentContainer.getChildCount() == 1);
        assertEquals(View.GONE, detail.errorMessageText.getVisibility());
        assertEquals(View.VISIBLE, detail.priorityText.getVisibility());
        assertEquals("High", detail.priorityText.getText().toString());
    }

    @Test
    public void anAdminsCommentIsPostedAsTheComplaintsLog() throws Exception {
        PendingComplaintsFragment fragment = helpdesk(new Intent().putExtra("moduleName", "Helpdesk"));
        await(() -> fragment.complaints.size() == 3);
        row(fragment, 0).findViewById(R.id.mComplaintLayout).performClick();
        PendingComplaintsDetailViewActivity detail = Robolectric.buildActivity(PendingComplaintsDetailViewActivity.class,
                shadowOf(fragment.getActivity()).getNextStartedActivity()).setup().get();
        await(() -> detail.descriptionText.getText().length() > 0);

        // Tapping the add-comment text opens the comment entry that the shared helper from
        // HelpDeskDetailTest then fills and submits.
        detail.addCommentText.performClick();
        HelpDeskDetailTest.commentIsPosted(this, detail, "The plumber is booked for Monday.");
    }

    @Test
    public void aSearchShowsItsMatchesAndClearingItBringsBackTheList() throws InterruptedException {
        PendingComplaintsFragment fragment = helpdesk(new Intent().putExtra("moduleName", "Helpdesk"));
        await(() -> fragment.complaints.size() == 3);
        // Search type 1 in the spinner searches by title, and typing triggers the search with no
        // button press.
        fragment.spnSearchComplaint.setSelection(1);
        fragment.searchEditText.setText("gym");
        // Only one complaint's title contains "gym", so the list shrinks to that one row.
        await(() -> fragment.complaints.size() == 1);
        assertEquals("title", fragment.searchType);
        assertEquals("HD-1003", text(row(fragment, 0), R.id.mComplaintNo));

        // Clearing the text resets the search type and reloads the full list of three.
        fragment.searchEditText.setText("");
        await(() -> fragment.complaints.size() == 3);
        assertEquals("", fragment.searchType);
    }

    @Test
    public void aDetailOpenedFromANotificationGoesBackToTheModuleOrHome() throws InterruptedException {
        Intent notified = new Intent(RuntimeEnvironment.getApplication(), PendingComplaintsDetailViewActivity.class)
                .putExtra("complaint_id", "2").putExtra("notification", "true");
        PendingComplaintsDetailViewActivity detail = Robolectric.buildActivity(PendingComplaintsDetailViewActivity.class, notified).setup().get();
        await(() -> detail.descriptionText.getText().length() > 0);
        detail.onBackPressed();
        Intent back = shadowOf(detail).getNextStartedActivity();
        // Back from a notification launch starts AdminActivity instead of just finishing.
        assertEquals(AdminActivity.class.getName(), back.getComponent().getClassName());
        // Feeding that intent to helpdesk() and getting the list back shows that it carries what
        // AdminActivity needs to open the Helpdesk module.
        PendingComplaintsFragment fragment = helpdesk(back);
        await(() -> fragment.complaints.size() == 3);

        // from the home screen's notifications (flag 1) back goes home
        PendingComplaintsDetailViewActivity fromHome = Robolectric.buildActivity(PendingComplaintsDetailViewActivity.class,
                new Intent(notified).putExtra("flag", 1)).setup().get();
        fromHome.onBackPressed();
        // With flag 1 added to a copy of the notification intent, back goes to the home screen
        // instead.
        assertEquals(CRMActivity.class.getName(), shadowOf(fromHome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheShowPermissionNothingIsAskedAndARefusedTokenIsTold() throws InterruptedException {
        MenuPermissions.complaintsShow = false;
        PendingComplaintsFragment denied = helpdesk(new Intent().putExtra("moduleName", "Helpdesk"));
        // Without the show permission, the fragment shows the no-permission text and hides the
        // list instead of asking the backend.
        assertEquals(denied.getString(R.string.no_permission_error), denied.noDataText.getText().toString());
        assertEquals(View.GONE, denied.complaintsList.getVisibility());

        MenuPermissions.complaintsShow = true;
        prefs.setToken("expired-token");
        PendingComplaintsFragment refused = helpdesk(new Intent().putExtra("moduleName", "Helpdesk"));
        // The refusal arrives asynchronously, so the test waits for any toast before checking its
        // text.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, refused.progressBar.getVisibility());
        assertTrue(refused.complaints.isEmpty());
    }
}
