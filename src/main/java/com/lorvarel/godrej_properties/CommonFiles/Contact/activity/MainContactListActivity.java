/*
 * Lets the user tick phone contacts and returns them when the screen closes. onCreate builds an
 * empty adapter, hooks up the search box and the Done button, sets an empty starting result, and
 * loads the contacts once the read-contacts permission is held or granted. updateSelectedContacts
 * rewrites the result from the three selected lists, so once it has run after a change, Done only
 * has to finish.
 */
package com.lorvarel.godrej_properties.CommonFiles.Contact.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import app.callback.MarkerCallback;
import app.contacts.adapter.ContactListAdapter;
import app.contacts.adapter.ContactLoaderTask;
import app.contacts.adapter.FinishOnClickListener;
import app.contacts.adapter.listener.ContactLoadListener;
import app.society.model.AttachmentList;

/**
 * Picks contacts from the phone: lists those with a number under letter headers (ContactLoaderTask),
 * narrows them by the search text, and hands the ticked ones back as the result, in the order
 * ticked, under "names", "phones" and "labels" (parallel lists). Without the contacts permission
 * it explains and closes.
 */
public class MainContactListActivity extends AppCompatActivity implements MarkerCallback, ContactLoadListener, View.OnClickListener {

    /**
     * Request code for the contacts permission; onRequestPermissionsResult ignores answers that
     * carry any other code.
     */
    public static final int CONTACTS_REQUEST = 105;

    /**
     * The three lists are parallel: the same index holds one contact's phone, name and label, so
     * they must grow and shrink together.
     */
    public final ArrayList<String> selectedPhones = new ArrayList<>();
    public final ArrayList<String> selectedNames = new ArrayList<>();
    public final ArrayList<String> selectedLabels = new ArrayList<>();

    public ContactListAdapter adapter;
    public ListView contactList;
    public TextView loadingText, doneButton;
    public EditText searchText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        contactList = findViewById(R.id.mContactList);
        loadingText = findViewById(R.id.mContactsLoading);
        doneButton = findViewById(R.id.mContactsDone);
        searchText = findViewById(R.id.mSearchContact);

        adapter = new ContactListAdapter(this, new AttachmentList());
        adapter.activity = this;
        contactList.setAdapter(adapter);
        doneButton.setOnClickListener(this);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke using the field's full current text rather than the
                // change.
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs before any contact loads, so the button shows a count of 0 and the result starts as
        // RESULT_CANCELED with empty lists.
        updateSelectedContacts();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            // Loading waits for the permission answer in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_REQUEST);
        }
    }

    public void loadContacts() {
        ContactLoaderTask task = new ContactLoaderTask(this, adapter);
        task.progressText = loadingText;
        task.execute("");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CONTACTS_REQUEST) {
            return;
        }
        // An empty grantResults, which happens when the request is interrupted, counts as a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            // The dialog can't be dismissed with back or a tap outside, so OK is the only way out,
            // and its listener closes the screen.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.contacts_permission_needed)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new FinishOnClickListener(this))
                    .show();
        }
    }

    @Override
    public void onContactsLoaded(ArrayList<String> names) {
        // An empty list keeps the label visible with the no-contacts text; otherwise the label is
        // hidden and cleared.
        loadingText.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        loadingText.setText(names.isEmpty() ? getString(R.string.no_contacts) : "");
    }

    /**
     * Shows how many are ticked and keeps them as the result.
     */
    public void updateSelectedContacts() {
        doneButton.setText(getString(R.string.contacts_done, selectedNames.size()));
        Intent data = new Intent();
        // Each list is copied, so later ticks don't change the stored result until this method
        // runs again.
        data.putStringArrayListExtra("names", new ArrayList<>(selectedNames));
        data.putStringArrayListExtra("phones", new ArrayList<>(selectedPhones));
        data.putStringArrayListExtra("labels", new ArrayList<>(selectedLabels));
        // With nothing ticked the caller gets RESULT_CANCELED, though the empty lists are still
        // attached.
        setResult(selectedNames.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mContactsDone) {
            // The result was already set by updateSelectedContacts, so finishing is enough to
            // deliver it.
            finish();
        }
    }
}
