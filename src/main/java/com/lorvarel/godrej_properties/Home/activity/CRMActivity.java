/*
 * Runs the resident app's home screen: a toolbar, a side drawer, a bottom navigation bar and one
 * fragment container whose content is swapped between the module list, account, documents and
 * about screens. On start it sends an app-status request, and onResponse then shows a maintenance
 * image, asks for an update, or calls loadHomeData, which fires the sign-in, account, role,
 * society and device-registration requests. Every request passes this activity as both Volley
 * listeners, and onResponse tells the replies apart only by the JSON keys they carry. The account
 * reply triggers the active-module request, and that reply builds the menu shown by CrmFragment.
 * One popupWindow field is shared by the notification and society pop-ups, and a back press closes
 * it before any navigation.
 */
package com.lorvarel.godrej_properties.Home.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lorvarel.godrej_properties.Admin.Event.activity.AdminEventDetailActivity;
import com.lorvarel.godrej_properties.Admin.Facility.activity.AdminFacilityBookedDetailActivity;
import com.lorvarel.godrej_properties.Admin.HelpDesk.activity.PendingComplaintsDetailViewActivity;
import com.lorvarel.godrej_properties.Admin.ManageUser.activity.AdminUserManageActivity;
import com.lorvarel.godrej_properties.Admin.Osr.activity.OsrAdminAppointmentDetailActivity;
import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import com.lorvarel.godrej_properties.CommonFiles.pushnotification.UpdateAppActivity;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.BillPayment.activity.InvoiceDetailActivity;
import com.lorvarel.godrej_properties.ResidentUser.CovidTracker.activities.CovidTrackerActivity;
import com.lorvarel.godrej_properties.ResidentUser.Event.Activity.UserEventDetailActivity;
import com.lorvarel.godrej_properties.ResidentUser.Facility.activity.FacilityBookedDetailActivity;
import com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity.HelpDeskDetailViewActivity;
import com.lorvarel.godrej_properties.ResidentUser.Notice.activity.NoticeDetailActivity;
import com.lorvarel.godrej_properties.ResidentUser.Osr.activity.OsrAppointmentDetailActivity;
import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.NewExpectedVisitorInDetailView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.InstanceIdResult;
import app.network.NetworkUtils;
import com.google.gson.Gson;
import app.account.personal.EditPersonalInfoFragment;
import app.account.personal.MembersDirectoryFragment;
import app.account.personal.MyReferralFragment;
import app.account.personal.NotificationSettingsFragment;
import app.account.personal.PersonalInfoFragment;
import app.account.personal.SocietyDetailFragment;
import app.callback.Refreshable;
import app.callback.view.ViewIndexCallback;
import app.data.DataStore;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.resident.manual.ResidentManualFragment;
import app.home.activity.NotificationClickListener;
import app.home.activity.PushReceiver;
import app.home.activity.SwipeRefreshListener;
import app.home.activity.SwitchSocietyClickListener;
import app.crm.home.CrmFragment;
import app.aboutus.AboutUsFragment;
import app.fitout.FitoutFragment;
import app.model.AppVersionInfo;
import app.quaderix.QuadeRixGroup;
import residence.society.ResidenceRecord;
import app.model.user.UserProfile;
import app.notification.dao.CachedComplaint;
import app.notification.dao.NotificationDaoImpl;
import app.society.adapter.NotificationAdapter;
import app.society.adapter.SocietyAdapter;
import app.ui.util.DateTimeUtils;
import app.util.UrlBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single class acts as both Volley listeners for its own requests and as the listener for the
 * bottom bar and the drawer, which both land in onNavigationItemSelected. It is also the
 * ViewIndexCallback for taps on notification rows, and it is registered as the install-state
 * listener when the in-app update button is pressed.
 */
public class CRMActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener<JSONObject>,
        BottomNavigationView.OnNavigationItemSelectedListener,
        NavigationView.OnNavigationItemSelectedListener,
        ViewIndexCallback,
        Refreshable,
        InstallStateUpdatedListener {

    /**
     * Being static, these three views are shared by all instances and are overwritten by each
     * onCreate, so they refer to the views of the most recently created CRMActivity; other classes
     * and the back handling reach the refresh layout, title and logo through them.
     */
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static TextView toolbarTitle;
    public static ImageView logoImage;
    /**
     * Request code given to startUpdateFlowForResult in the update dialog and compared in
     * onActivityResult to recognise the result of the in-app update flow.
     */
    public static final Integer updateRequestCode = 1000;
    public BottomNavigationView bottomNavigation;
    public NavigationView navigationView;
    public DataStore dataStore;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public String[] menuNames;
    /**
     * Installed versionCode read from PackageManager in onCreate, left at 0 if the lookup fails.
     * It is compared with the third dot-separated part of the server's version string, and it is
     * sent as app_version when the device is registered.
     */
    public int versionCode = 0;
    public TextView versionText;
    public ActionBarDrawerToggle drawerToggle;
    public LorvarelDatabase staffDataBase;
    /**
     * Cached notifications loaded from the local database. The badge count, the notification
     * pop-up adapter and the position lookups in onViewIndexSelected all use this list, so it must
     * be reloaded after any row is deleted.
     */
    public List<CachedComplaint> notifications;
    /**
     * Set from the launch extra menu_item_clicked in onCreate. It stays empty when the intent has
     * no extras and becomes null when extras exist without that key; showCrmFragment reads it to
     * choose the screen to open once the module list arrives.
     */
    public String menuItemClicked = "";
    /**
     * The one open pop-up, either the notification list or the society list; null means none is
     * open. Both toggle methods create it when null and otherwise dismiss it and clear it, and
     * handleBackNavigation closes it before doing anything else.
     */
    public PopupWindow popupWindow = null;
    public RelativeLayout notificationLayout;
    public TextView notificationText;
    public ImageView notificationImage, switchSocietyImage;
    public BroadcastReceiver pushReceiver;
    /**
     * prefs and appPreferences are two separate AppPreferences objects built on this activity;
     * prefs is used only in onViewIndexSelected for the notify flag and the gatekeeper id.
     */
    public AppPreferences prefs;
    /**
     * Progress dialog shown by postSignIn. It is dismissed when a lock_fees reply arrives, and
     * again in onPause and onStop so it never outlives the visible activity.
     */
    public Dialog progressDialog;
    /**
     * Filled in by registerDevice just before the device-registration body is built.
     */
    public String gcmKey;
    public String deviceName, deviceOsVersion;
    public AppPreferences appPreferences;
    /**
     * Parsed from a non-empty lock_fees reply and handed to FeatureFlags.init before the menu is
     * built.
     */
    public QuadeRixGroup quadeRixGroup;
    public ApiClient apiClient;

    public FrameLayout crmContainer;
    /**
     * Built from dataStore members when a non-empty user_societies reply arrives and set on the
     * list in the society pop-up; an empty reply leaves any earlier adapter in place.
     */
    public SocietyAdapter societyAdapter;
    public LinearLayout bottomNavigationLayout, logoLayout;
    public ImageView maintenanceImage;

    /**
     * True for 2000 ms after a first back press on the module list, or on any screen while in
     * maintenance; a second press inside that window finishes the activity.
     */
    public boolean backPressedOnce;
    /**
     * Created in onCreate; the update dialog asks it for fresh update info and starts the
     * immediate update flow through it.
     */
    public AppUpdateManager appUpdateManager;


    /**
     * Static entry point used by the retry snackbar in onResponse to repeat the sign-in request on
     * the given activity.
     */
    public static void retrySignIn(CRMActivity activity) {
        activity.postSignIn();

    }

    /**
     * Static entry point used by the skip action of the update dialog to carry on loading the home
     * screen.
     */
    public static void retryLoadHome(CRMActivity activity) {

        activity.loadHomeData();
    }

    /**
     * Called when a row of the notification pop-up is tapped; position indexes notifications, the
     * same list given to the adapter in showPopup. The row's ntype, compared case-insensitively,
     * picks the target screen and its extras. The row is then deleted from the database, the list
     * is reloaded, the target is started and the pop-up is closed.
     */
    @Override
    public void onViewIndexSelected(View view, int position) {

        // All fields of the tapped row are read here, before the deletion and reload below,
        // because position is only valid for the list as it was when the pop-up was built.
        String title = notifications.get(position).message;
        String eventId = notifications.get(position).eventId;
        String noticeId = notifications.get(position).noticeId;
        String visitorId = notifications.get(position).gatekeeperId;
        String force_close = notifications.get(position).forceClose;
        ;
        String complaintId = notifications.get(position).complaintId;
        ;
        String osrId = notifications.get(position).osrAppointmentId;
        String facilityBookingId = notifications.get(position).facilityBookingId;
        String invoiceId = notifications.get(position).invoiceId;
        String type = notifications.get(position).ntype;

        Intent intent;

        // The branches are tried in order and the first match wins; a null ntype skips them all
        // and reaches the final else. For example, ntype "ApprovedEvent" matches "approvedevent"
        // and opens UserEventDetailActivity with the row's event id under event_id.
        if (type != null && type.equalsIgnoreCase("updateapp")) {

            // force_close goes through Boolean.parseBoolean, so only the text "true" in any letter
            // case gives true; null or any other value gives false.
            intent = new Intent(this, UpdateAppActivity.class).putExtra("force_close", Boolean.parseBoolean(force_close));
            intent.putExtra("message", title);
        } else if (type != null && type.equalsIgnoreCase("newmemberadmin")) {

            intent = UrlBuilder.createIntent(this, AdminUserManageActivity.class,
                    "moduleName", "Manage User");

        } else if (type != null && type.equalsIgnoreCase("rejectedonsociety")) {

            // Society approval and rejection set the notify flag and reopen CRMActivity without
            // extras, so that instance sends its own app-status request.
            this.prefs.setNotifyValue(true);
            intent = new Intent(this, CRMActivity.class);

        } else if (type != null && type.equalsIgnoreCase("approvedonsociety")) {

            this.prefs.setNotifyValue(true);
            intent = new Intent(this, CRMActivity.class);

        } else if (type != null && type.equalsIgnoreCase("allnotices")) {

            intent = new Intent(this, NoticeDetailActivity.class);
            // The notice id is stored under the notice_id extra through the same helper the
            // feedback item uses for its subject, here with no prefix; all three notice types open
            // the same detail screen.
            UrlBuilder.putExtraWithPrefix("", noticeId, intent, "notice_id");

        } else if (type != null && type.equalsIgnoreCase("approvednotice")) {

            intent = new Intent(this, NoticeDetailActivity.class);
            UrlBuilder.putExtraWithPrefix("", noticeId, intent, "notice_id");

        } else if (type != null && type.equalsIgnoreCase("rejectednotice")) {

            intent = new Intent(this, NoticeDetailActivity.class);
            UrlBuilder.putExtraWithPrefix("", noticeId, intent, "notice_id");

        } else if (type != null && type.equalsIgnoreCase("neweventadmin")) {

            intent = new Intent(this, AdminEventDetailActivity.class);
            UrlBuilder.putExtraWithPrefix("", eventId, intent, "event_id");

        } else if (type != null && type.equalsIgnoreCase("allevents")) {

            intent = new Intent(this, UserEventDetailActivity.class);
            UrlBuilder.putExtraWithPrefix("", eventId, intent, "event_id");

        } else if (type != null && type.equalsIgnoreCase("approvedevent")) {

            intent = new Intent(this, UserEventDetailActivity.class);
            UrlBuilder.putExtraWithPrefix("", eventId, intent, "event_id");

        } else if (type != null && type.equalsIgnoreCase("rejectedevent")) {

            intent = new Intent(this, UserEventDetailActivity.class);
            UrlBuilder.putExtraWithPrefix("", eventId, intent, "event_id");

        } else if (type != null && type.equalsIgnoreCase("newpolladmin")) {

            // Poll notifications open MySocietyActivity on the Polls module at crmItemPosition 0;
            // no poll id is passed, so the module is shown rather than a single poll.
            intent = new Intent(this, MySocietyActivity.class);
            intent.putExtra("crmItemPosition", 0);
            intent.putExtra("moduleName", "Polls");

        } else if (type != null && type.equalsIgnoreCase("allpolls")) {

            intent = new Intent(this, MySocietyActivity.class);
            intent.putExtra("crmItemPosition", 0);
            intent.putExtra("moduleName", "Polls");

        } else if (type != null && type.equalsIgnoreCase("approvedpoll")) {

            intent = new Intent(this, MySocietyActivity.class);
            intent.putExtra("crmItemPosition", 0);
            intent.putExtra("moduleName", "Polls");

        } else if (type != null && type.equalsIgnoreCase("rejectedpoll")) {

            intent = new Intent(this, MySocietyActivity.class);
            intent.putExtra("crmItemPosition", 0);
            intent.putExtra("moduleName", "Polls");

        } else if (type != null && type.equalsIgnoreCase("newcommentbyuser")) {

            // Complaint types that end up on the admin side (new comment by a user, new complaint
            // for an admin, admin status change) open PendingComplaintsDetailViewActivity; the
            // resident-side types open HelpDeskDetailViewActivity; both get complaint_id.
            intent = UrlBuilder.createIntent(this, PendingComplaintsDetailViewActivity.class,
                    "complaint_id", complaintId);

        } else if (type != null && type.equalsIgnoreCase("newcomplaintadmin")) {

            intent = UrlBuilder.createIntent(this, PendingComplaintsDetailViewActivity.class,
                    "complaint_id", complaintId);

        } else if (type != null && type.equalsIgnoreCase("statuschangecomplaint")) {

            intent = UrlBuilder.createIntent(this, HelpDeskDetailViewActivity.class,
                    "complaint_id", complaintId);

        } else if (type != null && type.equalsIgnoreCase("statuschangecomplaintadmin")) {

            intent = UrlBuilder.createIntent(this, PendingComplaintsDetailViewActivity.class,
                    "complaint_id", complaintId);

        } else if (type != null && type.equalsIgnoreCase("newcommentbyadmin")) {

            intent = UrlBuilder.createIntent(this, HelpDeskDetailViewActivity.class,
                    "complaint_id", complaintId);

        } else if (type != null && type.equalsIgnoreCase("user_new_osr")) {

            // Types starting with user_, plus newosrassigned, open the admin appointment screen;
            // types starting with admin_, plus osrstatuschange, open the resident appointment
            // screen; both are keyed by osr_id.
            intent = UrlBuilder.createIntent(this, OsrAdminAppointmentDetailActivity.class,
                    "osr_id", osrId);

        } else if (type != null && type.equalsIgnoreCase("newosrassigned")) {

            intent = UrlBuilder.createIntent(this, OsrAdminAppointmentDetailActivity.class,
                    "osr_id", osrId);

        } else if (type != null && type.equalsIgnoreCase("osrstatuschange")) {

            intent = UrlBuilder.createIntent(this, OsrAppointmentDetailActivity.class,
                    "osr_id", osrId);

        } else if (type != null && type.equalsIgnoreCase("user_canceled_osr")) {

            intent = UrlBuilder.createIntent(this, OsrAdminAppointmentDetailActivity.class,
                    "osr_id", osrId);

        } else if (type != null && type.equalsIgnoreCase("admin_canceled_osr")) {

            intent = UrlBuilder.createIntent(this, OsrAppointmentDetailActivity.class, "osr_id", osrId);

        } else if (type != null && type.equalsIgnoreCase("user_second_visit")) {

            intent = UrlBuilder.createIntent(this, OsrAdminAppointmentDetailActivity.class,
                    "osr_id", osrId);

        } else if (type != null && type.equalsIgnoreCase("admin_second_visit")) {

            intent = UrlBuilder.createIntent(this, OsrAppointmentDetailActivity.class,
                    "osr_id", osrId);

        } else if (type != null && type.equalsIgnoreCase("newvisitoruser")) {

            // For visitor and move-in or move-out types the gatekeeper id goes through
            // preferences, not an intent extra; the started intent carries no extras.
            this.prefs.setGateKeeperId(visitorId);
            intent = new Intent(this, NewExpectedVisitorInDetailView.class);

        } else if (type != null && type.equalsIgnoreCase("newvisitorgatekeeper")) {

            this.prefs.setGateKeeperId(visitorId);
            intent = new Intent(this, NewExpectedVisitorInDetailView.class);

        } else if (type != null && type.equalsIgnoreCase("moveinapproveduser")) {

            this.prefs.setGateKeeperId(visitorId);
            intent = new Intent(this, NewExpectedVisitorInDetailView.class);

        } else if (type != null && type.equalsIgnoreCase("moveoutapproveduser")) {

            this.prefs.setGateKeeperId(visitorId);
            intent = new Intent(this, NewExpectedVisitorInDetailView.class);

        } else if (type != null && type.equalsIgnoreCase("moveooutapproveduser")) {

            this.prefs.setGateKeeperId(visitorId);
            intent = new Intent(this, NewExpectedVisitorInDetailView.class);

        } else if (type != null && type.equalsIgnoreCase("complaintassigned")) {

            // These two complaint types also store the gatekeeper id, then open the Helpdesk
            // module of MySocietyActivity at position 0.
            this.prefs.setGateKeeperId(visitorId);
            intent = new Intent(this, MySocietyActivity.class);

            intent.putExtra("crmItemPosition", 0);
            intent.putExtra("moduleName", "Helpdesk");

        } else if (type != null && type.equalsIgnoreCase("newcomplaintuser")) {

            this.prefs.setGateKeeperId(visitorId);
            intent = new Intent(this, MySocietyActivity.class);

            intent.putExtra("crmItemPosition", 0);
            intent.putExtra("moduleName", "Helpdesk");

        } else if (type != null && type.equalsIgnoreCase("user_new_facility_booking")) {

            // The facility booking id travels under facility_id; user and admin bookings open
            // different detail screens.
            intent = UrlBuilder.createIntent(this, FacilityBookedDetailActivity.class,
                    "facility_id", facilityBookingId);


        } else if (type != null && type.equalsIgnoreCase("admin_new_facility_booking")) {

            intent = UrlBuilder.createIntent(this, AdminFacilityBookedDetailActivity.class,
                    "facility_id", facilityBookingId);

        } else if (type != null && type.equalsIgnoreCase("user_new_invoice")) {

            // Invoice notifications open the invoice detail screen with the invoice id under
            // invoice_id.
            intent = UrlBuilder.createIntent(this, InvoiceDetailActivity.class,
                    "invoice_id", invoiceId);

        } else {
            // Any unmatched or null type reopens this activity with FLAG_ACTIVITY_CLEAR_TOP, which
            // clears activities above an existing instance in the task.
            intent = new Intent(this, CRMActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // The database id comes from the old list, so it is read before notifications is replaced
        // below.
        NotificationDaoImpl notificationDao = staffDataBase.notificationDao();
        int notificationId = notifications.get(position).id;
        notificationDao.deleteById(notificationId);

        // The reload keeps later taps in step with the stored rows. The badge text is refreshed
        // with the new count, but the badge is hidden in both cases, as in onCreate.
        notifications = staffDataBase.notificationDao().getAll();
        if (notifications.size() > 0) {
            notificationText.setText("" + notifications.size());
            notificationText.setVisibility(View.GONE);
        } else {
            notificationText.setVisibility(View.GONE);
        }

        // The pop-up is dismissed after the target is started; it is non-null here because taps
        // only come from the pop-up built by showPopup, and clearing it lets the next showPopup
        // build a fresh one.
        startActivity(intent);

        popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * Shows the fragment that holds the CRM modules.
     *
     * @param crmArray: An array of strings with the modules needed for CRM.
     */
    public void showCrmFragment(String[] crmArray) {

        // menuItemClicked is null when the launch intent had extras but no menu_item_clicked key.
        // In that case, as for the empty default and any value not matched below, a new
        // CrmFragment built from crmArray replaces whatever is in crmContainer.
        if (menuItemClicked == null) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.crmContainer);

            if (fragment != null) {

                // Both branches remove the attached fragment and add a fresh CrmFragment, so the
                // module list is rebuilt from the latest crmArray on every lock_fees reply.
                if (fragment instanceof CrmFragment) {

                    transaction.remove(fragment);
                    transaction.add(R.id.crmContainer, new CrmFragment().withCrmNames(crmArray));
                    transaction.commit();
                } else {
                    transaction.remove(fragment);
                    transaction.add(R.id.crmContainer, new CrmFragment().withCrmNames(crmArray));
                    transaction.commit();
                }
            } else {
                transaction.add(R.id.crmContainer, new CrmFragment().withCrmNames(crmArray));

                transaction.commit();
            }

            // Pull-to-refresh is on for the module list; the account and document screens turn it
            // off.
            swipeRefreshLayout.setEnabled(true);
        } else {

            // The launch extra sends the user to the account or document screen instead.
            // menuItemClicked is only set in onCreate, so every later lock_fees reply in this
            // instance opens that screen again.
            if (menuItemClicked.equalsIgnoreCase("isActionUserClicked")) {

                showAccountScreen();

            } else if (menuItemClicked.equalsIgnoreCase("isActionDocumentClicked")) {

                showDocumentScreen();

            } else {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.crmContainer);

                if (fragment != null) {

                    if (fragment instanceof CrmFragment) {

                        transaction.remove(fragment);
                        transaction.add(R.id.crmContainer, new CrmFragment().withCrmNames(crmArray));
                        transaction.commit();
                    } else {
                        transaction.remove(fragment);
                        transaction.add(R.id.crmContainer, new CrmFragment().withCrmNames(crmArray));
                        transaction.commit();
                    }
                } else {
                    transaction.add(R.id.crmContainer, new CrmFragment().withCrmNames(crmArray));

                    transaction.commit();
                }

                swipeRefreshLayout.setEnabled(true);
            }
        }
    }

    /**
     * Check the currently attached fragment to the container and handle navigation accordingly.
     */
    public void handleBackNavigation() {

        // Looks up the same drawer as the drawerLayout field by id and closes it if it is open;
        // the field check below does the same.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }

        // Writes the notify flag back unchanged: a stored true stays true, and a missing or false
        // value is stored as false.
        if (this.appPreferences.preferences.getBoolean(this.appPreferences.notifyValue, false)) {
            this.appPreferences.setNotifyValue(true);
        } else {
            this.appPreferences.setNotifyValue(false);
        }

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }

        //Find the fragment that is attached to the container.
        Fragment crmFragment = getSupportFragmentManager().findFragmentById(R.id.crmContainer);

        //If the popup window is open, close it.
        if (popupWindow != null) {

            // An open pop-up uses up this back press; navigation only happens on the next press.
            popupWindow.dismiss();
            popupWindow = null;

        } else { //Otherwise, handle navigation.

            // On the module list the first press sets backPressedOnce and shows the back_twice
            // toast; a second press within 2000 ms finishes the activity. After 2000 ms the posted
            // lambda clears the flag, so a later press starts over.
            if (crmFragment instanceof CrmFragment) { //If CrmFragment is attached to the container, close the app.

                if (backPressedOnce) { //Program goes in here if the user has double clicked the back button.

                    finish();
                } else { //Otherwise, notify the user that they should press the back button again.

                    backPressedOnce = true;
                    DateTimeUtils.showToast(this, getString(R.string.back_twice));

                    // new Handler() here binds to the main thread's looper, so the reset runs on
                    // the UI thread after the delay.
                    new Handler().postDelayed(() -> backPressedOnce = false, 2000L);
                }
            } else if (crmFragment instanceof SocietyDetailFragment ||
                    crmFragment instanceof NotificationSettingsFragment ||
                    crmFragment instanceof MyReferralFragment ||
                    crmFragment instanceof MembersDirectoryFragment ||
                    crmFragment instanceof EditPersonalInfoFragment ||
                    crmFragment instanceof FitoutFragment) {

                /* Handles navigation for fragments that are opened from the account screen. */

                swipeRefreshLayout.setEnabled(false);

                // The sub-screens reached from the account screen return to PersonalInfoFragment,
                // with the title set to Accounts, pull-to-refresh off and the user tab selected.
                toolbarTitle.setText("Accounts");
                bottomNavigation.setSelectedItemId(R.id.action_user);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                transaction.replace(R.id.crmContainer, new PersonalInfoFragment(), null);

                transaction.commit();

            } else {

                /* Handles navigation for other fragments that do not belong to the fragments
                   opened by the bottom navigation menu tabs.*/

                swipeRefreshLayout.setEnabled(true);

                // Any other fragment returns home: the logo replaces the title, and unless
                // maintenance is on, the home tab is selected, the bar is shown and a CrmFragment
                // built from the last menuNames replaces the container.
                toolbarTitle.setVisibility(View.GONE);
                logoImage.setVisibility(View.VISIBLE);

                //If app maintenance is off, handle navigation the usual way.
                if (!appPreferences.isAppMaintenance()) {

                    bottomNavigation.setSelectedItemId(R.id.action_home);
                    bottomNavigation.setVisibility(View.VISIBLE);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();

                    transaction.replace(R.id.crmContainer, new CrmFragment().withCrmNames(menuNames), null);
                    transaction.commit();

                } else { //Otherwise, handle navigation by closing the app.

                    // During maintenance there is no module list to return to, so back works as
                    // the double-press exit used on the home screen.
                    if (backPressedOnce) {

                        finish();
                    } else {

                        backPressedOnce = true;
                        DateTimeUtils.showToast(this, getString(R.string.back_twice));

                        new Handler().postDelayed(() -> backPressedOnce = false, 2000L);

                    }
                }
            }
        }
    }

    /**
     * System back, the toolbar's home item and the back arrows set in the account, document and
     * about screens all end in handleBackNavigation.
     */
    @Override
    public void onBackPressed() {

        handleBackNavigation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase is initialised before loadHomeData can call FirebaseInstanceId for a push
        // token.
        FirebaseApp.initializeApp(this);

        // The layout must be set before any findViewById below, or the lookups return null.
        setContentView(R.layout.activity_crm);

        LorvarelApplication.getInstance();

        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo();

        // Reads the screen to open after the module list loads; see showCrmFragment.
        if (getIntent() != null && getIntent().getExtras() != null) {

            menuItemClicked = getIntent().getExtras().getString("menu_item_clicked");
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        logoLayout = findViewById(R.id.logoLayout);
        toolbarTitle = findViewById(R.id.toolbarTitleTXT);
        logoImage = findViewById(R.id.logoIMG);
        // The home screen starts with the logo shown and the text title hidden, the same state
        // onCrmFragmentAttached restores.
        logoImage.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.GONE);

        if (logoLayout != null) {
            logoLayout.setVisibility(View.VISIBLE);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setTitle(null);

        drawerLayout = findViewById(R.id.drawer_layout);

        // The toggle's own drawer indicator is disabled and replaced by the ic_action_more icon,
        // whose click opens the drawer from the start edge; the account, document and about
        // screens later swap this for a back arrow.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(R.drawable.ic_action_more);
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        drawerToggle.syncState();
        navigationView = findViewById(R.id.nav_view);

        versionText = navigationView.findViewById(R.id.version_name);

        // The version label in the drawer is a fixed string and is not taken from the versionCode
        // read below.
        versionText.setText("Ver " + "1.0.40");

        navigationView.setNavigationItemSelectedListener(this);

        // On NameNotFoundException versionCode stays 0, so any server version whose third part is
        // above 0 leads to the update dialog.
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        prefs = new AppPreferences(CRMActivity.this);

        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        staffDataBase = LorvarelDatabase.getInstance(CRMActivity.this);
        appPreferences = new AppPreferences(CRMActivity.this);
        progressDialog = DateTimeUtils.createCustomDialog(CRMActivity.this);
        dataStore = DataStore.getInstance();
        apiClient = ApiClient.getInstance(CRMActivity.this);

        notificationLayout = findViewById(R.id.notificationRR);
        notificationText = findViewById(R.id.notificationTXT);
        notificationImage = findViewById(R.id.notificationIMG);
        switchSocietyImage = findViewById(R.id.mSwitchSocietyIMG);

        // Clears the society-changed flag on every creation of this activity.
        appPreferences.setSocietyChanged(false);

        // The notification bell is hidden and the switch-society icon shown, though both get click
        // listeners below.
        notificationImage.setVisibility(View.GONE);
        switchSocietyImage.setVisibility(View.VISIBLE);

        notifications = staffDataBase.notificationDao().getAll();

        switchSocietyImage.setOnClickListener(new SwitchSocietyClickListener(this));

        // The badge gets the count text but stays hidden whether or not any notifications are
        // stored.
        if (notifications.size() > 0) {

            notificationText.setText("" + notifications.size());
            notificationText.setVisibility(View.GONE);
        } else {

            notificationText.setVisibility(View.GONE);
        }

        notificationImage.setOnClickListener(new NotificationClickListener(this));

        notificationLayout.setVisibility(View.VISIBLE);
        crmContainer = findViewById(R.id.crmContainer);
        maintenanceImage = findViewById(R.id.appMaintainance);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigationLayout = findViewById(R.id.bottom_navigationLL);

        DateTimeUtils.disableShiftMode(bottomNavigation);
        DateTimeUtils.resizeNavIcons(bottomNavigation, this);

        bottomNavigation.setOnNavigationItemSelectedListener(this);
        // A null tint list makes the bottom bar draw its icons in their own colours instead of a
        // tint.
        bottomNavigation.setItemIconTintList(null);

        // Runs once, at creation; it shows whatever quarantineTrackerAccess holds at that moment
        // and is not run again in this class after FeatureFlags.init.
        updateQuarantineMenu();

        // Cleared so that the account reply adds its profile to an empty list.
        dataStore.profiles.clear();

        if (NetworkUtils.isNetworkAvailable(this)) {

            // App-status request, with the stored token and the app id appended. A reply
            // containing android_maintenance is what leads on to loadHomeData, so this single
            // request starts the whole home-screen load.
            String tokenUrl = UrlBuilder.newUrlBuilder("https://www.portal.example/app_statuses_list.json?token=")
                    .append(this.appPreferences.getToken())
                    .append("&app_id=")
                    .append("YOUR_APP_ID")
                    .toString();

            this.apiClient.sendRequest("GET_MODULE_TAG", Request.Method.GET, tokenUrl, null, this, this);

        } else {
            // Offline start-up only shows a toast; no request is queued to run later.
            DateTimeUtils.showToast(CRMActivity.this, getResources().getString(R.string.internet_connection_error));
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));

        // Built once here, registered for pushNotification broadcasts in onResume and unregistered
        // in onStop.
        pushReceiver = new PushReceiver(this);

    }

    /**
     * Called by CrmFragment when the module list is attached: the toolbar shows the logo again and
     * the home screen can be pulled to refresh, as on returning home.
     */
    public void onCrmFragmentAttached() {
        swipeRefreshLayout.setEnabled(true);
        toolbarTitle.setVisibility(View.GONE);
        logoImage.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the quarantine tracker item in the bottom navigation menu only when it is enabled.
     */
    public void updateQuarantineMenu() {

        if (FeatureFlags.quarantineTrackerAccess) {

            bottomNavigation.getMenu().findItem(R.id.action_quarantine_tracker).setVisible(true);
        } else {
            bottomNavigation.getMenu().findItem(R.id.action_quarantine_tracker).setVisible(false);
        }
    }

    /**
     * Requests the active modules of the current society.
     */
    public final void fetchActiveModules() {

        if (NetworkUtils.isNetworkAvailable(CRMActivity.this)) {

            // Runs from the account branch of onResponse after the society id has been stored,
            // because the society_id parameter is built from appPreferences. It reuses the
            // GET_MODULE_TAG tag, which does not matter, since onResponse routes by the lock_fees
            // key.
            StringBuilder urlBuilder = UrlBuilder.newUrlBuilder("https://www.portal.example/active_society_modules.json?token=");
            UrlBuilder.appendParam(appPreferences, urlBuilder, "&society_id=");
            String tokenUrl = UrlBuilder.buildFinalUrl(appPreferences, urlBuilder);
            apiClient.sendRequest("GET_MODULE_TAG", Request.Method.GET, tokenUrl, null, this, this);
        } else {
            DateTimeUtils.showToast(CRMActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Displays the "My Account" fragment.
     */
    public final void showAccountScreen() {

        // Pull-to-refresh is turned off on this screen, and setChecked only marks the user tab, so
        // onNavigationItemSelected does not run again.
        swipeRefreshLayout.setEnabled(false);

        bottomNavigation.getMenu().findItem(R.id.action_user).setChecked(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(null);

        toolbarTitle.setText("MY ACCOUNT");
        drawerToggle.setDrawerIndicatorEnabled(false);
        // The toolbar icon becomes a back arrow whose click goes through onBackPressed to
        // handleBackNavigation.
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_new);
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.crmContainer);
        // The current fragment is removed in the same transaction before replace, and the new one
        // is tagged ACCOUNT FRAGMENT.
        if (fragment != null) {

            transaction.remove(fragment);
        }
        transaction.replace(R.id.crmContainer, new PersonalInfoFragment(), "ACCOUNT FRAGMENT");
        transaction.commit();
    }

    /**
     * Displays the documents fragment.
     */
    public final void showDocumentScreen() {

        // Same pattern as showAccountScreen: the tab is marked without firing the listener, the
        // container's fragment is replaced by ResidentManualFragment tagged DOCUMENT FRAGMENT, and
        // a back arrow leads to onBackPressed.
        bottomNavigation.getMenu().findItem(R.id.action_document).setChecked(true);
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.crmContainer);
        if (fragment != null) {

            transaction.remove(fragment);
        }

        swipeRefreshLayout.setEnabled(false);

        Fragment fragmentContainer = new ResidentManualFragment();
        transaction.replace(R.id.crmContainer, fragmentContainer, "DOCUMENT FRAGMENT");
        transaction.commit();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(null);

        toolbarTitle.setText("Documents");
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_new);
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Handles every reply sent with this as listener. The first chain handles the app-status,
     * account and module-list keys; a second, separate chain then checks for pg, role and society
     * keys, so one reply can match both. A JSONException is only logged. A NullPointerException
     * anywhere, such as a missing nested field, shows an indefinite snackbar whose Retry signs in
     * again and requests roles and account.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(JSONObject response) {

        Gson gson = new Gson();
        try {

            if (response.has("android_maintenance")) {

                // The app-status reply ends any pull-to-refresh spinner; its message and title are
                // stored in preferences for later use.
                swipeRefreshLayout.setRefreshing(false);
                AppVersionInfo appVersionInfo = new Gson().fromJson(response.toString(), AppVersionInfo.class);
                this.appPreferences.setAppStatusMessage(appVersionInfo.getMessage());
                this.appPreferences.setAppStatusTitle(appVersionInfo.getTitle());

                // Maintenance on hides the bottom bar and the container and shows the maintenance
                // image, loaded by Glide with 30-pixel rounded corners, full disk caching and high
                // priority. The stored flag makes back navigation and the about screen behave
                // differently.
                if (appVersionInfo.getAndroidMaintenance() != null && appVersionInfo.getAndroidMaintenance()) {

                    bottomNavigation.setVisibility(View.GONE);
                    maintenanceImage.setVisibility(View.VISIBLE);
                    this.appPreferences.setAppMaintenance(true);

                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new RoundedCorners(30))
                            .priority(Priority.HIGH);

                    crmContainer.setVisibility(View.GONE);
                    Glide.with(this).load(appVersionInfo.getFileUrl()).apply(options).into(maintenanceImage);

                } else {

                    // Maintenance off or missing restores the image, bar and container to their
                    // normal visibility.
                    if (maintenanceImage.getVisibility() == View.VISIBLE) {

                        maintenanceImage.setVisibility(View.GONE);
                    }
                    if (bottomNavigation.getVisibility() == View.GONE) {

                        bottomNavigation.setVisibility(View.VISIBLE);
                    }

                    if (crmContainer.getVisibility() == View.GONE) {

                        crmContainer.setVisibility(View.VISIBLE);
                    }

                    this.appPreferences.setAppMaintenance(false);

                    // Expects at least three dot-separated parts and compares only the third. For
                    // example, "2.4.41" gives 41; with an installed versionCode of 40, 41 > 40
                    // opens the update dialog, while 40 or less goes straight to loadHomeData.
                    if (Integer.parseInt(appVersionInfo.getAndroidCurrentVersion().split("\\.")[2]) > versionCode) {

                        // In this branch the maintenance value is false or null: false gives an
                        // optional dialog whose skip carries on to loadHomeData, and null gives a
                        // forced dialog with the skip option hidden.
                        if (appVersionInfo.getAndroidMaintenance() != null && !appVersionInfo.getAndroidMaintenance()) {

                            showUpdateDialog(false);
                        } else {

                            showUpdateDialog(true);

                        }

                    } else {

                        loadHomeData();
                    }

                }
            } else if (response.has("number_verified")) {

                // The account reply replaces any cached profile with the parsed UserProfile;
                // hasFlats is true only when the residences list is non-empty.
                this.dataStore.clearProfiles();

                UserProfile user = gson.fromJson(response.toString(), UserProfile.class);

                dataStore.profiles.add(user);

                if (user.getResidences() != null && !user.getResidences().isEmpty()) {
                    this.appPreferences.setHasFlats(true);
                } else {
                    this.appPreferences.setHasFlats(false);
                }

                this.appPreferences.setContactNumber(user.getMobile());
                this.appPreferences.setEmail(user.getEmail());
                // getAvatar() is dereferenced directly, so a reply without an avatar object throws
                // NullPointerException, which the outer catch turns into the retry snackbar.
                this.appPreferences.setPersonalAvatar(user.getAvatar().url);
                this.appPreferences.setBirthDate(user.getBirthDate());
                this.appPreferences.setGender(user.getGender());
                this.appPreferences.setDesignation(user.getDesignation());
                this.appPreferences.setUserRole(user.getUserRole());
                this.appPreferences.setReferralCode(user.getReferralCode());
                this.appPreferences.setUserId(String.valueOf(user.getId()));
                // the staff id that a helpdesk engineer's complaint list asks by
                if (user.getUserStaffId() != null) {
                    this.appPreferences.setStaffId(user.getUserStaffId());
                }
                this.appPreferences.setFirstName(user.getFirstname());
                this.appPreferences.setLastName(user.getLastname());
                // The stored token is replaced by the account's API key; requests built after
                // this, such as fetchActiveModules below, use the new token.
                this.appPreferences.setToken(user.spreeApiKey);
                this.appPreferences.setCountryCode(user.getCountryCode());

                // First and last names are joined with no space, so "Ann" and "Lee" give the
                // username "AnnLee".
                this.appPreferences.setUsername(user.getFirstname() + user.getLastname());

                /*
                  A "Pre Sales" user is stored as category 0; a "Post Sales", "Post Possession"
                  or "Post Handover" user is stored as category 1.
               */
                if (user.getDisplayView() != null && user.getDisplayView().equals("Pre Sales")) {

                    this.appPreferences.setDisplayView(0);

                } else if (user.getDisplayView() != null && (user.getDisplayView().equals("Post Sales") || user.getDisplayView().equals("Post Possession") || user.getDisplayView().equals("Post Handover"))) {

                    this.appPreferences.setDisplayView(1);
                }

                this.appPreferences.setNumberVerified(user.numberVerified);
                this.appPreferences.commitChanges();
                this.appPreferences.setNotifyValue(false);

                if (user.getAlternateMobile() != null && !user.getAlternateMobile().isEmpty()) {

                    this.appPreferences.setAlternateMobile(user.getAlternateMobile());
                }

                if (user.getAlternateEmail() != null && !user.getAlternateEmail().isEmpty()) {

                    this.appPreferences.setAlternateEmail(user.getAlternateEmail());
                }

                // With a flat object the address is block/flat, plus "-" and the society's short
                // name when a society is present. For example, block A, flat 101 and short name
                // TWR give "A/101-TWR". Without a flat object the first residence is used, and
                // that path also needs that residence's society.
                if (response.has("user_flat")) {

                    if (user.getUserFlat() != null) {

                        this.appPreferences.setFlatName(user.getUserFlat().getFlatName());
                        this.appPreferences.setFlatId(String.valueOf(user.getUserFlat().getId()));
                        this.appPreferences.setFlatAddress(user.getUserFlat().getBlock() + "/" + user.getUserFlat().getFlat() + (user.getSociety() != null ? "-" + user.getSociety().getShortName() : ""));
                        this.appPreferences.setSocietyId(String.valueOf(user.getUserFlat().getSocietyId()));

                        // The primary flag is stored only when it is true; false or null leaves
                        // the previously stored value.
                        if (user.getUserFlat().getPrimary() != null && user.getUserFlat().getPrimary()) {

                            this.appPreferences.setPrimaryFlat(user.getUserFlat().getPrimary());
                        }
                    } else if (user.getResidences() != null && !user.getResidences().isEmpty()) {

                        this.appPreferences.setFlatAddress(user.getResidences().get(0).getBlock() + "/" + user.getResidences().get(0).getFlat() + "-" + user.getResidences().get(0).getSociety().getShortName());
                    }
                }

                // This block runs after the flat block, so the user's society id overrides the
                // flat's. Without a society, the first residence's society id is used, and with
                // neither, "blank" is stored. Like the primary flag, the admin flag is stored only
                // when it is true.
                if (user.getSociety() != null) {

                    this.appPreferences.setSocietyName(user.getSociety().getBuildingName());
                    this.appPreferences.setSocietyId(String.valueOf(user.getSociety().getId()));

                    if (user.getSociety().getLogo() != null) {

                        this.appPreferences.setSocietyLogo(user.getSociety().getLogo());
                    }

                    if (user.getSociety().getIsAdmin() != null && user.getSociety().getIsAdmin()) {

                        this.appPreferences.setSocietyAdmin(user.getSociety().getIsAdmin());
                    }

                } else if (user.getResidences() != null && !user.getResidences().isEmpty()) {

                    this.appPreferences.setSocietyId(String.valueOf(user.getResidences().get(0).getSocietyId()));
                } else {

                    this.appPreferences.setSocietyId("blank");
                }

                // Sent only after the society id above is stored, because the module request reads
                // it from preferences.
                fetchActiveModules();

                try {

                    // Any exception while reading the customer id is swallowed, so it cannot stop
                    // the rest of this reply from being handled.
                    if (user.getCustomerId() != null) {

                        this.appPreferences.setCustomerId(user.getCustomerId());
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            } else if (response.has("lock_fees")) {

                // A non-empty lock_fees array is parsed into QuadeRixGroup, fed to FeatureFlags
                // and turned into menu names by MenuPermissions; an empty one falls back to the
                // default menu names. Either way the sign-in progress dialog is dismissed and the
                // module list is shown.
                if (response.getJSONArray("lock_fees").length() > 0) {

                    if (this.progressDialog != null && this.progressDialog.isShowing()) {
                        this.progressDialog.dismiss();
                    }

                    quadeRixGroup = gson.fromJson(response.toString(), QuadeRixGroup.class);

                    FeatureFlags.getInstance().init(CRMActivity.this, quadeRixGroup);
                    menuNames = MenuPermissions.getInstance().buildMenu(CRMActivity.this).toArray(new String[0]);
                    showCrmFragment(menuNames);
                } else {

                    if (this.progressDialog != null && this.progressDialog.isShowing()) {
                        this.progressDialog.dismiss();
                    }

                    menuNames = MenuPermissions.getInstance().getDefaultMenuNames().toArray(new String[0]);
                    showCrmFragment(menuNames);
                }

                // About Us follows aboutUsAccess only when MenuPermissions holds a context.
                // Otherwise, while the activity is alive, a "null instance" toast is shown and
                // About Us is made visible.
                if (MenuPermissions.getInstance().context != null) {

                    if (FeatureFlags.aboutUsAccess) {

                        navigationView.getMenu().findItem(R.id.about_us).setVisible(true);
                    } else {
                        navigationView.getMenu().findItem(R.id.about_us).setVisible(false);

                    }
                } else {

                    if (DateTimeUtils.isActivityAlive(this)) {

                        Toast.makeText(this, "null instance", Toast.LENGTH_SHORT).show();
                        navigationView.getMenu().findItem(R.id.about_us).setVisible(true);
                    }
                }
            }

            if (response.has("pg")) {

                // The pg value from the reply is passed to MenuPermissions as the user type.
                String permission = response.getString("pg");
                MenuPermissions.getInstance().setUserType(permission);

            } else if (response.has("name") && response.has("permissions")) {

                MenuPermissions menuPermission = MenuPermissions.getInstance();
                // A reply with both name and permissions is passed to MenuPermissions as its raw
                // JSON text.
                menuPermission.loadPermissions(CRMActivity.this, response.toString());

            } else if (response.has("user_societies") && response.getJSONArray("user_societies").length() > 0) {

                // The member list is cleared first, so each society reply replaces the earlier
                // list instead of adding to it.
                dataStore.members.clear();
                JSONArray jsonArray = response.getJSONArray("user_societies");

                for (int i = 0; i < jsonArray.length(); i++) {

                    this.appPreferences.getCurrentSociety();
                    ResidenceRecord societyRecord = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ResidenceRecord.class);
                    dataStore.members.add(societyRecord);
                }

                if (!dataStore.getMembers().isEmpty()) {
                    // The adapter is rebuilt only for a non-empty list; chooseSocietyAlertDialog
                    // shows whatever adapter is current when it opens.
                    societyAdapter = new SocietyAdapter(CRMActivity.this, dataStore.getMembers());
                }

            }

        } catch (JSONException e) {

            e.printStackTrace();
        } catch (NullPointerException e) {

            String snackbarMessage = "Having Trouble Loading Home Screen";
            final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), snackbarMessage, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Retry", new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Retry repeats the sign-in, role and account requests but not the app-status
                    // check, so the maintenance and version checks are not run again.
                    retrySignIn(CRMActivity.this);
                    fetchRoles();
                    fetchAccount();

                }
            });

            View snackbarView = snackbar.getView();
            TextView tv = snackbarView.findViewById(R.id.snackbar_text);
            // The snackbar text is set to white, and the snackbar is shown only while the activity
            // is alive.
            tv.setTextColor(Color.WHITE);

            if (DateTimeUtils.isActivityAlive(CRMActivity.this)) {

                snackbar.show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the account details of the logged-in user.
     */
    public final void fetchAccount() {

        // Stops any pull-to-refresh spinner before the request is sent, whether or not the network
        // is available.
        swipeRefreshLayout.setRefreshing(false);

        if (NetworkUtils.isNetworkAvailable(CRMActivity.this)) {

            // The token query string is completed from preferences by buildTokenUrl; the reply is
            // handled by the number_verified branch of onResponse.
            StringBuilder urlBuilder = UrlBuilder.newJoinedBuilder("https://www.portal.example/api/users/account", "?token=");
            String tokenUrl = UrlBuilder.buildTokenUrl(appPreferences, urlBuilder);

            apiClient = ApiClient.getInstance(CRMActivity.this);
            apiClient.sendRequest("GET_ACCOUNT_TAG", Request.Method.GET, tokenUrl, null, this, this);

        } else {
            DateTimeUtils.showToast(CRMActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Requests the role of the logged-in user.
     */
    public final void fetchRoles() {

        if (NetworkUtils.isNetworkAvailable(CRMActivity.this)) {

            // The role reply is matched in onResponse by its name and permissions keys, not by the
            // GET_ROLES_TAG tag.
            apiClient = ApiClient.getInstance(CRMActivity.this);

            StringBuilder urlBuilder = UrlBuilder.newUrlBuilder("https://www.portal.example/admin/get_role.json?token=");
            String tokenUrl = UrlBuilder.buildTokenUrl(appPreferences, urlBuilder);

            apiClient.sendRequest("GET_ROLES_TAG", Request.Method.GET, tokenUrl, null, this, this);

        } else {

            DateTimeUtils.showToast(CRMActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Gets the approved societies for the current logged in user.
     */
    public void fetchUserSocieties() {

        if (NetworkUtils.isNetworkAvailable(CRMActivity.this)) {

            // The URL is built from the stored token and the app id, with the app id as the filter
            // value for the society list; the reply is handled by the user_societies branch of
            // onResponse.
            String getSocietyUrl = UrlBuilder.newUrlBuilder("https://www.portal.example//user_approved_societies.json?token=")
                    .append(this.appPreferences.getToken())
                    .append("&q[society_app_id_eq]=")
                    .append("YOUR_APP_ID")
                    .toString();

            apiClient = ApiClient.getInstance(CRMActivity.this);
            apiClient.sendRequest("GET_USER_SOCIETY_TAG", Request.Method.GET, getSocietyUrl, null, this, this);

        } else {

            DateTimeUtils.showToast(CRMActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Toggles a pop-up with the list of the user's societies.
     *
     * @param view: The view the pop-up is anchored to.
     */
    public void chooseSocietyAlertDialog(View view) {

        // Toggles like showPopup and shares the same popupWindow field, so opening this while the
        // notification pop-up is open closes that one instead.
        if (this.popupWindow == null) {
            LinearLayout linearLayout;
            RecyclerView recyclerView;

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View societyPopupView = inflater.inflate(R.layout.listview, null);

            linearLayout = societyPopupView.findViewById(R.id.mSocietyListLayout);
            recyclerView = societyPopupView.findViewById(R.id.listView);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The list uses a fall-down layout animation that plays when the list is first laid
            // out.
            LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(CRMActivity.this, R.anim.layout_animation_fall_down);
            recyclerView.setLayoutAnimation(animationController);
            recyclerView.scheduleLayoutAnimation();

            recyclerView.setAdapter(this.societyAdapter);

            // With members, the pop-up fills the screen and is placed at the top; without them it
            // wraps its content.
            if (dataStore.members.size() > 0) {

                this.popupWindow = new PopupWindow(societyPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
            } else {

                this.popupWindow = new PopupWindow(societyPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Together with setOutsideTouchable, a non-null background lets a touch outside the
            // window dismiss it.
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.setOutsideTouchable(true);

            // Tapping the outer layout closes the pop-up and clears the field, so the next call
            // opens a fresh one.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });

            popupWindow.showAsDropDown(view);
        } else {

            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Relaunches this activity, clearing the activities above it.
     */
    public final void restartActivity() {

        Intent intent = new Intent(this, CRMActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing CRMActivity in the task
        // are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The bottom bar and the drawer both route here. A case that breaks because its screen is
     * already shown reaches the final return true without reloading anything; returning true keeps
     * the item selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        String staffName;

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.crmContainer);

        // The bottom bar's container is made visible for any item, including drawer items.
        bottomNavigationLayout.setVisibility(View.VISIBLE);

        switch (item.getItemId()) {

            case R.id.action_document:

                if (fragment instanceof ResidentManualFragment) {
                    break;
                }

                showDocumentScreen();
                return true;

            case R.id.action_home:

                if (logoLayout != null) {

                    logoLayout.setVisibility(View.VISIBLE);
                }

                // Returning home rebuilds CrmFragment from the last menuNames, tagged CRM
                // FRAGMENT, and restores the more icon, which opens the drawer from the left.
                if (fragment instanceof CrmFragment) {
                    break;
                }

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.crmContainer);
                if (fragment1 != null) {
                    transaction.remove(fragment1);
                }
                transaction.replace(R.id.crmContainer, new CrmFragment().withCrmNames(menuNames), "CRM FRAGMENT");
                transaction.commit();

                swipeRefreshLayout.setEnabled(true);

                logoImage.setVisibility(View.VISIBLE);
                toolbarTitle.setVisibility(View.GONE);
                drawerToggle.setDrawerIndicatorEnabled(false);
                drawerToggle.setHomeAsUpIndicator(R.drawable.ic_action_more);
                drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        drawerLayout.openDrawer(Gravity.LEFT);
                    }
                });

                return true;


            case R.id.action_user:

                if (fragment instanceof PersonalInfoFragment) {
                    break;
                }

                showAccountScreen();

                return true;

            case R.id.action_quarantine_tracker:

                // Opening the tracker finishes this activity, so it is no longer on the back stack
                // behind the tracker.
                Intent intent = new Intent(this, CovidTrackerActivity.class);
                startActivity(intent);
                finish();
                return true;

            case R.id.share:

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares the text in R.string.sharing_url through a chooser titled with
                // R.string.share_message.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing_url));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share_message)));
                return true;


            case R.id.ratings:

                Uri uri = Uri.parse(UrlBuilder.newUrlBuilder("market://details?id=")
                        .append(getPackageName())
                        .toString());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the store page in its own task without keeping it in history;
                // if no app handles the market scheme, the store's web page is opened instead.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {

                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlBuilder.newUrlBuilder("http://play.google.com/store/apps/details?id=")
                            .append(getPackageName())
                            .toString()));

                    startActivity(intent1);

                }

                return true;
            case R.id.about_us:

                // Nothing is reloaded when About Us is already shown. Otherwise the maintenance
                // image is hidden and the container shown, so About Us stays reachable during
                // maintenance.
                if (!(fragment instanceof AboutUsFragment)) {

                    FragmentManager aboutFragmentManager = getSupportFragmentManager();

                    FragmentTransaction aboutTransaction = aboutFragmentManager.beginTransaction();
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.crmContainer);

                    if (currentFragment != null) {

                        aboutTransaction.remove(currentFragment);
                    }
                    swipeRefreshLayout.setEnabled(false);

                    if (maintenanceImage.getVisibility() == View.VISIBLE) {

                        maintenanceImage.setVisibility(View.GONE);
                    }

                    if (crmContainer.getVisibility() == View.GONE) {

                        crmContainer.setVisibility(View.VISIBLE);
                    }

                    staffName = "About Us";

                    aboutTransaction.replace(R.id.crmContainer, new AboutUsFragment(), staffName);
                    aboutTransaction.commit();

                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayShowTitleEnabled(true);
                    getSupportActionBar().setTitle(null);
                    toolbarTitle.setText("About Us");
                    drawerToggle.setDrawerIndicatorEnabled(false);
                    drawerToggle.setHomeAsUpIndicator(R.drawable.back_new);
                    drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // During maintenance the back arrow relaunches CRMActivity instead of
                            // navigating back. The second setFlags call replaces the first, so
                            // only FLAG_ACTIVITY_CLEAR_TOP is in effect.
                            if (!appPreferences.isAppMaintenance()) {

                                onBackPressed();

                            } else {

                                Intent intent = new Intent(CRMActivity.this, CRMActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }
                    });
                }

                // The drawer is closed and the bottom bar hidden even when About Us was already
                // showing.
                drawerLayout.closeDrawers();
                bottomNavigation.setVisibility(View.GONE);

                return true;

            case R.id.feedback:

                Intent sendMail = new Intent(Intent.ACTION_SEND);
                sendMail.setType("text/html");

                ResolveInfo best = null;

                PackageManager pm = getPackageManager();
                // Of the apps that accept a text/html send, the first whose package ends in ".gm"
                // or whose activity name contains "gmail" is targeted directly; with no match the
                // intent stays implicit.
                List<ResolveInfo> matches = pm.queryIntentActivities
                        (sendMail, 0);

                for (ResolveInfo info : matches)


                    if (info.activityInfo.packageName.endsWith(".gm") ||
                            info.activityInfo.name.toLowerCase().contains("gmail")) {
                        best = info;
                        break;
                    }
                if (best != null) {

                    sendMail.setClassName(best.activityInfo.packageName, best.activityInfo.name);

                }

                // getFlatAddress must not return null here. Dashes are replaced by spaces, so the
                // address "A/101-TWR" for Ann Lee gives "Ann Lee A/101 TWR" after the subject
                // prefix.
                String feedback = this.appPreferences.getFirstName() + " " + this.appPreferences.getLastName() + " " + this.appPreferences.getFlatAddress().replaceAll("-", " ");

                sendMail.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.contact_us_email)});
                UrlBuilder.putExtraWithPrefix("Residence App Feedback: ", feedback, sendMail, Intent.EXTRA_SUBJECT);
                startActivity(sendMail);

                return true;
            default:

                // Any other drawer item relaunches this activity through restartActivity.
                staffName = getResources().getString(R.string.home_clicked);
                restartActivity();
                return true;
        }

        return true;
    }

    public final void registerDevice() {

        if (NetworkUtils.isNetworkAvailable(CRMActivity.this)) {

            // The push key stored in preferences goes into the body, along with the device model
            // and an OS string such as "Android SDK: 33 (13)".
            gcmKey = this.appPreferences.getGcmId();
            deviceName = Build.MODEL;
            String deviceVersion = Build.VERSION.RELEASE;
            deviceOsVersion = "Android SDK: " + Build.VERSION.SDK_INT + " (" + deviceVersion + ")";

            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();

            try {

                jsonObject.put("device_id", "1");
                jsonObject.put("app_id", "YOUR_APP_ID");
                jsonObject.put("device_type", "android");
                jsonObject.put("gcm_key", gcmKey);
                jsonObject.put("device_name", deviceName);
                jsonObject.put("device_os_version", deviceOsVersion);
                jsonObject.put("app_version", versionCode);
                // The request body nests the device fields under user_device.
                jsonObject1.put("user_device", jsonObject);

            } catch (JSONException e) {

                e.printStackTrace();
            }

            StringBuilder urlBuilder = new StringBuilder()
                    .append("https://www.portal.example/user_devices.json?token=");

            String tokenUrl = UrlBuilder.buildTokenUrl(appPreferences, urlBuilder);

            // Posted with the stored token; the reply goes through onResponse, which picks its
            // branch by the keys present.
            ApiClient.getInstance(CRMActivity.this).sendRequest("GCMHomeFragment", Request.Method.POST, tokenUrl, jsonObject1, this, this);
        } else {

            DateTimeUtils.showToast(CRMActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }

    public final void postSignIn() {

        if (NetworkUtils.isNetworkAvailable(CRMActivity.this)) {
            if (DateTimeUtils.isActivityAlive(CRMActivity.this)) {

                // The progress dialog opened here is closed when a lock_fees reply arrives, or in
                // onPause or onStop.
                progressDialog.show();
                JSONObject request = new JSONObject();
                JSONObject sub = new JSONObject();
                try {

                    sub.put("email", appPreferences.getEmail());
                    // The stored password is read straight from the preferences, with "blank" used
                    // when none is stored.
                    sub.put("password", appPreferences.preferences.getString(appPreferences.password, "blank"));
                    request.put("user", sub);

                } catch (JSONException e) {

                    e.printStackTrace();
                }

                ApiClient.getInstance(CRMActivity.this).sendRequest("POST_LOGIN_TAG", Request.Method.POST, "https://www.portal.example/api/users/sign_in", request, this, this);

            }

        } else {

            if (DateTimeUtils.isActivityAlive(CRMActivity.this)) {

                DateTimeUtils.showToast(CRMActivity.this, getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    /**
     * Signs in again and loads the data needed by the home screen, then registers the device.
     */
    public final void loadHomeData() {

        // Sign-in and the requests below are all fired at once, without waiting for any reply, so
        // they use the token stored at this moment. Their replies can arrive in any order, and the
        // account reply later replaces the stored token.
        postSignIn();

        StringBuilder urlBuilder = new StringBuilder()
                .append("https://www.portal.example/active_pg.json?token=");
        String tokenUrl = UrlBuilder.buildTokenUrl(appPreferences, urlBuilder);
        ApiClient.getInstance(CRMActivity.this).sendRequest("GET_PAYMENT_MODE", Request.Method.GET, tokenUrl, null, this, this);

        fetchRoles();
        fetchAccount();
        fetchUserSocieties();

        // Registers at once when a push id other than "blank" is stored and the token is
        // non-empty; otherwise it first fetches a Firebase instance id, stores it, then registers.
        if (this.appPreferences.getGcmId() != null && !this.appPreferences.getGcmId().equals("blank")
                && !this.appPreferences.getToken().equals("")) {

            registerDevice();
        } else {

            //Fetch a push token first, then register the device with it.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener() {
                @Override
                public void onSuccess(Object result) {

                    String token = ((InstanceIdResult) result).getToken();
                    appPreferences.setGcmId(token);
                    registerDevice();
                }
            });
        }
    }

    public void showUpdateDialog(boolean forceUpdate) {


        final AlertDialog.Builder builder = new AlertDialog.Builder(CRMActivity.this);
        // The dialog is not cancelable, so back or an outside tap cannot close it; a forced update
        // also hides the skip text, leaving the update button as the only way out.
        builder.setCancelable(false);

        View promptView = getLayoutInflater().inflate(R.layout.update_app_dialog, null);

        ImageView updateImage = promptView.findViewById(R.id.mUpdateImageAnim);
        Button updateAppBTN = promptView.findViewById(R.id.updateAppBTN);
        TextView skipUpdateTXT = promptView.findViewById(R.id.skipUpdateTXT);

        if (forceUpdate) {

            skipUpdateTXT.setVisibility(View.GONE);
        }

        Glide.with(CRMActivity.this).load(R.raw.update).into(updateImage);

        updateAppBTN.setOnClickListener(new View.OnClickListener() {

            // The immediate update flow starts only when the fresh info reports UPDATE_AVAILABLE;
            // in any other state the button does nothing visible.
            public void handleUpdateInfo(AppUpdateInfo appUpdateInfo) {

                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, CRMActivity.this, updateRequestCode);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onClick(View v) {
                // Each click asks for fresh update info, handles it on the main thread and
                // registers this activity for install-state updates.
                Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
                OnSuccessListener<AppUpdateInfo> onSuccessListener = this::handleUpdateInfo;
                appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccessListener);
                appUpdateManager.registerListener(CRMActivity.this);
            }
        });

        builder.setView(promptView);

        final AlertDialog dialog = builder.create();
        skipUpdateTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Skipping closes the dialog and carries on with loadHomeData, just as when no
                // update is needed.
                dialog.dismiss();

                retryLoadHome(CRMActivity.this);

            }
        });

        // The dialog is shown only while the activity is alive, since showing a dialog on a
        // finishing activity fails.
        if (DateTimeUtils.isActivityAlive(CRMActivity.this)) {

            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a non-OK result of the update flow is logged; success and other request codes are
        // ignored.
        if (resultCode != RESULT_OK) {
            if (requestCode == updateRequestCode) {
                System.out.println("Update flow failed! Result code: " + resultCode);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // The toolbar's home item goes through the same back handling as the system back
                // button.
                handleBackNavigation();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissing here and again in onStop keeps the progress dialog from staying attached to a
        // window that is no longer visible.
        if (progressDialog.isShowing()) {

            progressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 11: {

                // For request code 11 with a single granted permission, the number in
                // R.string.calling_number is dialled. ACTION_CALL needs CALL_PHONE, so that
                // permission is checked again before the call is started.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse(UrlBuilder.newUrlBuilder("tel:")
                            .append(getString(R.string.calling_number))
                            .toString()));

                    if (ContextCompat.checkSelfPermission(CRMActivity.this,
                            "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {

                        startActivity(phoneIntent);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        try {

            // Records a screen view under the R.string.mysociety label; any failure is only
            // logged.
            LorvarelApplication.getInstance().trackScreenView(getString(R.string.mysociety));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Local broadcasts with the pushNotification action reach pushReceiver only between
        // onResume and onStop, where it is unregistered.
        LocalBroadcastManager.getInstance(CRMActivity.this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (progressDialog.isShowing()) {

            progressDialog.dismiss();
        }

        LocalBroadcastManager.getInstance(CRMActivity.this).unregisterReceiver(pushReceiver);
    }

    /**
     * Toggles the notification pop-up anchored to the given view.
     */
    public void showPopup(View v) {


        // Toggles the notification pop-up and shares popupWindow with the society pop-up. With
        // stored notifications the list is shown through an adapter that calls back into
        // onViewIndexSelected; with none, the error text and image are shown instead.
        if (this.popupWindow == null) {
            NotificationAdapter adapter = new NotificationAdapter(this, notifications, this);

            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.notification_popup, null);


            TextView txt = layout.findViewById(R.id.mTxtError);
            ImageView image = layout.findViewById(R.id.imfIMG);
            RecyclerView listView = layout.findViewById(R.id.recyclerviewRC);
            listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            listView.setVerticalScrollBarEnabled(true);


            if (notifications.size() > 0) {
                // Instantiate the PopupWindow
                this.popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                txt.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.setAdapter(adapter);

            } else {
                // Instantiate the PopupWindow
                this.popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                txt.setVisibility(View.VISIBLE);
                image.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.setOutsideTouchable(true);

            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {


                }
            });

            // The pop-up is shown below the anchor first, because its window must exist before its
            // root view can be found for dimming.
            this.popupWindow.showAsDropDown(v);
            View container = null;
            try {
                if (this.popupWindow.getBackground() != null) {
                    // On Android M and later the content view is wrapped once more when a
                    // background is set, so the window's root is two parents up; otherwise it is
                    // one.
                    container = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            ? (View) this.popupWindow.getContentView().getParent().getParent()
                            : (View) this.popupWindow.getContentView().getParent();
                } else {
                    container = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            ? (View) this.popupWindow.getContentView().getParent()
                            : this.popupWindow.getContentView();
                }

            } catch (Exception e) {
                if (DateTimeUtils.isActivityAlive(CRMActivity.this)) {
                    Toast.makeText(CRMActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }
            }

            //Dim the screen behind the pop-up.
            WindowManager wm = (WindowManager) this.popupWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();


            // Assigning flags replaces the window's flags with FLAG_DIM_BEHIND alone, and a
            // dimAmount of 0.8 darkens the screen behind by 80 percent.
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.8f;
            wm.updateViewLayout(container, p);

        } else {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onStateUpdate(InstallState state) {

        // Only the DOWNLOADED install status is acted on; other install states are ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager.unregisterListener(null);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Every failed request from this activity goes to NetworkUtils.handleVolleyError; no retry
        // or snackbar is set up here.
        NetworkUtils.handleVolleyError(CRMActivity.this, error);
    }

    @Override
    public void onRefresh() {

    }
}
