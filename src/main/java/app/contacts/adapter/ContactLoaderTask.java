/*
 * Reads device contacts on a background thread. Each contact with a phone number becomes an
 * Attachment from its first email and first phone row, and a heading entry with id "99999" is
 * inserted whenever the name's first letter changes. Entries gather in pendingContacts, which is
 * shared with the UI thread. Each cursor row publishes progress, and onProgressUpdate moves
 * entries into the adapter's allContacts once 100 or more are waiting, then reapplies the current
 * filter. onPostExecute moves the rest, hides the progress text and hands the names list to the
 * context, which must implement ContactLoadListener.
 */
package app.contacts.adapter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.contacts.adapter.listener.ContactLoadListener;
import app.society.model.Attachment;
import app.util.UrlBuilder;

public class ContactLoaderTask extends AsyncTask<String, Void, Void> {
    /**
     * Contact names and heading letters in the order found; replaced with a new list when the
     * query returns rows.
     */
    public ArrayList<String> names = new ArrayList();
    public Context context;
    public ContactListAdapter adapter;
    public ContactLoadListener listener;
    /**
     * Written on the background thread and drained on the UI thread; both sides synchronize on
     * this list.
     */
    public ArrayList<Attachment> pendingContacts;
    /**
     * processedCount counts every cursor row, including skipped ones, and totalCount is the row
     * count; together they form the "processed/total" progress.
     */
    public int processedCount, totalCount;
    /**
     * Left null unless the caller sets it; while null, no progress is shown.
     */
    public TextView progressText;

    public ContactLoaderTask(Context context, ContactListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
        pendingContacts = new ArrayList<Attachment>();
        processedCount = totalCount = 0;
        progressText = null;
    }

    /**
     * params[0] is the display-name LIKE argument, used as given with no wildcards added: "Jo%"
     * matches names starting with Jo, and an empty string loads all contacts.
     */
    @Override
    public Void doInBackground(String... params) {
        ContentResolver contentResolver = context.getContentResolver();

        Uri contentUri = ContactsContract.Contacts.CONTENT_URI;

        final String WHERE_CLAUSE = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?";
        // Sorting by name keeps names with the same first letter together, so the heading logic
        // below normally emits one heading per letter.
        final String ORDER_BY = ContactsContract.Contacts.DISPLAY_NAME + " ASC";

        Cursor cursor = params[0].length() > 0 ?
                contentResolver.query(contentUri,
                        new String[]{ContactsContract.Contacts._ID,
                                ContactsContract.Contacts.DISPLAY_NAME,
                                ContactsContract.Contacts.HAS_PHONE_NUMBER,
                                ContactsContract.Contacts.PHOTO_ID
                        },
                        WHERE_CLAUSE,
                        new String[]{params[0]},
                        ORDER_BY) :
                contentResolver.query(contentUri,
                        new String[]{ContactsContract.Contacts._ID,
                                ContactsContract.Contacts.DISPLAY_NAME,
                                ContactsContract.Contacts.HAS_PHONE_NUMBER,
                                ContactsContract.Contacts.PHOTO_ID
                        },
                        null,
                        null,
                        ORDER_BY);
        totalCount = cursor.getCount();
        if (cursor.moveToFirst()) {
            names = new ArrayList<String>();
            names.clear();
            // First letter of the last contact added; starting empty makes the first contact
            // always get a heading.
            String prevChar = "";
            // phone row id, type label and number of the current contact's first phone row
            String phoneId = "", label = "", phone = "";
            do {
                String id, name, email;
                Integer hasPhone;
                // Contacts without a phone number are skipped but still counted in processedCount.
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    hasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    Uri uri = null;
                    try {
                        // Points at the contact's photo subdirectory without checking that a photo
                        // exists; the adapter falls back to a default image when nothing loads.
                        uri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                Long.parseLong(id)), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
                    } catch (Exception e) {
                    }


                    // Email address
                    Cursor emailCursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
                    // Only the first email row is used; email stays null when there is none.
                    if (emailCursor != null && emailCursor.moveToFirst()) {
                        email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    } else {
                        email = null;
                    }
                    if (emailCursor != null) {
                        emailCursor.close();
                    }

                    // Mobile number
                    if (hasPhone > 0) {
                        Cursor mobileCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                                new String[]{id}, null);
                        // Only the contact's first phone row is used.
                        if (mobileCursor != null && mobileCursor.moveToFirst()) {
                            phoneId = mobileCursor.getString(mobileCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));

                            String phoneName = mobileCursor.getString(mobileCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
                            int phoneType = mobileCursor.getInt(mobileCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                            label = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), phoneType, phoneName);
                            phone = mobileCursor.getString(mobileCursor.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER));

                            names.add(name);

                            // Headings go into pendingContacts before the contact, while names
                            // gets the name first. For sorted "Alice", "Amy", "Bob",
                            // pendingContacts holds A, Alice, Amy, B, Bob and names holds Alice,
                            // A, Amy, Bob, B.
                            String c = name.substring(0, 1);
                            if (!c.equals(prevChar)) {
                                names.add(c);
                                synchronized (pendingContacts) {
                                    pendingContacts.add(
                                            new Attachment("99999",
                                                    c,
                                                    "",
                                                    "",
                                                    "",
                                                    null));
                                }
                                prevChar = c;
                            }

                            synchronized (pendingContacts) {
                                pendingContacts.add(
                                        new Attachment(UrlBuilder.buildId(phoneId, 1),
                                                name,
                                                phone,
                                                label,
                                                email,
                                                uri));
                            }
                        }
                        if (mobileCursor != null) {
                            mobileCursor.close();
                        }
                    }
                }
                processedCount++;
                // Fires for every row; onProgressUpdate moves entries across only once at least
                // 100 are pending.
                publishProgress();
            }
            while (cursor.moveToNext());
        }
        cursor.close();

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // Runs on the UI thread after the loop and moves whatever is left, however few, then
        // reapplies the adapter's current filter.
        adapter.allContacts.items.addAll(pendingContacts);
        adapter.filter(adapter.filterText);
        pendingContacts.clear();
        if (progressText != null) {
            progressText.setText("");
            progressText.setVisibility(View.GONE);
        }
        // The context must implement ContactLoadListener, or this cast throws.
        listener = (ContactLoadListener) context;
        listener.onContactsLoaded(names);
    }

    @Override
    public void onProgressUpdate(Void... values) {
        synchronized (pendingContacts) {
            // Heading entries count toward the 100. With 100 pending, all are moved and the list
            // redraws; the progress prefix carries processedCount, and totalCount and ")" are
            // passed to UrlBuilder.buildProgress.
            if (pendingContacts.size() >= 100) {
                adapter.allContacts.items.addAll(pendingContacts);
                adapter.filter(adapter.filterText);
                pendingContacts.clear();
                if (progressText != null) {
                    progressText.setVisibility(View.VISIBLE);
                    String progress = UrlBuilder.buildProgress(
                            new StringBuilder().append("Loading...(").append(processedCount).append("/"), totalCount, ")");
                    progressText.setText(progress);
                }
            }
        }
    }
}
