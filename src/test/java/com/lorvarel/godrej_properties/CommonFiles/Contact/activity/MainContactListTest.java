/*
 * Runs MainContactListActivity under Robolectric against PhoneContacts, registered under the
 * Contacts authority, so every contacts query the screen makes is answered by the in-test
 * provider. open() installs the provider, grants READ_CONTACTS, builds the activity and lets its
 * loading finish; the tests then read the list through the adapter and row(). They tick boxes
 * through each row's holder and check the result intent the screen leaves. The permission test
 * builds the activity without open(), so the permission is never granted and the request path runs
 * instead.
 */
package com.lorvarel.godrej_properties.CommonFiles.Contact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.contacts.adapter.ContactListAdapter;
import app.society.model.Attachment;

/**
 * Picking contacts from the phone's contacts (a provider with three people, one without a number):
 * the list with its letter headers, the search, the ticked ones handed back, and the screen closing
 * when the contacts may not be read.
 */
@RunWith(RobolectricTestRunner.class)
public class MainContactListTest {

    /** The phone's contacts: Anita and Arjun with mobiles, Bela with none. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers only two URIs. Contacts.CONTENT_URI gets all three people. Phone.CONTENT_URI
         * gets one phone row picked by the first selection argument: "1" gives Anita's mobile, and
         * any other id gives the home number of contact 2. Every other URI gets null. The phone
         * lookup relies on the contact id arriving as args[0].
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                // Bela's has_phone_number is "0", so the tests expect her left out: one "A" header
                // plus Anita and Arjun gives the count of 3.
                MatrixCursor people = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number", "photo_id"});
                people.addRow(new Object[]{1, "Anita Desai", "1", null});
                people.addRow(new Object[]{2, "Arjun Mehta", "1", null});
                people.addRow(new Object[]{3, "Bela Roy", "0", null});
                return people;
            }
            if (!uri.equals(Phone.CONTENT_URI)) {
                return null;
            }
            // data1, data2 and data3 are the library's Phone.NUMBER, TYPE and LABEL columns. LABEL
            // is null, so the type alone names the number, and TYPE_HOME is handed back as "Home".
            MatrixCursor rows = new MatrixCursor(new String[]{"_id", "data1", "data2", "data3", "contact_id"});
            rows.addRow(args[0].equals("1") ? new Object[]{11, "9820012345", Phone.TYPE_MOBILE, null, 1}
                    : new Object[]{12, "02226007777", Phone.TYPE_HOME, null, 2});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public MainContactListActivity open() throws InterruptedException {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainContactListActivity activity = Robolectric.buildActivity(MainContactListActivity.class).setup().get();
        // Each round idles the main looper and sleeps 10 ms, so time passes for work done off the
        // looper. There are at most 300 rounds, about 3 s. The loop stops early only at 4 rows, so
        // with the 3 rows these contacts give every round runs, and loading has settled before any
        // assertion.
        for (int i = 0; i < 300 && activity.adapter.getCount() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    /** The row's views; the adapter gives them the contact's id, so they are reached through its holder. */
    public ContactListAdapter.ViewHolder row(MainContactListActivity activity, int position) {
        // A null convertView asks the adapter for a fresh row bound to this position, not a
        // recycled one.
        return (ContactListAdapter.ViewHolder) activity.adapter.getView(position, null, activity.contactList).getTag();
    }

    @Test
    public void theTickedContactsAreHandedBack() throws InterruptedException {
        MainContactListActivity activity = open();
        // a header row for the letter, then the people with a number
        assertEquals(3, activity.adapter.getCount());
        // Position 0 is the letter header, an Attachment whose title is the letter; both people
        // file under "A".
        assertEquals("A", ((Attachment) activity.adapter.getItem(0)).title);
        // The name view shows the name and the number on two lines.
        assertEquals("Anita Desai\n9820012345", row(activity, 1).nameView.getText().toString());
        assertEquals(View.GONE, activity.loadingText.getVisibility());

        // Row 2 is Arjun. Ticking him adds one selection, which the done button shows as a count:
        // "Done (1)".
        row(activity, 2).checkBox.setChecked(true);
        assertEquals("Done (1)", activity.doneButton.getText().toString());
        activity.doneButton.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries three parallel lists (names, phones, labels), so index 0 of each
        // describes the same ticked contact.
        assertEquals("Arjun Mehta", shadowOf(activity).getResultIntent().getStringArrayListExtra("names").get(0));
        assertEquals("02226007777", shadowOf(activity).getResultIntent().getStringArrayListExtra("phones").get(0));
        assertEquals("Home", shadowOf(activity).getResultIntent().getStringArrayListExtra("labels").get(0));
    }

    @Test
    public void theSearchNarrowsTheListAndUntickingDropsAContact() throws InterruptedException {
        MainContactListActivity activity = open();
        // The filter ignores case: "ANITA" keeps only Anita's row and drops the header, leaving 1.
        activity.searchText.setText("ANITA");
        assertEquals(1, activity.adapter.getCount());

        CheckBox tick = row(activity, 0).checkBox;
        tick.setChecked(true);
        // Unticking must remove the name added by the tick, leaving the selection empty rather
        // than holding a stale entry.
        tick.setChecked(false);
        assertEquals(new ArrayList<String>(), activity.selectedNames);
        activity.searchText.setText("");
        // Clearing the search brings back the header and both people.
        assertEquals(3, activity.adapter.getCount());
        // Nothing was handed back, so the result code stays at its canceled default.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutTheContactsPermissionTheScreenSaysSoAndCloses() {
        ActivityController<MainContactListActivity> controller = Robolectric.buildActivity(MainContactListActivity.class).setup();
        MainContactListActivity activity = controller.get();
        // setup() asks for READ_CONTACTS because it was never granted.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Feeds the denial back with the screen's own request code, as the system would after the
        // user refuses.
        activity.onRequestPermissionsResult(MainContactListActivity.CONTACTS_REQUEST,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the dialog's button posted before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
