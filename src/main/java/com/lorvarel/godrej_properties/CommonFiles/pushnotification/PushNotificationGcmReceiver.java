/*
 * Receives Firebase Cloud Messaging data messages, stores each accepted one in the local
 * notification table, and shows a system notification whose tap opens a screen picked by the
 * "ntype" field. onMessageReceived passes the data map to handleNotification, which reads every
 * known key and returns early unless the stored session is logged in, has a token and is approved,
 * and then acts only when the payload's user_id equals the session user. onNewToken saves a
 * refreshed token under "GCMID" and, when the network is up, posts it with device details to the
 * backend. handleNotification writes fields such as userSession and recipientId, and onResponse
 * reads them later, so it depends on a message having been handled first.
 */
package com.lorvarel.godrej_properties.CommonFiles.pushnotification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvarel.godrej_properties.Admin.Event.activity.AdminEventDetailActivity;
import com.lorvarel.godrej_properties.Admin.Facility.activity.AdminFacilityBookedDetailActivity;
import com.lorvarel.godrej_properties.Admin.HelpDesk.activity.PendingComplaintsDetailViewActivity;
import com.lorvarel.godrej_properties.Admin.ManageUser.activity.AdminUserManageActivity;
import com.lorvarel.godrej_properties.Admin.Osr.activity.OsrAdminAppointmentDetailActivity;
import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import com.lorvarel.godrej_properties.BottomTab.Account.activity.StaffDetailActivity;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.ResidentUser.BillPayment.activity.InvoiceDetailActivity;
import com.lorvarel.godrej_properties.ResidentUser.Event.Activity.UserEventDetailActivity;
import com.lorvarel.godrej_properties.ResidentUser.Facility.activity.FacilityBookedDetailActivity;
import com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity.HelpDeskDetailViewActivity;
import com.lorvarel.godrej_properties.ResidentUser.Notice.activity.NoticeDetailActivity;
import com.lorvarel.godrej_properties.ResidentUser.Osr.activity.OsrAppointmentDetailActivity;
import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.NewExpectedVisitorInDetailView;

import app.network.NetworkUtils;
import app.notification.dao.CachedComplaint;
import app.notification.dao.NotificationDao;
import app.prefs.AppPreferences;
import app.notification.NotificationHelper;
import app.network.ApiClient;
import app.ui.util.DateTimeUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the messaging service, the class implements the Volley success and error
 * listeners, so an instance can be handed to a request as its callback; onResponse acts on a
 * successful reply.
 */
public class PushNotificationGcmReceiver extends FirebaseMessagingService implements Response.Listener, Response.ErrorListener {

    /**
     * Built anew for each shown notification in handleNotification rather than once per service.
     */
    public NotificationHelper notificationHelper;
    /**
     * Written by the complaint branches of handleNotification; holds the id from the last such
     * message.
     */
    public String complaintId;
    /**
     * A local variable of the same name in handleNotification hides this field, so the OSR
     * branches write it through this.osrAppointmentId.
     */
    public String osrAppointmentId;
    /**
     * Set at the start of each accepted handleNotification call and read later by onResponse.
     */
    public AppPreferences userSession;
    /**
     * Overwritten only when a payload carries the key, so a message without peer_name or
     * recipient_id leaves the previous value in place.
     */
    public String peerName = null;
    public String recipientId = null;
    /**
     * Also hidden by a local of the same name; the facility branches assign it through
     * this.facilityBookingId.
     */
    public String facilityBookingId;

    @SuppressLint("LongLogTag")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Any exception from parsing or routing is caught and dropped here, so a malformed payload
        // produces no notification but does not crash the service.
        try {
            Map<String,String> map = remoteMessage.getData();
            handleNotification(map);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNewToken(String refreshedToken) {
        // The token is stored with a synchronous commit before the network check, so it is kept
        // even when the device is offline and nothing is posted.
        getApplicationContext().getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE).edit().putString("GCMID", refreshedToken).commit();
        final ApiClient apiClient = ApiClient.getInstance(this);

        // Only the auth token for the request URL is read from these preferences; it becomes an
        // empty string when "Lorvarel_Token" was never saved.
        final SharedPreferences preferences = getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Stays 0 if the package lookup fails, and that 0 is what gets sent as app_version.
            int version = 0;
            try {
                PackageManager manager = this.getPackageManager();
                PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
                version = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String model = Build.MODEL;
            String androidVersionInfo = DateTimeUtils.getAndroidVersionInfo();
            // The request body has the form {"user_device": {device_id, app_id, device_type,
            // gcm_key, device_name, device_os_version, app_version}}.
            JSONObject jsonObject = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                jsonObject.put("device_id", "1");
                jsonObject.put("app_id", "YOUR_APP_ID");
                jsonObject.put("device_type", "android");
                jsonObject.put("gcm_key", refreshedToken);
                jsonObject.put("device_name", model);
                jsonObject.put("device_os_version", androidVersionInfo);
                jsonObject.put("app_version", version);
                object.put("user_device", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://www.backend.example/user_devices.json?token=" + preferences.getString("Lorvarel_Token", "");
            // Fire-and-forget registration: both trailing arguments are null, so this class's
            // onResponse is not attached to this request.
            apiClient.postWithoutHandler("GCMHomeFragment", Request.Method.POST, url, object,
                    null, null);
        }
    }

    @Override
    public void onDeletedMessages() {

    }

    @Override
    public void onMessageSent(String msgId) {

    }

    @SuppressLint("LongLogTag")
    public void handleNotification(Map data) {
        // These four ids default to "" rather than null, so the cached row gets empty strings when
        // the payload lacks them.
        String invoiceId = data.containsKey("invoice_id") ? data.get("invoice_id").toString() : "";
        String osrAppointmentId = data.containsKey("osr_appointment_id") ? data.get("osr_appointment_id").toString() : "";
        String s_complaintId = data.containsKey("complaint_id") ? data.get("complaint_id").toString() : "";
        String facilityBookingId = data.containsKey("facility_booking_id") ? data.get("facility_booking_id").toString() : "";
        String title = data.containsKey("title") ? data.get("title").toString() : null;
        String host_id = data.containsKey("host_id") ? data.get("host_id").toString() : null;
        String visitor_image = data.containsKey("visitor_image") ? data.get("visitor_image").toString() : null;
        String action_category = data.containsKey("action_category") ? data.get("action_category").toString() : null;
        String message = data.containsKey("message") ? data.get("message").toString() : null;
        String image = data.containsKey("image") ? data.get("image").toString() : null;
        String created_at = data.containsKey("created_at") ? data.get("created_at").toString() : null;
        String userId = data.containsKey("user_id") ? data.get("user_id").toString() : null;
        String noticeId = data.containsKey("notice_id") ? data.get("notice_id").toString() : null;
        String eventId = data.containsKey("event_id") ? data.get("event_id").toString() : null;
        String gateKeepId = data.containsKey("gatekeeper_id") ? data.get("gatekeeper_id").toString() : null;
        String cabType = data.containsKey("cab_type") ? data.get("cab_type").toString() : null;
        String cabModel = data.containsKey("cab_model") ? data.get("cab_model").toString() : null;
        String driverNumber = data.containsKey("driver_number") ? data.get("driver_number").toString() : null;
        String carNumber = data.containsKey("car_number") ? data.get("car_number").toString() : null;
        // notification_type and ntype read the same "ntype" key; the first drives routing and the
        // second is stored in the cache.
        String notification_type = data.containsKey("ntype") ? data.get("ntype").toString() : null;
        String qucik_messageVideo = data.containsKey(null) ? data.get("sender_id").toString() : null;

        String ntype = data.containsKey("ntype") ? data.get("ntype").toString() : null;
        if (data.containsKey("peer_name")) {
            peerName = data.get("peer_name").toString();
        }
        String conv_id = data.containsKey("conv_id") ? data.get("conv_id").toString() : null;
        // When sender_id is missing the value falls back to qucik_messageVideo.
        String sender_id = data.containsKey("sender_id") ? data.get("sender_id").toString() : qucik_messageVideo;
        if (data.containsKey("recipient_id")) {
            recipientId = data.get("recipient_id").toString();
        }
        String staff_inout_id = data.containsKey("staff_inout_id") ? data.get("staff_inout_id").toString() : null;
        String staff_id = data.containsKey("staff_id") ? data.get("staff_id").toString() : null;
        // Boolean.valueOf accepts "true" in any letter case, so "TRUE" gives true while "yes", "1"
        // or any other text gives false.
        boolean forceClose = data.containsKey("force_close") ? Boolean.valueOf(data.get("force_close").toString()) : false;
        // A fresh preferences wrapper is created for each message and kept in the field for
        // onResponse.
        userSession = new AppPreferences(this);
        // Returns before anything is cached or shown, so messages that arrive while logged out,
        // tokenless or unapproved are lost rather than queued.
        if (userSession.isLogout() || userSession.getToken().equals("") || !userSession.isApproved()) {
            return;
        }
        // userId is null when the payload has no user_id, and equals(null) is false, so such a
        // message is dropped without a notification.
        if (userSession.isApproved() && userSession.getUserId().equals(userId)) {
            Integer dep_id = 0;
            String dep_name = "";
            if (data.containsKey("dep_id")) {
                // Parsed only when the key exists; a present but null value falls back to the
                // application's department id, and a non-numeric string throws
                // NumberFormatException, which onMessageReceived swallows, ending handling before
                // the cache insert.
                dep_id = data.get("dep_id") != null ? Integer.valueOf(data.get("dep_id").toString()) : ((LorvarelApplication) getApplicationContext()).getDepartmentId();
            }
            ;
            dep_name = data.containsKey("dep_name") ? (data.get("dep_name") != null ? data.get("dep_name").toString() : "") : "";
            // The cache row is built and inserted before any routing, so every accepted message is
            // stored even if a later step throws.
            CachedComplaint cc = new CachedComplaint();
            LorvarelDatabase instance = LorvarelDatabase.getInstance(getApplicationContext());
            cc.title = title;
            cc.message = message;
            cc.image = image;
            cc.timestamp = created_at;
            cc.userId = userId;
            cc.ntype = ntype;
            cc.noticeId = noticeId;
            cc.eventId = eventId;
            cc.gatekeeperId = gateKeepId;
            cc.senderId = sender_id;
            cc.complaintId = s_complaintId;
            cc.osrAppointmentId = osrAppointmentId;
            cc.facilityBookingId = facilityBookingId;
            cc.invoiceId = invoiceId;
            // The flag is stored as the text "true" or "false" rather than as a boolean.
            if (forceClose) {
                cc.forceClose = "true";
            } else {
                cc.forceClose = "false";
            }


            NotificationDao notificationDao = instance.notificationDao();

            notificationDao.insertTask(cc);


            // Routing is a chain of case-insensitive comparisons on the type; the first match wins
            // and sets the target screen and its extras.
            Intent intent = null;
            if (notification_type != null && notification_type.equalsIgnoreCase("updateapp")) {
                // This is the only branch that puts a "force_close" extra, which later keeps the
                // task flags below off this intent.
                intent = new Intent(getApplicationContext(), UpdateAppActivity.class);
                intent.putExtra("force_close", forceClose);
                intent.putExtra("message", message);

            } else if (notification_type != null && notification_type.equalsIgnoreCase("newmemberadmin")) {
                intent = new Intent(getApplicationContext(), AdminUserManageActivity.class);
                intent.putExtra("moduleName", "Manage User");

            } else if (notification_type != null && notification_type.equalsIgnoreCase("rejectedonsociety")) {
                // Both society approval outcomes set the notify flag in the session before opening
                // the CRM screen.
                userSession.setNotifyValue(true);
                intent = new Intent(getApplicationContext(), CRMActivity.class);

            } else if (notification_type != null && notification_type.equalsIgnoreCase("approvedonsociety")) {
                userSession.setNotifyValue(true);
                intent = new Intent(getApplicationContext(), CRMActivity.class);

            } else if (notification_type != null && notification_type.equalsIgnoreCase("allnotices")) {
                // The "" + prefix turns a missing id into text: with no notice_id in the payload,
                // noticeId is null and the extra becomes "null".
                intent = new Intent(getApplicationContext(), NoticeDetailActivity.class);
                intent.putExtra("notice_id", "" + noticeId);

            } else if (notification_type != null && notification_type.equalsIgnoreCase("approvednotice")) {
                intent = new Intent(getApplicationContext(), NoticeDetailActivity.class);
                intent.putExtra("notice_id", "" + noticeId);

            } else if (notification_type != null && notification_type.equalsIgnoreCase("rejectednotice")) {
                intent = new Intent(getApplicationContext(), NoticeDetailActivity.class);
                intent.putExtra("notice_id", "" + noticeId);

            } else if (notification_type != null && notification_type.equalsIgnoreCase("neweventadmin")) {
                intent = new Intent(getApplicationContext(), AdminEventDetailActivity.class);
                intent.putExtra("event_id", "" + eventId);

            } else if (notification_type != null && notification_type.equalsIgnoreCase("allevents")) {
                intent = new Intent(getApplicationContext(), UserEventDetailActivity.class);
                intent.putExtra("event_id", "" + eventId);

            } else if (notification_type != null && notification_type.equalsIgnoreCase("approvedevent")) {
                intent = new Intent(getApplicationContext(), UserEventDetailActivity.class);
                intent.putExtra("event_id", "" + eventId);

            } else if (notification_type != null && notification_type.equalsIgnoreCase("rejectedevent")) {
                intent = new Intent(getApplicationContext(), UserEventDetailActivity.class);
                intent.putExtra("event_id", "" + eventId);

            } else if (notification_type != null && notification_type.equalsIgnoreCase("newpolladmin")) {
                // All four poll types open the same screen at item position 0 with the "Polls"
                // module.
                intent = new Intent(getApplicationContext(), MySocietyActivity.class);
                intent.putExtra("crmItemPosition", 0);
                intent.putExtra("moduleName", "Polls");

            } else if (notification_type != null && notification_type.equalsIgnoreCase("allpolls")) {
                intent = new Intent(getApplicationContext(), MySocietyActivity.class);
                intent.putExtra("crmItemPosition", 0);
                intent.putExtra("moduleName", "Polls");

            } else if (notification_type != null && notification_type.equalsIgnoreCase("approvedpoll")) {
                intent = new Intent(getApplicationContext(), MySocietyActivity.class);
                intent.putExtra("crmItemPosition", 0);
                intent.putExtra("moduleName", "Polls");

            } else if (notification_type != null && notification_type.equalsIgnoreCase("rejectedpoll")) {
                intent = new Intent(getApplicationContext(), MySocietyActivity.class);
                intent.putExtra("crmItemPosition", 0);
                intent.putExtra("moduleName", "Polls");

            } else if (notification_type != null && notification_type.equalsIgnoreCase("newcommentbyuser")) {
                // Each complaint branch adds the complaint_id extra only when the key exists and
                // also records it in the complaintId field.
                intent = new Intent(getApplicationContext(), PendingComplaintsDetailViewActivity.class);
                if (data.containsKey("complaint_id")) {
                    complaintId = data.get("complaint_id").toString();
                    intent.putExtra("complaint_id", complaintId);
                }
            } else if (notification_type != null && notification_type.equalsIgnoreCase("newcomplaintadmin")) {
                intent = new Intent(getApplicationContext(), PendingComplaintsDetailViewActivity.class);
                if (data.containsKey("complaint_id")) {
                    complaintId = data.get("complaint_id").toString();
                    intent.putExtra("complaint_id", complaintId);
                }
            } else if (notification_type != null && notification_type.equalsIgnoreCase("statuschangecomplaint")) {
                intent = new Intent(getApplicationContext(), HelpDeskDetailViewActivity.class);
                if (data.containsKey("complaint_id")) {
                    complaintId = data.get("complaint_id").toString();
                    intent.putExtra("complaint_id", complaintId);
                }
            } else if (notification_type != null && notification_type.equalsIgnoreCase("statuschangecomplaintadmin")) {
                intent = new Intent(getApplicationContext(), PendingComplaintsDetailViewActivity.class);
                if (data.containsKey("complaint_id")) {
                    complaintId = data.get("complaint_id").toString();
                    intent.putExtra("complaint_id", complaintId);
                }
            } else if (notification_type != null && notification_type.equalsIgnoreCase("newcommentbyadmin")) {
                intent = new Intent(getApplicationContext(), HelpDeskDetailViewActivity.class);
                if (data.containsKey("complaint_id")) {
                    complaintId = data.get("complaint_id").toString();
                    intent.putExtra("complaint_id", complaintId);
                }
            } else if (notification_type != null && notification_type.equalsIgnoreCase("user_new_osr")) {
                // OSR types named user_* and newosrassigned open the admin appointment screen,
                // while admin_* and osrstatuschange open the resident screen; the id travels under
                // the key "osr_id".
                intent = new Intent(getApplicationContext(), OsrAdminAppointmentDetailActivity.class);
                if (data.containsKey("osr_appointment_id")) {
                    this.osrAppointmentId = data.get("osr_appointment_id").toString();
                    intent.putExtra("osr_id", this.osrAppointmentId);
                }
            } else if (notification_type != null && notification_type.equalsIgnoreCase("newosrassigned")) {
                intent = new Intent(getApplicationContext(), OsrAdminAppointmentDetailActivity.class);
                if (data.containsKey("osr_appointment_id")) {
                    this.osrAppointmentId = data.get("osr_appointment_id").toString();
                    intent.putExtra("osr_id", this.osrAppointmentId);
                }
            } else if (notification_type != null && notification_type.equalsIgnoreCase("osrstatuschange")) {
                intent = new Intent(getApplicationContext(), OsrAppointmentDetailActivity.class);
                if (data.containsKey("osr_appointment_id")) {
                    this.osrAppointmentId = data.get("osr_appointment_id").toString();
                    intent.putExtra("osr_id", this.osrAppointmentId);
                }
            } else if (notification_type != null && notification_type.equalsIgnoreCase("user_canceled_osr")) {
                intent = new Intent(getApplicationContext(), OsrAdminAppointmentDetailActivity.class);
                if (data.containsKey("osr_appointment_id")) {
                    this.osrAppointmentId = data.get("osr_appointment_id").toString();
                    intent.putExtra("osr_id", this.osrAppointmentId);
                }
            } else if (notification_type != null && notification_type.equalsIgnoreCase("admin_canceled_osr")) {
                intent = new Intent(getApplicationContext(), OsrAppointmentDetailActivity.class);
                if (data.containsKey("osr_appointment_id")) {
                    this.osrAppointmentId = data.get("osr_appointment_id").toString();
                    intent.putExtra("osr_id", this.osrAppointmentId);
                }
            } else if (notification_type != null && notification_type.equalsIgnoreCase("user_second_visit")) {
                intent = new Intent(getApplicationContext(), OsrAdminAppointmentDetailActivity.class);
                if (data.containsKey("osr_appointment_id")) {
                    this.osrAppointmentId = data.get("osr_appointment_id").toString();
                    intent.putExtra("osr_id", this.osrAppointmentId);
                }
            } else if (notification_type != null && notification_type.equalsIgnoreCase("admin_second_visit")) {
                intent = new Intent(getApplicationContext(), OsrAppointmentDetailActivity.class);
                if (data.containsKey("osr_appointment_id")) {
                    this.osrAppointmentId = data.get("osr_appointment_id").toString();
                    intent.putExtra("osr_id", this.osrAppointmentId);
                }
            } else if (notification_type.equalsIgnoreCase("newvisitorgatekeeper")) {
                // Saves the gatekeeper id in the session before opening the visitor detail screen
                // with host, image and action details.
                userSession.setGateKeeperId(gateKeepId);
                intent = new Intent(getApplicationContext(), NewExpectedVisitorInDetailView.class);
                intent.putExtra("ntype", notification_type);
                intent.putExtra("host_id", host_id);
                intent.putExtra("visitor_image", visitor_image);
                intent.putExtra("gateKeeper_Id", gateKeepId);
                intent.putExtra("action_category", action_category);
            } else if (
                    notification_type.equalsIgnoreCase("newvisitoruser") ||
                            notification_type.equalsIgnoreCase("moveinapproveduser") ||
                            notification_type.equalsIgnoreCase("moveoutapproveduser")
                            || notification_type.equalsIgnoreCase("moveooutapproveduser") ||
                            notification_type.equalsIgnoreCase("visitor_out") ||
                            notification_type.equalsIgnoreCase("gatekeeperremarksadded")) {
                // These visitor and move types share one screen; the same gatekeeper id is sent
                // under both "gateKeeperId" and "gateKeeper_Id".
                userSession.setGateKeeperId(gateKeepId);
                intent = new Intent(getApplicationContext(), NewExpectedVisitorInDetailView.class);
                intent.putExtra("gateKeeperId", gateKeepId);
                intent.putExtra("gateKeeper_Id", gateKeepId);
            } else if (notification_type.equalsIgnoreCase("staff_in")) {
                intent = new Intent(getApplicationContext(), StaffDetailActivity.class);
                // staff_id is null when the payload lacks it, and the extra is then null.
                intent.putExtra("StaffId", staff_id);

            } else if (notification_type.equalsIgnoreCase("complaintassigned")) {
                intent = new Intent(getApplicationContext(), PendingComplaintsDetailViewActivity.class);
                if (data.containsKey("complaint_id")) {
                    complaintId = data.get("complaint_id").toString();
                    intent.putExtra("complaint_id", complaintId);
                    // Only this complaint branch adds flag 1 next to complaint_id, and only when
                    // the id is present.
                    intent.putExtra("flag", 1);
                }
            } else if (notification_type.equalsIgnoreCase("newcomplaintuser")) {
                userSession.setGateKeeperId(gateKeepId);
                // A new complaint for the user opens the society screen on its Helpdesk module
                // instead of a detail view.
                intent = new Intent(getApplicationContext(), MySocietyActivity.class);
                intent.putExtra("crmItemPosition", 0);
                intent.putExtra("moduleName", "Helpdesk");
            } else if (notification_type.equalsIgnoreCase("user_new_facility_booking")) {
                // User and admin facility bookings open different screens but both pass the id as
                // "facility_id".
                intent = new Intent(getApplicationContext(), FacilityBookedDetailActivity.class);
                if (data.containsKey("facility_booking_id")) {
                    this.facilityBookingId = data.get("facility_booking_id").toString();
                    intent.putExtra("facility_id", this.facilityBookingId);
                }
            } else if (notification_type.equalsIgnoreCase("admin_new_facility_booking")) {
                intent = new Intent(getApplicationContext(), AdminFacilityBookedDetailActivity.class);
                if (data.containsKey("facility_booking_id")) {
                    this.facilityBookingId = data.get("facility_booking_id").toString();
                    intent.putExtra("facility_id", this.facilityBookingId);
                }
            } else if (notification_type.equalsIgnoreCase("user_new_invoice")) {
                intent = new Intent(getApplicationContext(), InvoiceDetailActivity.class);
                if (data.containsKey("invoice_id")) {
                    intent.putExtra("invoice_id", data.get("invoice_id").toString());
                }
            }
            else {
                // Unknown types fall back to the CRM screen; its CLEAR_TOP flag is later replaced,
                // because setFlags overwrites all flags when the task flags are applied.
                intent = new Intent(getApplicationContext(), CRMActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


            }
            // Every routed intent carries this marker, which also guarantees getExtras() is
            // non-null for the checks below.
            intent.putExtra("notification", "true");
            // A videocall_request message ends here with no broadcast and no visible notification,
            // although its row is already cached.
            if (!notification_type.equalsIgnoreCase("videocall_request")) {
                intent.putExtra("message", message);
                // notify the new notification
                Intent pushNotification = new Intent("pushNotification");
                // An empty local broadcast lets in-process listeners registered for
                // "pushNotification" refresh their lists; it carries no data.
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
                // TextUtils.isEmpty is true for both null and "", so either one takes the no-image
                // path.
                if (!TextUtils.isEmpty(image)) {
                    notificationHelper = new NotificationHelper(getApplicationContext());
                    // Intents without force_close get NEW_TASK, CLEAR_TOP, CLEAR_TASK and
                    // TASK_ON_HOME, so tapping starts a fresh task on the target screen; the
                    // update intent keeps no flags.
                    if (!intent.getExtras().containsKey("force_close") && !intent.getExtras().containsKey("userId")) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    }
                    notificationHelper.showNotification(title, message, created_at, intent, image);
                } else {
                    notificationHelper = new NotificationHelper(getApplicationContext());
                    if (!intent.getExtras().containsKey("force_close") && !intent.getExtras().containsKey("userId")) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    }
                    // Notifications without an image are only shown while the user is logged in
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE);
                    // The default is true, so if "Logout" was never written the notification
                    // without an image is not shown.
                    if (!preferences.getBoolean("Logout", true)) {
                        notificationHelper.showNotification(title, message, created_at, intent, null);
                    }
                }
            }
        }


    }

    @Override
    public void onSendError(String msgId, Exception exception) {
    }


    @Override
    public void onResponse(Object response) {
        // The cast assumes the response is a JSONObject; the details are stored only when "status"
        // exists and equals 1.
        JSONObject res = (JSONObject) response;
        if (res.has("status") && res.optInt("status") == 1) {
            // With recipientId "42", this stores "lorvarel-user-42" and "lorvarel-channel-42".
            userSession.setQuickRTCDetails("lorvarel-user-" + recipientId, "lorvarel-channel-" + recipientId);
            // initemm runs only after the call details are saved, and it relies on the application
            // context being LorvarelApplication.
            LorvarelApplication myApplication = (LorvarelApplication) this.getApplicationContext();
            myApplication.initemm();
        }


    }

    /**
     * Failed requests are ignored without any retry or logging.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }


}
