/*
 * Drives the admin's create-event screen under Robolectric, with responses and stored data reached
 * through the inherited BackendCase helpers send, find, await and settle. The open helper puts the
 * admin's first and last name into prefs, builds the activity, waits until its society member list
 * holds three users and fills every text field. Each test therefore starts from a complete form,
 * then picks an audience and taps submit. The outcome is read back either from the events array of
 * /events.json through find or from the latest toast. Replacing the token in prefs after loading
 * makes only the submit fail, and send swaps a response before the activity is built.
 */
package com.lorvarel.godrej_properties.Admin.Event.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvarel.godrej_properties.Admin.AdminActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.network.BackendCase;

@RunWith(RobolectricTestRunner.class)
public class AdminCreateEventTest extends BackendCase {

    /**
     * The names go into prefs before the activity is built, so they are already there whenever the
     * screen reads them; the posted event's created_by is expected to be first and last name
     * joined by one space. Waiting for three society users keeps later audience taps from running
     * before the member list has loaded.
     */
    public AdminCreateEventActivty open() throws InterruptedException {
        prefs.setFirstName("Asha");
        prefs.setLastName("Rao");
        AdminCreateEventActivty activity = Robolectric.buildActivity(AdminCreateEventActivty.class).setup().get();
        await(() -> activity.societyUsers.size() == 3);
        activity.titleInput.setText("Summer fair");
        activity.descriptionInput.setText("Stalls and games for the children.");
        activity.venueInput.setText("Clubhouse");
        activity.startDateText.setText("2030-07-01");
        activity.endDateText.setText("2030-07-01");
        activity.startTimeText.setText("06:00 PM");
        activity.endTimeText.setText("09:00 PM");
        return activity;
    }

    @Test
    public void eventForEveryoneIsPostedAndTheAdminEventsOpen() throws Exception {
        AdminCreateEventActivty activity = open();
        activity.rsvpSwitch.setChecked(true);
        activity.allShareText.performClick();
        activity.submitText.performClick();
        // Posting is asynchronous, so the test polls until an activity has been started; peek
        // leaves the intent queued for getNextStartedActivity on the next line.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdminActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Events", next.getStringExtra("moduleName"));
        assertEquals(2, next.getIntExtra("AdminActivityPosition", 0));
        assertTrue(activity.isFinishing());
        // find returns the entry whose event_name matches, or null. The date and time fields are
        // expected as date, a T, then the 12-hour time: 2030-07-01 with 06:00 PM gives
        // 2030-07-01T06:00 PM. rsvp_action 1 goes with the checked switch and shared 0 with the
        // everyone choice.
        JSONObject event = find("/events.json", "events", "event_name", "Summer fair");
        assertNotNull(event);
        assertEquals("Clubhouse", event.getString("event_at"));
        assertEquals("2030-07-01T06:00 PM", event.getString("from_time"));
        assertEquals("2030-07-01T09:00 PM", event.getString("to_time"));
        assertEquals("Asha Rao", event.getString("created_by"));
        assertEquals("1", event.getString("rsvp_action"));
        assertEquals("0", event.getString("shared"));
        assertEquals("7", event.getString("id_society"));
    }

    @Test
    public void aRefusedEventIsToldAndItsProgressCloses() throws Exception {
        AdminCreateEventActivty activity = open();
        activity.allShareText.performClick();
        // The token is replaced only after the form has loaded, so the member fetch succeeds and
        // only the event post is refused. The server's message is expected as the toast, with the
        // progress dialog closed.
        prefs.setToken("expired-token");
        activity.submitText.performClick();
        await(() -> !activity.progressDialog.isShowing());
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitNamesTheFirstMissingFieldAndSendsNothing() throws Exception {
        AdminCreateEventActivty activity = open();
        activity.venueInput.setText("");
        activity.allShareText.performClick();
        activity.submitText.performClick();
        assertEquals("Please enter the venue.", ShadowToast.getTextOfLatestToast());
        activity.venueInput.setText("Clubhouse");
        // Setting shareType back to 0 undoes the earlier everyone choice directly, so this submit
        // reaches the sharing check with every field filled.
        activity.shareType = 0;
        activity.submitText.performClick();
        assertEquals("Please select one of the sharing option.", ShadowToast.getTextOfLatestToast());
        // groups chosen as the audience, but the list closed without a group
        activity.groupShareText.performClick();
        // The group dialog is built only after the tap, so the test waits for it to exist and show
        // before cancelling it.
        await(() -> activity.groupDialog != null && activity.groupDialog.isShowing());
        activity.groupDialog.cancel();
        // Clearing toasts makes the next assertion read a toast from this submit, not the
        // identical one left by the previous check.
        ShadowToast.reset();
        activity.submitText.performClick();
        assertEquals("Please select one of the sharing option.", ShadowToast.getTextOfLatestToast());
        // settle lets pending background work finish, so a null find afterwards shows that none of
        // the three submits posted the event.
        settle();
        assertNull(find("/events.json", "events", "event_name", "Summer fair"));
    }

    @Test
    public void everyoneCanBeChosenWhileNoMembersAreListed() throws Exception {
        // a society whose member list is still empty: no selection states are made
        send("PUT", "/minified_user_society.json", "{\"user_societies\": []}");
        // open is not used here because it waits for three members, which never arrive once the
        // list is emptied. The closing of the progress dialog marks the end of loading instead.
        AdminCreateEventActivty activity = Robolectric.buildActivity(AdminCreateEventActivty.class).setup().get();
        await(() -> !activity.progressDialog.isShowing());
        activity.allShareText.performClick();
        assertEquals(1, activity.shareType);
        assertTrue(activity.societyUsers.isEmpty());
    }
}
