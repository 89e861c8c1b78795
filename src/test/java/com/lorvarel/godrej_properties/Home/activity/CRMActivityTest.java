/*
 * Runs the resident home screen under Robolectric and checks the module list, the bottom
 * navigation and drawer, the society switch and the notification pop-up. Each test starts from the
 * state signedInOnTheDevice leaves, and most open the screen through home, which builds
 * CRMActivity and passes it to loaded. loaded returns once the module names and society adapter
 * exist and the fragment in crmContainer has been the same object for 20 consecutive polls.
 * Responses are replaced with send before home is called, and stored inserts notification rows
 * through the notification DAO before the screen counts them.
 */
package com.lorvarel.godrej_properties.Home.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import com.lorvarel.godrej_properties.CommonFiles.pushnotification.UpdateAppActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity.HelpDeskDetailViewActivity;
import com.lorvarel.godrej_properties.ResidentUser.Notice.activity.NoticeDetailActivity;
import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.VisitorsTabActivity;
import com.lorvarel.godrej_properties.covid_care.activity.MidaLinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.aboutus.AboutUsFragment;
import app.account.personal.PersonalInfoFragment;
import app.crm.home.CrmFragment;
import app.network.BackendCase;
import app.notification.dao.CachedComplaint;
import app.resident.manual.ResidentManualFragment;

/**
 * The home screen (CRMActivity with CrmFragment) against the backend stand-in, for the seeded
 * resident as sign-in leaves the device: the app status, the account, the roles and the society's
 * modules build the module list; the banners, the bottom navigation and the drawer; the society
 * switch; and the notifications kept in the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class CRMActivityTest extends BackendCase {

    /**
     * Application context used for string lookups, the local database, and the application-level
     * started-activity queue that the society switch reloads through.
     */
    public Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each one starts from the same signed-in device state.
     */
    @Before
    public void signedIn() {
        signedInOnTheDevice();
    }

    /** Opens the home screen and waits for its module list and the user's societies. */
    public static CRMActivity home(Intent intent) throws InterruptedException {
        CRMActivity activity = Robolectric.buildActivity(CRMActivity.class, intent).setup().get();
        return loaded(activity);
    }

    /** Waits for the module list and the user's societies, as home's loading leaves them. */
    public static CRMActivity loaded(CRMActivity activity) throws InterruptedException {
        // Both fields being set shows loading has passed the module and society steps. It does not
        // yet prove the list is final, hence the second wait.
        await(() -> activity.menuNames != null && activity.societyAdapter != null);
        // the sign-in's and the account's answers each rebuild the module list: wait until it stays
        Fragment[] last = {null};
        int[] same = {0};
        // Single-element arrays hold the previous fragment and a run count because the lambda can
        // capture only effectively final locals. The count drops back to 0 whenever a different
        // fragment appears, so 20 polls in a row must see the same one.
        await(() -> {
            Fragment now = shown(activity);
            same[0] = now == last[0] ? same[0] + 1 : 0;
            last[0] = now;
            return same[0] >= 20;
        });
        return activity;
    }

    /**
     * Idles the main looper first so posted work and pending fragment transactions run. Otherwise
     * findFragmentById could still return the fragment from before a navigation step.
     */
    public static Fragment shown(CRMActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.crmContainer);
    }

    @Test
    public void theModulesThatThePermissionsAndFlagsAllowOpenTheirScreens() throws Exception {
        CRMActivity activity = home(null);

        // the roles allow polls too, but the society's POLL module is not visible
        assertArrayEquals(new String[] {"Helpdesk", "Visitors", "Notice Board", "Events", "Demand Notes"}, activity.menuNames);
        CrmFragment crm = (CrmFragment) shown(activity);
        // Five rows match the five menu names. dotsCount is awaited because the banners arrive
        // separately; the indicator is then expected to hold as many dots as the pager has pages,
        // 2.
        assertEquals(5, crm.mRecyclerView.getAdapter().getItemCount());
        assertEquals("Green Meadows", prefs.getSocietyName());
        assertEquals("A/101-GM", prefs.getFlatAddress());
        assertFalse(activity.navigationView.getMenu().findItem(R.id.about_us).isVisible());
        await(() -> crm.dotsCount == 2);
        assertEquals(2, crm.bannerPager.getAdapter().getCount());
        assertEquals(2, crm.pager_indicator.getChildCount());

        // Row 0 is Helpdesk, the first menu name, and opens MySocietyActivity with that name as
        // moduleName. Row 1, Visitors, opens its own tab activity.
        row(crm.mRecyclerView, 0).performClick();
        Intent helpdesk = shadowOf(activity).getNextStartedActivity();
        assertEquals(MySocietyActivity.class.getName(), helpdesk.getComponent().getClassName());
        assertEquals("Helpdesk", helpdesk.getStringExtra("moduleName"));
        row(crm.mRecyclerView, 1).performClick();
        assertEquals(VisitorsTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the MidaLin tile shows its word and opens its page
        assertTrue(crm.midaLinContainer.getHeight() > 0);
        // The tile's first child is expected to carry the midalin_title string, and a tap on the
        // container opens MidaLinActivity.
        assertEquals(app.getString(R.string.midalin_title), ((TextView) crm.midaLinContainer.getChildAt(0)).getText().toString());
        crm.midaLinContainer.performClick();
        assertEquals(MidaLinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // an account without a current flat or residences still loads the society's modules
        send("PUT", "/api/users/account", "{\"user_flat\": null, \"residences\": []}");
        // A second home screen built in the same test loads with the replaced account and is
        // expected to show the same five modules.
        CRMActivity noFlat = home(null);
        assertArrayEquals(new String[] {"Helpdesk", "Visitors", "Notice Board", "Events", "Demand Notes"}, noFlat.menuNames);
    }

    @Test
    public void aSocietyAdminAlsoGetsTheAdminEntryWhichOpensTheAdminHome() throws Exception {
        // The replaced roles give admin true only to notice boards and complaints. The expected
        // Admin entry opens an admin home listing exactly those two, Notice Board first and
        // Helpdesk second.
        send("PUT", "/admin/get_role.json", "{\"permissions\": ["
                + "{\"section\": \"spree_mysociety\", \"permission\": {\"index\": true}},"
                + "{\"section\": \"spree_society_admin\", \"permission\": {\"index\": true}},"
                + "{\"section\": \"spree_noticeboards\", \"permission\": {\"index\": false, \"admin\": true}},"
                + "{\"section\": \"spree_complaints\", \"permission\": {\"index\": true, \"admin\": true}}]}");
        CRMActivity activity = home(null);

        assertArrayEquals(new String[] {"Helpdesk", "Admin"}, activity.menuNames);
        CrmFragment crm = (CrmFragment) shown(activity);
        row(crm.mRecyclerView, 1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdminActivity.class.getName(), opened.getComponent().getClassName());

        // the admin home lists the admin modules in their order; a row opens its module
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class, opened).setup().get();
        // The admin home's module list is expected to be the first child of its container.
        RecyclerView modules = (RecyclerView) admin.container.getChildAt(0);
        assertEquals(2, modules.getAdapter().getItemCount());
        assertEquals("Notice Board", text(row(modules, 0), R.id.moduleName));
        row(modules, 1).performClick();
        Intent module = shadowOf(admin).getNextStartedActivity();
        assertEquals(AdminActivity.class.getName(), module.getComponent().getClassName());
        assertEquals("Helpdesk", module.getStringExtra("moduleName"));
        // every admin module that the list can hold has its screen there
        for (String name : new String[] {"Manage User", "About Complex", "Notice Board", "Events", "Polls", "Helpdesk", "My Club", "Quick Call", "Concierge Services"}) {
            // The module name doubles as the assertion message, so a failure names the module
            // whose screen is missing.
            assertNotNull(name, admin.moduleFragment(name));
        }
    }

    @Test
    public void theBottomNavigationAndTheDrawerSwapTheScreenAndBackReturnsHome() throws InterruptedException {
        CRMActivity activity = home(null);

        // Each bottom navigation choice swaps the fragment in crmContainer and sets the static
        // toolbar title. Back from such a screen restores CrmFragment instead of finishing.
        activity.bottomNavigation.setSelectedItemId(R.id.action_user);
        assertTrue(shown(activity) instanceof PersonalInfoFragment);
        assertEquals("MY ACCOUNT", CRMActivity.toolbarTitle.getText().toString());
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof CrmFragment);

        activity.bottomNavigation.setSelectedItemId(R.id.action_document);
        assertTrue(shown(activity) instanceof ResidentManualFragment);
        assertEquals("Documents", CRMActivity.toolbarTitle.getText().toString());

        // The drawer's About Us item also replaces the fragment but hides the bottom navigation;
        // back brings both the module list and the navigation back.
        activity.navigationView.getMenu().performIdentifierAction(R.id.about_us, 0);
        assertTrue(shown(activity) instanceof AboutUsFragment);
        assertEquals(View.GONE, activity.bottomNavigation.getVisibility());
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof CrmFragment);
        assertEquals(View.VISIBLE, activity.bottomNavigation.getVisibility());

        // on the module list, back twice closes the app
        activity.onBackPressed();
        // The first back on the module list only shows the back_twice toast and keeps the activity
        // open; a second back straight after finishes it.
        assertEquals(app.getString(R.string.back_twice), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theChosenResidenceBecomesCurrentAndHomeReloadsWithItsModules() throws InterruptedException {
        CRMActivity activity = home(null);

        // The switch image opens a pop-up listing the user's residences. Each label is the flat
        // and the society name joined by a hyphen, so A/101 in Green Meadows reads A/101-Green
        // Meadows, and the current residence starts checked.
        activity.switchSocietyImage.performClick();
        RecyclerView list = activity.popupWindow.getContentView().findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getItemCount());
        RadioButton current = row(list, 0).findViewById(R.id.societyNameText);
        assertEquals("A/101-Green Meadows", current.getText().toString());
        assertTrue(current.isChecked());
        RadioButton other = row(list, 1).findViewById(R.id.societyNameText);
        assertEquals("T2/1502-Lake View", other.getText().toString());

        // The chosen residence's society id and user-society id are stored in prefs first. The
        // reload is then started from the application context with FLAG_ACTIVITY_CLEAR_TOP, which
        // is why the test waits on the application's queue and not the activity's.
        other.performClick();
        assertEquals("8", prefs.getSocietyId());
        assertEquals(304, prefs.getUserSocietyId());
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent reload = shadowOf(app).getNextStartedActivity();
        assertEquals(CRMActivity.class.getName(), reload.getComponent().getClassName());
        assertTrue((reload.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Passing the reload intent to home gives the new society's screen. Its menu holds only
        // Helpdesk, and About Us, hidden for the first society, is visible in the drawer.
        CRMActivity reloaded = home(reload);
        assertArrayEquals(new String[] {"Helpdesk"}, reloaded.menuNames);
        assertEquals("Lake View", prefs.getSocietyName());
        assertEquals("8", prefs.getSocietyId());
        assertTrue(reloaded.navigationView.getMenu().findItem(R.id.about_us).isVisible());
    }

    @Test
    public void afterARefusedSwitchTheFirstResidenceIsCheckedAgainWhenTapped() throws InterruptedException {
        CRMActivity activity = home(null);
        activity.switchSocietyImage.performClick();
        RecyclerView list = activity.popupWindow.getContentView().findViewById(R.id.listView);
        RadioButton current = row(list, 0).findViewById(R.id.societyNameText);
        RadioButton other = row(list, 1).findViewById(R.id.societyNameText);
        // An expired token makes the switch request fail. The tapped radio still ends checked and
        // the old one unchecked, and tapping the first again moves the check back.
        prefs.setToken("expired-token");
        other.performClick();
        settle();
        assertTrue(other.isChecked());
        assertFalse(current.isChecked());

        current.performClick();
        assertTrue(current.isChecked());
        assertFalse(other.isChecked());
        // its row's view bound to the other residence and back, as scrolling recycles it
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, 0));
        // Binding position 1 and then 0 into the same holder checks that the checked state follows
        // the bound position, not the reused view.
        list.getAdapter().bindViewHolder(holder, 1);
        assertFalse(current.isChecked());
        list.getAdapter().bindViewHolder(holder, 0);
        assertTrue(current.isChecked());
    }

    /**
     * Builds one notification row and inserts it. complaintId 1 and noticeId 3 are the ids the
     * opened screens are expected to carry.
     */
    public CachedComplaint stored(String ntype, String title) {
        CachedComplaint notification = new CachedComplaint();
        notification.ntype = ntype;
        notification.title = title;
        notification.message = title + " (details)";
        notification.complaintId = "1";
        notification.noticeId = "3";
        // an update is sent as forced
        notification.forceClose = ntype.equals("updateapp") ? "true" : null;
        // The insert happens before home is built, so the badge count read while loading includes
        // this row.
        LorvarelDatabase.getInstance(app).notificationDao().insertTask(notification);
        return notification;
    }

    @Test
    public void aStoredNotificationIsListedAndItsTapOpensItsScreenAndClearsIt() throws InterruptedException {
        stored("statuschangecomplaint", "Complaint updated");
        stored("allnotices", "New notice");
        stored("updateapp", "Version 1.0.2 is out");
        CRMActivity activity = home(null);
        // Three stored rows give the badge text 3.
        assertEquals("3", activity.notificationText.getText().toString());

        activity.notificationImage.performClick();
        RecyclerView list = activity.popupWindow.getContentView().findViewById(R.id.recyclerviewRC);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Complaint updated", ((TextView) first.findViewById(R.id.notificationTitleTXT)).getText().toString());

        // A tap opens the row's screen, sets popupWindow to null and deletes that row from the
        // database, leaving two of the three.
        first.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpDeskDetailViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("complaint_id"));
        assertNull(activity.popupWindow);
        assertEquals(2, LorvarelDatabase.getInstance(app).notificationDao().getAll().size());

        // Reopening lists only the remaining rows. Row 0 is now the notice, which opens
        // NoticeDetailActivity with notice_id 3.
        activity.notificationImage.performClick();
        list = activity.popupWindow.getContentView().findViewById(R.id.recyclerviewRC);
        row(list, 0).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("notice_id"));

        // a forced update stays forced
        activity.notificationImage.performClick();
        // The update row is the last one left. The activity it starts is built from the intent to
        // read its forceClose flag.
        row(activity.popupWindow.getContentView().findViewById(R.id.recyclerviewRC), 0).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(UpdateAppActivity.class, opened).setup().get().forceClose);

        // none left: the pop-up says so
        activity.notificationImage.performClick();
        View popup = activity.popupWindow.getContentView();
        // With every row consumed, the error text shows and the list is hidden.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.mTxtError).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.recyclerviewRC).getVisibility());
    }

    @Test
    public void aMaintenanceStatusHidesTheModulesAndLoadsNothingElse() throws Exception {
        // The status turns maintenance on, and home is not used because the module list never
        // loads. The test waits for the maintenance flag in the app preferences instead.
        send("PUT", "/app_statuses_list.json", "{\"android_maintenance\": true, \"file_url\": \"https://www.portal.example/maintenance.png\"}");
        CRMActivity activity = Robolectric.buildActivity(CRMActivity.class).setup().get();
        await(() -> activity.appPreferences.isAppMaintenance());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.bottomNavigation.getVisibility());
        assertEquals(View.GONE, activity.crmContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.maintenanceImage.getVisibility());
        // The sleep and a second idle give any late loading a chance to run, so a null menuNames
        // afterwards shows that none did.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.menuNames);
    }

    @Test
    public void aNewerVersionAsksFirstAndSkippingLoadsHome() throws Exception {
        // The status reports version 1.0.2. An update dialog is expected before anything else
        // loads, and menuNames stays null while it is open.
        send("PUT", "/app_statuses_list.json", "{\"android_current_version\": \"1.0.2\"}");
        CRMActivity activity = Robolectric.buildActivity(CRMActivity.class).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(activity.menuNames);

        // Play Core's library on a host with no store app: the check fails and no update is offered
        dialog.findViewById(R.id.updateAppBTN).performClick();
        // After the update button, the dialog stays open and no activity is started.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // maintenance false: the update is optional
        View skip = dialog.findViewById(R.id.skipUpdateTXT);
        // Skip is visible only because the update is not forced. Skipping closes the dialog and
        // lets loading go on to the full list.
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertFalse(dialog.isShowing());
        // loaded is reused on the existing activity, since skipping resumes its loading rather
        // than building a new screen.
        loaded(activity);
        assertEquals(5, activity.menuNames.length);
    }

    @Test
    public void anUnapprovedResidentSeesThePendingImageInsteadOfModules() throws InterruptedException {
        // Marking the resident unapproved before the build makes CrmFragment show the error image
        // and hide the module list and banners.
        prefs.setIsApproved(false);
        CRMActivity activity = home(null);

        CrmFragment crm = (CrmFragment) shown(activity);
        assertEquals(View.VISIBLE, crm.errorImageView.getVisibility());
        assertEquals(View.GONE, crm.recyclerLayout.getVisibility());
        assertEquals(View.GONE, crm.bannerLayout.getVisibility());
        // the module list is kept for later, but nothing can be opened from here
        crm.openModule("Helpdesk");
        // openModule is expected to refuse with the permission_aprrove toast and start nothing.
        assertEquals(app.getString(R.string.permission_aprrove), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
