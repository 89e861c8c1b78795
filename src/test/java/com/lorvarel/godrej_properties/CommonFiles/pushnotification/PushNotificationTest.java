/*
 * Feeds data messages straight into the service's onMessageReceived and reads the outcome from
 * three places. stored() reads the local database's notification table, shown() reads the shadowed
 * NotificationManager, and tapped() reads the intent each notification would launch. signedIn()
 * sets the preferences the service checks, through prefs inherited from BackendCase, and the tests
 * flip single flags to see messages dropped. closeDatabase() closes the database after every test
 * and empties its static instance field.
 */
package com.lorvarel.godrej_properties.CommonFiles.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity.HelpDeskDetailViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.BackendCase;
import app.notification.dao.CachedComplaint;

/**
 * A push data message reaching PushNotificationGcmReceiver, the app's messaging service: kept in
 * the local database and shown when it is the signed-in, approved resident's, with the screen its
 * tap opens; the open home screen counts it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends BackendCase {

    /**
     * JUnit makes a new instance per test, so this is read afresh each time.
     */
    public Application app = RuntimeEnvironment.getApplication();
    public PushNotificationGcmReceiver service;

    /** The device as sign-in leaves it. */
    @Before
    public void signedIn() {
        // Approved, not logged out and user "101" are the three checks a message must pass; the
        // drop test breaks them one at a time.
        prefs.setIsApproved(true);
        prefs.setLogout(false);
        prefs.setUserId("101");
        service = Robolectric.setupService(PushNotificationGcmReceiver.class);
    }

    @After
    public void closeDatabase() {
        // Closing and then clearing the static instance leaves no closed database behind in it for
        // the next test.
        LorvarelDatabase.getInstance(app).close();
        LorvarelDatabase.instance = null;
    }

    public void receive(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Reads the arguments as key, value pairs: ("a", "1", "b", "2") gives {a=1, b=2}. A
        // repeated key keeps its later value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The sender address only satisfies the builder. Idling afterwards runs whatever the
        // service posted to the main looper, such as the open home screen's count update.
        service.onMessageReceived(new RemoteMessage.Builder("resident@fcm.example").setData(data).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public List<CachedComplaint> stored() {
        return LorvarelDatabase.getInstance(app).notificationDao().getAll();
    }

    public List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    public static Intent tapped(Notification notification) {
        // The shadow hands back the intent the PendingIntent would start, so the target screen and
        // its extras can be checked without tapping.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void theResidentsMessageIsKeptShownAndCountedAndItsTapOpensTheComplaint() {
        prefs.setGcmId("gcm-key-1");
        CRMActivity home = Robolectric.buildActivity(CRMActivity.class).setup().get();

        // The ntype "statuschangecomplaint" picks the helpdesk detail screen, and complaint_id
        // travels on into the tap's extras.
        receive("user_id", "101", "ntype", "statuschangecomplaint", "complaint_id", "1",
                "title", "Complaint updated", "message", "Your complaint is in progress", "created_at", "2024-06-01 10:00:00");

        assertEquals(1, stored().size());
        assertEquals("1", stored().get(0).complaintId);
        // The home screen built before the message shows the new count, "1", in its badge without
        // being reopened.
        assertEquals("1", home.notificationText.getText().toString());
        assertEquals(1, shown().size());
        assertEquals("Complaint updated", shadowOf(shown().get(0)).getContentTitle());
        Intent tap = tapped(shown().get(0));
        assertEquals(HelpDeskDetailViewActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("1", tap.getStringExtra("complaint_id"));
        // The tap also marks its launch with notification "true", a string, not a boolean.
        assertEquals("true", tap.getStringExtra("notification"));
    }

    @Test
    public void theUpdateMessageOpensTheUpdateScreenWithItsText() {
        // force_close arrives as the string "true". The tap intent carries it as a boolean extra,
        // while the database keeps it as the string.
        receive("user_id", "101", "ntype", "updateapp", "force_close", "true", "title", "Update", "message", "Version 1.0.2 is out");

        Intent tap = tapped(shown().get(0));
        assertEquals(UpdateAppActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("force_close", false));

        // Building the update screen from the tap's own intent proves the extras are enough for
        // its dialog to show the message text.
        UpdateAppActivity update = Robolectric.buildActivity(UpdateAppActivity.class, tap).setup().get();
        assertTrue(update.forceClose);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Version 1.0.2 is out", message.getText().toString());
        assertEquals("true", stored().get(0).forceClose);
    }

    @Test
    public void aMessageIsDroppedWhenItIsAnotherUsersOrTheDeviceIsSignedOutOrUnapproved() {
        // Three messages are each broken one way: a user id "202" that is not the signed-in "101",
        // a logged-out device, and an unapproved one. Each flag is restored before the next
        // change, so only one check fails each time.
        receive("user_id", "202", "ntype", "allnotices", "notice_id", "3", "title", "Notice", "message", "Water cut");
        prefs.setLogout(true);
        receive("user_id", "101", "ntype", "allnotices", "notice_id", "3", "title", "Notice", "message", "Water cut");
        prefs.setLogout(false);
        prefs.setIsApproved(false);
        receive("user_id", "101", "ntype", "allnotices", "notice_id", "3", "title", "Notice", "message", "Water cut");

        assertEquals(0, stored().size());
        assertEquals(0, shown().size());

        // a video call request is kept but not shown
        prefs.setIsApproved(true);
        // The video call type is the one case stored without being shown, so the table gains a row
        // while the notification list stays empty.
        receive("user_id", "101", "ntype", "videocall_request", "title", "Call", "message", "Incoming call");
        assertEquals(1, stored().size());
        assertEquals(0, shown().size());
    }
}
