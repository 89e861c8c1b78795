/*
 * Exercises the admin's Manage User screens under Robolectric against the backend that BackendCase
 * serves. openModule() launches AdminActivity on the Manage User module and returns its
 * UserManageFragment, whose child fragment manager holds the pending, approved and rejected pages.
 * page() looks up those pages by class, and the row() overloads bind rows straight through each
 * adapter, so no layout is needed. Approving or disabling from a list restarts
 * AdminUserManageActivity with an AdminUserPosition extra naming the tab to show. started() waits
 * for that restart, and the tests check the extra together with the backend lists that find()
 * searches. delivered() puts an intent through a Parcel, so the detail screen reads its extras as
 * it would on a device.
 */
package app.admin.users.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.Admin.ManageUser.activity.AdminUserManageActivity;
import com.lorvarel.godrej_properties.Admin.ManageUser.activity.ManageUserDetailsActivity;
import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.network.BackendCase;

/**
 * The admin's Manage User module against the backend stand-in: the pending, approved and rejected
 * members in three tabs with their search, approving and disabling from the lists, and a member's
 * detail with approve and reject.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageUserTest extends BackendCase {

    /** The admin home showing its "Manage User" module, as the admin screens send admins back. */
    public static UserManageFragment openModule() {
        // The moduleName extra selects which module AdminActivity places in adminContainer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminActivity.class).putExtra("moduleName", "Manage User");
        AdminActivity activity = Robolectric.buildActivity(AdminActivity.class, intent).setup().get();
        // Idling runs the pending fragment transaction so findFragmentById can see the module.
        shadowOf(Looper.getMainLooper()).idle();
        return (UserManageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.adminContainer);
    }

    /**
     * The unchecked cast cannot fail, since each fragment is tested with type.isInstance before it
     * is returned.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(FragmentManager pages, Class<T> type) {
        // The first fragment of the class wins; the method returns null when none of that class is
        // attached, which is why the rejected page is looked up only after its tab is selected.
        for (Fragment fragment : pages.getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    public static PendingUserFragment.PendingUserAdapter.PendingUserViewHolder row(PendingUserFragment list, int position) {
        // Creating and binding a holder directly lets any position be read whether or not it is on
        // screen; every overload passes view type 0.
        PendingUserFragment.PendingUserAdapter.PendingUserViewHolder holder =
                (PendingUserFragment.PendingUserAdapter.PendingUserViewHolder) list.adapter.onCreateViewHolder(list.userList, 0);
        list.adapter.onBindViewHolder(holder, position);
        return holder;
    }

    public static ApprovedUserAdapter.ApprovedUserViewHolder row(ApprovedUserFragment list, int position) {
        ApprovedUserAdapter.ApprovedUserViewHolder holder =
                (ApprovedUserAdapter.ApprovedUserViewHolder) list.adapter.onCreateViewHolder(list.recyclerView, 0);
        list.adapter.onBindViewHolder(holder, position);
        return holder;
    }

    public static RejectedUserFragment.RejectedUserAdapter.ViewHolder row(RejectedUserFragment list, int position) {
        RejectedUserFragment.RejectedUserAdapter.ViewHolder holder =
                (RejectedUserFragment.RejectedUserAdapter.ViewHolder) list.adapter.onCreateViewHolder(list.recyclerView, 0);
        list.adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /** The intent as the started activity gets it: parcelled across to the system and back. */
    public static Intent delivered(Intent sent) {
        // Writing the intent to a Parcel and reading it back gives a separate copy whose extras
        // must be unparcelled again, as the started activity's would be.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The extras are read with the detail activity's class loader, so the Parcelable member
        // data the list put in them can be rebuilt.
        copy.setExtrasClassLoader(ManageUserDetailsActivity.class.getClassLoader());
        return copy;
    }

    public static Intent started(Activity from) throws InterruptedException {
        // The restart follows a backend reply, so the test waits with peek, which leaves the
        // intent queued, and then takes it with get.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    public static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void theModuleListsPendingApprovedAndRejectedMembersInThreeTabs() throws InterruptedException {
        UserManageFragment module = openModule();
        PendingUserFragment pending = page(module.getChildFragmentManager(), PendingUserFragment.class);
        ApprovedUserFragment approved = page(module.getChildFragmentManager(), ApprovedUserFragment.class);
        // Each page loads its own list independently, so the test waits for both counts: 2 pending
        // and 3 approved.
        await(() -> pending.users.size() == 2 && approved.userList.size() == 3);

        assertEquals("Pending User", module.tabLayout.getTabAt(0).getText().toString());
        PendingUserFragment.PendingUserAdapter.PendingUserViewHolder kiran = row(pending, 0);
        assertEquals("Kiran Shah", text(kiran.nameView));
        assertEquals("9876500011", text(kiran.phoneView));
        assertEquals("B/202", text(kiran.flatView));
        assertEquals("2024-06-01", text(kiran.dateView));
        assertEquals("tenant", text(kiran.typeView));
        assertEquals(View.VISIBLE, kiran.typeView.getVisibility());

        // a member whose flat has no ownership: no badge, the rest of the row still bound
        ApprovedUserAdapter.ApprovedUserViewHolder asha = row(approved, 0);
        assertEquals("Asha Rao", text(asha.nameText));
        assertEquals("A/101", text(asha.flatText));
        assertEquals("10/01/2021", text(asha.dateText));
        // INVISIBLE rather than GONE keeps the badge's space in the row while hiding it.
        assertEquals(View.INVISIBLE, asha.typeText.getVisibility());

        // Selecting tab 2 moves the ViewPager to the rejected page, and idling creates that page
        // so page() can find it.
        module.tabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, module.viewPager.getCurrentItem());
        RejectedUserFragment rejected = page(module.getChildFragmentManager(), RejectedUserFragment.class);
        await(() -> rejected.users.size() == 1);
        RejectedUserFragment.RejectedUserAdapter.ViewHolder neha = row(rejected, 0);
        assertEquals("Neha Kulkarni", text(neha.nameText));
        assertEquals("105", text(neha.flatText));
        assertEquals("builder", text(neha.typeText));
    }

    @Test
    public void searchFiltersEachListByNameInEitherOrderMobileOrFlat() throws InterruptedException {
        UserManageFragment module = openModule();
        PendingUserFragment pending = page(module.getChildFragmentManager(), PendingUserFragment.class);
        ApprovedUserFragment approved = page(module.getChildFragmentManager(), ApprovedUserFragment.class);
        await(() -> pending.users.size() == 2 && approved.userList.size() == 3);

        // Name words match in either order: "joshi vik" finds Vikram Joshi.
        pending.searchEdit.setText("joshi vik");
        assertEquals(1, pending.adapter.users.size());
        assertEquals("Vikram Joshi", text(row(pending, 0).nameView));
        assertEquals("1 result found", text(pending.resultText));
        assertEquals(View.VISIBLE, pending.resultText.getVisibility());
        // one letter leaves the last result in place; the full list stays the search's source
        pending.searchEdit.setText("k");
        assertEquals(1, pending.adapter.users.size());
        // A full mobile number also matches, which selects Kiran Shah.
        pending.searchEdit.setText("9876500011");
        assertEquals("Kiran Shah", text(row(pending, 0).nameView));
        // With zero matches the label reads "No result found" rather than a count.
        pending.searchEdit.setText("zzz");
        assertEquals("No result found", text(pending.resultText));

        // The approved list's search also accepts both word orders, so "rahul meh" and "mehta rah"
        // each keep just one row.
        approved.searchInput.setText("rahul meh");
        assertEquals(1, approved.adapter.users.size());
        assertEquals("Rahul Mehta", text(row(approved, 0).nameText));
        approved.searchInput.setText("mehta rah");
        assertEquals(1, approved.adapter.users.size());
    }

    @Test
    public void approvingAPendingMemberMovesThemToTheApprovedList() throws Exception {
        UserManageFragment module = openModule();
        PendingUserFragment pending = page(module.getChildFragmentManager(), PendingUserFragment.class);
        await(() -> pending.users.size() == 2);

        // The view-details button on a pending row approves the member directly: record 311 moves
        // from the pending list to the approved one, and the screen restarts on tab 0.
        row(pending, 0).viewDetailsButton.performClick();
        Intent reopened = started(module.getActivity());

        assertEquals(AdminUserManageActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(0, reopened.getIntExtra("AdminUserPosition", -1));
        // find() returns the record with id 311 from the named array of that reply, or null when
        // it is absent, as the next assertion relies on.
        JSONObject kiran = find("/approved_user_societies.json", "user_societies", "id", "311");
        assertEquals("Approved", kiran.getString("status"));
        assertEquals("1", kiran.getString("approve"));
        assertNull(find("/user_societies.json", "user_societies", "id", "311"));

        // Building the restarted screen loads the pending list again, and only the member who was
        // not approved is left.
        AdminUserManageActivity screen = Robolectric.buildActivity(AdminUserManageActivity.class, reopened).setup().get();
        PendingUserFragment reloaded = page(screen.getSupportFragmentManager(), PendingUserFragment.class);
        await(() -> reloaded.users.size() == 1);
        assertEquals("Vikram Joshi", text(row(reloaded, 0).nameView));
    }

    @Test
    public void disablingAnApprovedMemberRejectsThemAndReopensTheApprovedTab() throws Exception {
        UserManageFragment module = openModule();
        ApprovedUserFragment approved = page(module.getChildFragmentManager(), ApprovedUserFragment.class);
        await(() -> approved.userList.size() == 3);

        // Disabling row 1 (Rahul Mehta, id 302) moves him to the rejected list with approve 0, and
        // the screen restarts on tab 1, the approved tab.
        row(approved, 1).disableButton.performClick();
        Intent reopened = started(module.getActivity());

        assertEquals(AdminUserManageActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(1, reopened.getIntExtra("AdminUserPosition", -1));
        JSONObject rahul = find("/rejected_user_societies.json", "user_societies", "id", "302");
        assertEquals("Rejected", rahul.getString("status"));
        assertEquals(0, rahul.getInt("approve"));
        assertNull(find("/approved_user_societies.json", "user_societies", "id", "302"));
    }

    @Test
    public void aMembersDetailApprovesAndThenRejectsAndRedrawsFromTheReply() throws Exception {
        UserManageFragment module = openModule();
        PendingUserFragment pending = page(module.getChildFragmentManager(), PendingUserFragment.class);
        await(() -> pending.users.size() == 2);
        // Tapping a row's main view opens the member's detail; delivered() gives the detail
        // activity the parcelled copy a device would hand it.
        row(pending, 1).mainView.performClick();
        Intent detail = delivered(shadowOf(module.getActivity()).getNextStartedActivity());
        ManageUserDetailsActivity activity = Robolectric.buildActivity(ManageUserDetailsActivity.class, detail).setup().get();

        assertEquals("Vikram Joshi", text(activity.nameText));
        assertEquals("9876500012", text(activity.mobileText));
        assertEquals("vikram@residents.example", text(activity.emailText));
        assertEquals("owner", text(activity.residentTypeText));
        assertEquals("no", text(activity.liveText));
        assertEquals("02212345678", text(activity.landlineText));
        // Fields the member lacks show "NA".
        assertEquals("NA", text(activity.intercomText));
        assertEquals("NA", text(activity.approvedByText));
        assertEquals("03/06/2024", text(activity.createdOnText));
        assertEquals("Pending", text(activity.statusText));
        assertEquals(View.VISIBLE, activity.approveButton.getVisibility());

        // After approve, the screen redraws from the reply: the status reads Approved, approve is
        // hidden and reject is shown.
        activity.approveButton.performClick();
        await(() -> text(activity.statusText).equals("Approved"));
        assertEquals(View.GONE, activity.approveButton.getVisibility());
        assertEquals(View.VISIBLE, activity.rejectButton.getVisibility());
        assertNotNull(find("/approved_user_societies.json", "user_societies", "id", "312"));

        // Rejecting the same member after approving leaves approve as "0" in the rejected list and
        // hides the reject button.
        activity.rejectButton.performClick();
        await(() -> text(activity.statusText).equals("Rejected"));
        assertEquals(View.GONE, activity.rejectButton.getVisibility());
        assertEquals("0", find("/rejected_user_societies.json", "user_societies", "id", "312").getString("approve"));
    }

    @Test
    public void theScreenANotificationOpensShowsTheTabAskedForAndGoesBackToTheModule() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminUserManageActivity.class).putExtra("moduleName", "Manage User");
        AdminUserManageActivity screen = Robolectric.buildActivity(AdminUserManageActivity.class, intent).setup().get();
        // Without AdminUserPosition the screen opens on tab 0.
        assertEquals(0, screen.viewPager.getCurrentItem());
        assertEquals("Manage User", text(screen.findViewById(R.id.toolbarTitleTXT)));
        // The same intent with the extra set to 2 opens a second screen on the rejected tab, with
        // both the pager and the tab strip moved.
        intent.putExtra("AdminUserPosition", 2);
        AdminUserManageActivity rejected = Robolectric.buildActivity(AdminUserManageActivity.class, intent).setup().get();
        assertEquals(2, rejected.viewPager.getCurrentItem());
        assertEquals(2, rejected.tabLayout.getSelectedTabPosition());

        // Back starts AdminActivity with exactly FLAG_ACTIVITY_CLEAR_TOP, and building that intent
        // shows UserManageFragment again.
        screen.onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdminActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class, back).setup().get();
        assertEquals(UserManageFragment.class, admin.getSupportFragmentManager().findFragmentById(R.id.adminContainer).getClass());
    }

    @Test
    public void withoutASocietyNothingIsSentAndTheListsSaySo() throws InterruptedException {
        // With the society id "blank", the pending page hides its list and search and shows the
        // no-society text without waiting for any reply.
        prefs.setSocietyId("blank");
        UserManageFragment module = openModule();
        PendingUserFragment pending = page(module.getChildFragmentManager(), PendingUserFragment.class);

        assertEquals(View.GONE, pending.userList.getVisibility());
        assertEquals(View.GONE, pending.searchEdit.getVisibility());
        assertEquals("You are not associated with any society", text(pending.noDataText));
        assertEquals(0, pending.users.size());
    }

    @Test
    public void anAnswerTheBackendRefusesIsToldAndLeavesTheListEmpty() throws InterruptedException {
        // The backend refuses this token, so each list request comes back as an error.
        prefs.setToken("expired-token");
        UserManageFragment module = openModule();
        PendingUserFragment pending = page(module.getChildFragmentManager(), PendingUserFragment.class);
        // each page asks for its list: wait for the pending page's own answer
        await(() -> ShadowToast.getLatestToast() != null && pending.progressBar.getVisibility() == View.INVISIBLE);

        // The toast shows the backend's error message, and the pending list stays empty once its
        // progress bar is hidden.
        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pending.users.size());
        assertEquals(View.INVISIBLE, pending.progressBar.getVisibility());
    }
}
