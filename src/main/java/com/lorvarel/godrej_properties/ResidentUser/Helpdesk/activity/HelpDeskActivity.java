/*
 * Shows the helpdesk screen. It installs the layout's toolbar as the action bar with a custom back
 * icon and writes the heading into a separate title view. On first creation it adds a
 * CreateComplaintFragment to the helpdesk container. The toolbar's up arrow goes to the back
 * dispatcher, so it behaves like the system back key.
 */
package com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvarel.godrej_properties.R;
import app.complaint.CreateComplaintFragment;

public class HelpDeskActivity extends AppCompatActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desk);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar's own title is hidden, so the visible heading comes only from the
        // toolbarTitleTXT view set below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        TextView toolbarTitleTXT = (TextView) findViewById(R.id.toolbarTitleTXT);
        toolbarTitleTXT.setText("Helpdesk");
        // After a configuration change the FragmentManager restores the fragment it already holds.
        // Adding one only when there is no saved state keeps a single complaint form in the
        // container.
        if (savedInstanceState == null) {
            CreateComplaintFragment complaintFragment = new CreateComplaintFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
            mFragmentTransaction.add(R.id.mHelpDeskContainer, complaintFragment);
            mFragmentTransaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getOnBackPressedDispatcher().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
