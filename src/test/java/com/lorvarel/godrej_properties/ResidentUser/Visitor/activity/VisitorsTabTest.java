/*
 * Drives the resident visitors screen under Robolectric and checks what it shows and sends. Each
 * test seeds data through the base case's helpers, such as send and prefs, and then opens the
 * activity. It waits with await for the asynchronous loads to finish, then picks rows by tab index
 * and row index. It checks the view text and visibility, the toasts, the started intents and the
 * records read back by path. The gate pass content is read from ErrorActivity's static text views
 * after the share click.
 */
package com.lorvarel.godrej_properties.ResidentUser.Visitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import app.drarevo.ui.ErrorActivity;
import app.resident.visitor.list.VisitorListAdapter;
import app.staff.attendance.StaffAttendanceFragment;

/**
 * The visitors screen as home's Visitors entry opens it: the roles and the society's modules, then
 * the tabs, each listing its records from the backend stand-in; the visitor rows' approval with
 * its countdown, the gate pass share and the favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTabTest extends VisitorsCase {

    /**
     * Walks all five tabs in order: index 0 visitors, 1 cabs, 2 staff attendance, 3 goods outward
     * and 4 favourites, checking the first rows each one binds.
     */
    @Test
    public void theTabsListTheVisitorsCabsGoodsOutwardAndFavourites() throws Exception {
        VisitorsTabActivity activity = open();
        assertEquals(5, activity.tabLayout.getTabCount());
        assertEquals("Visitors", activity.tabLayout.getTabAt(0).getText());

        RecyclerView visitors = list(activity, 0);
        assertEquals(2, visitors.getAdapter().getItemCount());
        View guest = row(visitors, 0);
        assertEquals("Arjun Mehta", text(guest, R.id.mTextVisitorName));
        assertEquals("Pending", text(guest, R.id.mStatus));
        View maid = row(visitors, 1);
        assertEquals("Meena Bai", text(maid, R.id.mTextVisitorName));
        assertEquals("Maid", text(maid, R.id.mTextCategory));
        assertEquals("Approved", text(maid, R.id.mStatus));
        // The approved maid row shows the mask layout, which the pending guest row above is not
        // checked for.
        assertEquals(View.VISIBLE, maid.findViewById(R.id.mTempMaskLYT).getVisibility());

        View cab = row(list(activity, 1), 0);
        assertEquals("City Cabs", text(cab, R.id.mVisitorName));
        assertEquals("Vehicle No : MH14CD5678", text(cab, R.id.mVisitorVehicaNo));

        // Tab 2 yields no list through the list helper because its page is the staff attendance
        // fragment, which the next line confirms on the pager adapter.
        assertNull(list(activity, 2));
        assertTrue(activity.pagerAdapter.getItem(2) instanceof StaffAttendanceFragment);

        View pass = row(list(activity, 3), 0);
        assertEquals("Sunita Devi", text(pass, R.id.tvName));
        // Clicking a goods outward card starts its detail activity, which is caught as the next
        // started intent rather than actually launched.
        pass.findViewById(R.id.crdVw).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsOutwardDetailActivity.class.getName(), detail.getComponent().getClassName());

        View favourite = row(list(activity, 4), 0);
        assertEquals("Kavita Iyer", text(favourite, R.id.mVisitorName));
    }

    @Test
    public void openedOnATabTheTabBarShowsIt() throws Exception {
        // The "item_position" extra of 2 should select both the pager page and the tab bar. The
        // await is needed because pagerAdapter stays null until the screen's load completes.
        VisitorsTabActivity activity = Robolectric.buildActivity(VisitorsTabActivity.class, new Intent().putExtra("item_position", 2)).setup().get();
        await(() -> activity.pagerAdapter != null);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(2, activity.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void aSocietyWithoutTheVisitorModuleGetsTheConfigurationMessageAndNoTabs() throws Exception {
        prefs.setSocietyId("8");
        VisitorsTabActivity activity = Robolectric.buildActivity(VisitorsTabActivity.class).setup().get();
        await(() -> activity.errorText.getText().length() > 0);
        assertEquals(activity.getString(R.string.config_error), activity.errorText.getText().toString());
        assertEquals(View.GONE, activity.fab.getVisibility());
        assertNull(activity.pagerAdapter);
    }

    @Test
    public void aPendingVisitorCountsDownItsHourAndIsApprovedFromItsRow() throws Exception {
        send("PUT", "/gatekeepers/42.json", "{\"created_at\": \"" + minutesAgo(20) + "\"}");
        VisitorsTabActivity activity = open();
        View row = row(list(activity, 0), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.mStatusLayout).getVisibility());
        assertEquals("Take any action within 40 minutes", text(row, R.id.tvTakeActionTitle));

        row.findViewById(R.id.mTextApprove).performClick();
        await(() -> "Visitor approved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Visitor approved", ShadowToast.getTextOfLatestToast());
        // After approval the screen starts VisitorsTabActivity again, and the stored host status
        // changes to "Approved".
        assertEquals(VisitorsTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Approved", read("/gatekeepers/42.json").getJSONArray("visitor_hosts").getJSONObject(0).getString("status"));
    }

    @Test
    public void aPendingVisitorWithoutItsCreationTimeStillShowsItsRow() throws Exception {
        // A null created_at must not stop the row binding. The name, the status and the approve
        // button still show.
        send("PUT", "/gatekeepers/42.json", "{\"created_at\": null}");
        VisitorsTabActivity activity = open();
        View row = row(list(activity, 0), 0);
        assertEquals("Arjun Mehta", text(row, R.id.mTextVisitorName));
        assertEquals("Pending", text(row, R.id.mStatus));
        assertEquals(View.VISIBLE, row.findViewById(R.id.mTextApprove).getVisibility());
    }

    @Test
    public void aPendingVisitorPastItsHourCanNoLongerBeAnsweredAndRejectSendsTwo() throws Exception {
        // Without the PUT the seeded record shows the action-not-taken notice and hides the
        // approve/reject layout, yet reject still works from the row.
        VisitorsTabActivity activity = open();
        View row = row(list(activity, 0), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvActionNotTaken).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.mStatusLayout).getVisibility());

        row.findViewById(R.id.textReject).performClick();
        await(() -> "Visitor rejected".equals(ShadowToast.getTextOfLatestToast()));
        // A reject is sent as approve "2" on the visitor host and sets the record's vstatus to
        // "Rejected".
        assertEquals("2", read("/gatekeepers/42.json").getJSONArray("visitor_hosts").getJSONObject(0).getString("approve"));
        assertEquals("Rejected", read("/gatekeepers/42.json").getString("vstatus"));
    }

    @Test
    public void theGatePassIsSharedWithItsOtpAndLocationOnceStorageIsAllowed() throws Exception {
        VisitorsTabActivity activity = open();
        View row = row(list(activity, 0), 0);
        row.findViewById(R.id.inviteIMGTXT).performClick();
        // Without storage permission the first click only raises a permission request, and nothing
        // is shared.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        row.findViewById(R.id.inviteIMGTXT).performClick();
        // Once permission is granted, the click starts a chooser wrapping an ACTION_SEND. Its text
        // ends with the location line, and the OTP and greeting fill ErrorActivity's static views.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Location https://maps.example/green-meadows"));
        assertEquals("4821", ErrorActivity.otpText.getText().toString());
        assertTrue(ErrorActivity.greetingText.getText().toString().contains("Arjun Mehta"));
    }

    @Test
    public void aGuestIsMarkedFavouriteAndAFavouriteIsDeleted() throws Exception {
        VisitorsTabActivity activity = open();
        View row = row(list(activity, 0), 0);
        // The second, already approved row hides its add-favourite button, so only the pending
        // guest can be marked.
        assertEquals(View.GONE, row(list(activity, 0), 1).findViewById(R.id.mAddFavouriteVisitor).getVisibility());
        row = row(list(activity, 0), 0);
        row.findViewById(R.id.mAddFavouriteVisitor).performClick();
        await(() -> "Visitor has been marked as Favourite".equals(ShadowToast.getTextOfLatestToast()));
        // Marking a favourite stores the guest's number under favourite_visitors, which is found
        // here by guest name.
        assertEquals("9811100042", find("/favourite_visitors.json", "favourite_visitors", "guest_name", "Arjun Mehta").getString("guest_number"));

        RecyclerView favourites = list(activity, 4);
        assertEquals(2, favourites.getAdapter().getItemCount());
        row(favourites, 0).findViewById(R.id.mDeleteFavouriteVisitor).performClick();
        // Deleting the first of the 2 favourites drops the adapter to 1 item, and the record is
        // then gone from the store.
        await(() -> favourites.getAdapter().getItemCount() == 1);
        assertNull(find("/favourite_visitors.json", "favourite_visitors", "guest_name", "Kavita Iyer"));
    }

    @Test
    public void aVisitorRowOpensItsDetailWithTheList() throws Exception {
        VisitorsTabActivity activity = open();
        RecyclerView visitors = list(activity, 0);
        row(visitors, 1).findViewById(R.id.mCardView).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewExpectedVisitorInDetailView.class.getName(), detail.getComponent().getClassName());
        // The detail receives the clicked position 1 together with the whole list of 2 gatekeeper
        // records, not just that row.
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(2, detail.getParcelableArrayListExtra("gatekeeper").size());
        // Opening the detail leaves the adapter's visitors list filled.
        assertFalse(((VisitorListAdapter) visitors.getAdapter()).visitors.isEmpty());
    }
}
