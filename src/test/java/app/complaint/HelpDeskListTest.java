/*
 * Drives the resident-side helpdesk list through Robolectric. helpdesk() builds MySocietyActivity
 * with the Helpdesk module extras and takes the fragment hosted under the pager's id. row() forces
 * a layout so rows can be read. Each test first shapes the backend's replies with send(), or sets
 * the static MenuPermissions and FeatureFlags fields, before the fragment is opened. It then waits
 * on the complaint count, because the list fills in after the activity is set up, and checks the
 * rows, the new-complaint button, the feedback prompt or the error text.
 */
package app.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorvarel.godrej_properties.Admin.HelpDesk.activity.PendingComplaintsDetailViewActivity;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.Home.activity.CRMActivityTest;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity.HelpDeskActivity;
import com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity.HelpDeskDetailViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.crm.home.CrmFragment;
import app.network.BackendCase;
import app.osr.ui.OsrFeedbackDialog;

/**
 * The Helpdesk module's list (HelpDeskFragment, MySocietyActivity's page for "Helpdesk" as home
 * and the complaint notifications open it) against the backend stand-in, for a resident, a
 * helpdesk operator and a helpdesk engineer; each row opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpDeskListTest extends BackendCase {

    /** A post-sales resident whose roles allow the complaints and a society with the helpdesk on. */
    @Before
    public void resident() {
        // Display view 1 selects the post-sales list, and the test for pre-sales switches it to 0.
        // These fields are static, so they are reassigned before each test rather than relying on
        // a fresh class.
        prefs.setDisplayView(1);
        FeatureFlags.helpdeskEnabled = true;
        MenuPermissions.complaintsIndex = true;
        MenuPermissions.complaintsShow = true;
        MenuPermissions.complaintsCreate = true;
    }

    /** Opens the Helpdesk module as home's entry does; its page is the list. */
    public static HelpDeskFragment helpdesk() {
        // With crmItemPosition 0 and moduleName Helpdesk, MySocietyActivity opens on the helpdesk
        // page, the same extras the home screen's entry passes.
        Intent intent = new Intent().putExtra("moduleName", "Helpdesk").putExtra("crmItemPosition", 0);
        MySocietyActivity activity = Robolectric.buildActivity(MySocietyActivity.class, intent).setup().get();
        // The fragment is looked up by the pager's id, which is where MySocietyActivity hosts the
        // module's page.
        return (HelpDeskFragment) activity.getSupportFragmentManager().findFragmentById(R.id.viewPager);
    }

    public static View row(HelpDeskFragment fragment, int position) {
        // Robolectric does no real layout pass, so a RecyclerView has no bound view holders until
        // it is measured and laid out by hand.
        fragment.recyclerView.measure(0, 0);
        // A 4000-pixel-tall box is enough to bind every row the tests read.
        // findViewHolderForAdapterPosition returns null for a position that was never bound, and
        // itemView would then throw.
        fragment.recyclerView.layout(0, 0, 1000, 4000);
        return fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aResidentSeesTheirComplaintsAndARowOpensItsDetail() throws Exception {
        HelpDeskFragment fragment = helpdesk();
        // The complaints arrive after setup returns, so reading rows before the count reaches 3
        // would find an empty adapter.
        await(() -> fragment.complaints.size() == 3);
        View first = row(fragment, 0);
        assertEquals("HD-1001", text(first, R.id.mComplaintNo));
        assertEquals("Kitchen sink leaking", text(first, R.id.mTextTitle));
        assertEquals("Plumbing", text(first, R.id.mTextCategory));
        assertEquals("03/06/2024 09:30 AM", text(first, R.id.mPostedOn));
        assertEquals("By-Ravi Kumar", text(first, R.id.mUpdatedBy));
        // The status shown for a resident's row comes from the complaint's state, not from the
        // admin's current-status field the operator's rows use.
        assertEquals("In Progress", text(first, R.id.mTextStatus));
        // the closed complaint without feedback is marked, the rated one isn't
        assertEquals(View.GONE, row(fragment, 1).findViewById(R.id.llFeedbackStatus).getVisibility());
        assertEquals(View.VISIBLE, row(fragment, 2).findViewById(R.id.llFeedbackStatus).getVisibility());
        // The third complaint has no updater, so its "By-" line is hidden instead of showing an
        // empty name.
        assertEquals(View.GONE, row(fragment, 2).findViewById(R.id.mUpdatedBy).getVisibility());
        // the latest complaint is open: a new one may be raised
        assertEquals(View.VISIBLE, fragment.fab.getVisibility());
        // Robolectric's getNextStartedActivity removes the intent it returns. Reading the button's
        // intent here keeps the row click's intent as the next one at 87.
        fragment.fab.performClick();
        assertEquals(HelpDeskActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());

        first.findViewById(R.id.mComplaintLayout).performClick();
        Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(HelpDeskDetailViewActivity.class.getName(), opened.getComponent().getClassName());
        // Building the detail from the captured intent passes on the extras the row put in it,
        // such as the complaint's id.
        HelpDeskDetailViewActivity detail = Robolectric.buildActivity(HelpDeskDetailViewActivity.class, opened).setup().get();
        // The detail loads its complaint separately, so the test waits for that field to be set
        // before reading its text.
        await(() -> detail.complaint != null);
        assertEquals("Water drips under the kitchen sink.", detail.complaint.text);
    }

    @Test
    public void anOperatorSeesTheSocietysComplaintsAndARowOpensTheAdminDetail() throws Exception {
        // Operator and engineer lists are fetched for the signed-in staff account, so this sign-in
        // must happen before helpdesk() opens the fragment.
        signedInOnTheDevice();
        // The chained assignment turns off all three resident permissions, so only the operator's
        // rights decide which adapter the fragment picks.
        MenuPermissions.complaintsIndex = MenuPermissions.complaintsShow = MenuPermissions.complaintsCreate = false;
        MenuPermissions.helpdeskOperatorIndex = MenuPermissions.helpdeskOperatorShow = true;
        HelpDeskFragment fragment = helpdesk();
        await(() -> fragment.complaints.size() == 3);
        // The operator's rows use the admin adapter, whose layout has the poster and the current
        // status instead of the resident's category.
        assertTrue(fragment.recyclerView.getAdapter() instanceof HelpDeskFragment.PendingComplaintsAdapter);
        View second = row(fragment, 1);
        assertEquals("HD-1004", text(second, R.id.mComplaintNo));
        assertEquals("By-Vikram Shah", text(second, R.id.mpostedBy));
        assertEquals("Open", text(second, R.id.mCurrentStatus));
        // Operators get no button for raising a complaint.
        assertEquals(View.GONE, fragment.fab.getVisibility());

        row(fragment, 0).findViewById(R.id.mComplaintLayout).performClick();
        Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // A row in the operator's list opens the admin detail screen, not the resident one.
        assertEquals(PendingComplaintsDetailViewActivity.class.getName(), opened.getComponent().getClassName());
        PendingComplaintsDetailViewActivity detail = Robolectric.buildActivity(PendingComplaintsDetailViewActivity.class, opened).setup().get();
        await(() -> detail.descriptionText.getText().length() > 0);
        assertEquals("Water drips under the kitchen sink.", detail.descriptionText.getText().toString());
    }

    @Test
    public void anEngineerSeesTheComplaintsAssignedToThemOrRaisedByTheirFlat() throws Exception {
        // the account and roles of a resident who is also the society's helpdesk engineer
        send("PUT", "/api/users/account", "{\"user_staff_id\": 61}");
        send("PUT", "/admin/get_role.json", "{\"permissions\": [{\"section\": \"spree_mysociety\", \"permission\": {\"index\": true}},"
                + " {\"section\": \"spree_helpdesk_engineer\", \"permission\": {\"index\": true, \"show\": true}}]}");
        prefs.setIsApproved(true);
        prefs.setGcmId("gcm-key-1");
        CRMActivity home = CRMActivityTest.home(null);
        // The helpdesk is the first menu entry, so row 0 of the home list is the one clicked.
        assertEquals("Helpdesk", home.menuNames[0]);
        row(((CrmFragment) CRMActivityTest.shown(home)).mRecyclerView, 0).performClick();
        // The home screen's click only records an intent, so the module activity is built from
        // that intent to follow the same path a user would.
        MySocietyActivity module = Robolectric.buildActivity(MySocietyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HelpDeskFragment fragment = (HelpDeskFragment) module.getSupportFragmentManager().findFragmentById(R.id.viewPager);

        await(() -> fragment.complaints.size() == 2);
        // After the count first reaches 2, settle() lets any later replies land. The repeated
        // assert then shows the list did not grow or get replaced.
        settle();
        assertEquals(2, fragment.complaints.size());
        assertTrue(fragment.recyclerView.getAdapter() instanceof HelpDeskFragment.PendingComplaintsAdapter);
        assertEquals("HD-1001", fragment.complaints.get(0).ticketNumber);
        assertEquals("HD-1004", fragment.complaints.get(1).ticketNumber);
    }

    @Test
    public void aPreSalesResidentReadsTheSalesComplaintsAndTheListPagesOnScroll() throws Exception {
        // Display view 0 is the pre-sales resident, whose list holds only the one sales complaint.
        prefs.setDisplayView(0);
        HelpDeskFragment fragment = helpdesk();
        await(() -> fragment.complaints.size() == 1);
        assertEquals("HD-1001", fragment.complaints.get(0).ticketNumber);

        prefs.setDisplayView(1);
        // With two rows per page, the three complaints need ceil(3 / 2) = 2 pages. The refresh
        // therefore loads HD-1001 and the next complaint first, and the third only comes with page
        // 2.
        fragment.perPage = 2;
        // onRefresh reloads from page 1 with the post-sales view set just above and the new page
        // size.
        fragment.onRefresh();
        await(() -> fragment.complaints.size() == 2);
        assertEquals(2, fragment.totalPages);
        // a screen one row high, scrolled to its end
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 1000, 50);
        // Scrolling far past the end of a 50-pixel-high list reaches its last visible row, which
        // is what asks for the next page.
        fragment.recyclerView.scrollBy(0, 10000);
        await(() -> fragment.complaints.size() == 3);
        // currentPage counts from 1, so after the second page it is 2, and that page's only
        // complaint is appended after the first two.
        assertEquals(2, fragment.currentPage);
        assertEquals("HD-1003", fragment.complaints.get(2).ticketNumber);
    }

    @Test
    public void aClosedUnratedLatestComplaintAsksForFeedbackOnceAndHidesTheNewComplaintButton() throws Exception {
        // A single closed complaint with an empty feedbacks list is the latest one, which makes
        // the fragment both prompt for feedback and withhold the new-complaint button.
        send("PUT", "/user/society_helpdesk.json", "{\"complaints\": [{\"id\": 3, \"ticket_number\": \"HD-1003\", \"heading\": \"Gym door lock broken\", \"issue_status\": \"Closed\","
                + " \"current_fixed_state\": \"Closed\", \"created_at\": \"2024-04-01T18:00:00.000+05:30\", \"updated_at\": \"2024-04-02T10:00:00.000+05:30\","
                + " \"updated_by\": \"\", \"feedbacks\": []}]}");
        HelpDeskFragment fragment = helpdesk();
        await(() -> fragment.complaints.size() == 1);
        // The feedback dialog is shown from a posted task, so the main looper is drained before
        // looking for it by its "Show" tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.feedbackNotifyText.getVisibility());
        assertEquals(View.GONE, fragment.fab.getVisibility());
        OsrFeedbackDialog feedback = (OsrFeedbackDialog) fragment.getParentFragmentManager().findFragmentByTag("Show");
        // The dialog's arguments carry the complaint's id, its ticket under the key "tickit", and
        // "helpdesk" as its source.
        assertEquals(3, feedback.getArguments().getInt("id"));
        assertEquals("HD-1003", feedback.getArguments().getString("tickit"));
        assertEquals("helpdesk", feedback.getArguments().getString("from"));
        feedback.dismiss();

        // a reload does not ask again
        fragment.onSwipeRefresh();
        await(() -> fragment.complaints.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The second load on the same fragment finds no dialog, so the prompt is shown once per
        // fragment and not on every refresh.
        assertNull(fragment.getParentFragmentManager().findFragmentByTag("Show"));

        // a closed latest complaint whose reply leaves out the feedbacks asks for feedback too
        send("PUT", "/user/society_helpdesk.json", "{\"complaints\": [{\"id\": 3, \"ticket_number\": \"HD-1003\", \"heading\": \"Gym door lock broken\", \"issue_status\": \"Closed\","
                + " \"current_fixed_state\": \"Closed\", \"created_at\": \"2024-04-01T18:00:00.000+05:30\", \"updated_at\": \"2024-04-02T10:00:00.000+05:30\", \"updated_by\": \"\"}]}");
        // A fresh fragment is opened because the previous one has already shown its prompt.
        HelpDeskFragment unrated = helpdesk();
        await(() -> unrated.complaints.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is marked visible, and the notice and hidden button are checked again with
        // a reply that has no feedbacks key at all.
        unrated.setUserVisibleHint(true);
        assertEquals(View.VISIBLE, unrated.feedbackNotifyText.getVisibility());
        assertEquals(View.GONE, unrated.fab.getVisibility());
    }

    @Test
    public void theCodesMessagesWhenTheListCannotBeShown() throws Exception {
        // the society's helpdesk is not configured: nothing is asked
        FeatureFlags.helpdeskEnabled = false;
        HelpDeskFragment off = helpdesk();
        // With the helpdesk off, the fragment shows the configuration message, hides the list, and
        // never starts a request, so the progress bar is not left running.
        assertEquals("Need to be configured", off.errorText.getText().toString());
        assertEquals(View.GONE, off.recyclerView.getVisibility());
        assertFalse(off.progressBar.getVisibility() == View.VISIBLE);

        // listed without the right to see a complaint
        FeatureFlags.helpdeskEnabled = true;
        MenuPermissions.complaintsShow = false;
        HelpDeskFragment denied = helpdesk();
        // Having the list permission but not the one to see a complaint gives the generic
        // no-permission message.
        assertEquals(denied.getString(R.string.no_permission_error), denied.errorText.getText().toString());

        // no complaints yet: told so, and one may be raised
        MenuPermissions.complaintsShow = true;
        send("PUT", "/user/society_helpdesk.json", "{\"complaints\": []}");
        HelpDeskFragment empty = helpdesk();
        // An empty reply still ends the load, and the progress bar hiding is the only sign of
        // that, so the test waits on it.
        await(() -> empty.progressBar.getVisibility() == View.GONE);
        assertEquals(empty.getString(R.string.no_data_error), empty.errorText.getText().toString());
        // With no complaints there is no open latest one to block a new complaint, so the button
        // stays visible.
        assertEquals(View.VISIBLE, empty.fab.getVisibility());

        // a refused token is told
        prefs.setToken("expired-token");
        HelpDeskFragment refused = helpdesk();
        // A rejected token shows up only as a toast, so the test waits for that exact text.
        await(() -> "Invalid or expired token".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, refused.progressBar.getVisibility());
        // The failed load leaves the list empty and turns off the progress bar.
        assertTrue(refused.complaints.isEmpty());
    }
}
