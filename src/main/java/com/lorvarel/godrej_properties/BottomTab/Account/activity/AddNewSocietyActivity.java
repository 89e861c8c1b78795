/*
 * Sets up a toolbar with a back arrow and a title view, then hosts a SocietyDetailFragment in the
 * societyContainer view. On first creation a new form is committed. After recreation the framework
 * has already restored one, so the activity looks it up and only sets its source fields again. The
 * back key finishes the activity, and the toolbar arrow is routed into the back dispatcher.
 */
package com.lorvarel.godrej_properties.BottomTab.Account.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.lorvarel.godrej_properties.R;

import app.account.personal.SocietyDetailFragment;

/**
 * Hosts the society form in sourceMode 0, with this class's simple name, "AddNewSocietyActivity",
 * as its sourceScreen.
 */
public class AddNewSocietyActivity extends AppCompatActivity {

    public TextView toolbarTitle;
    public String tag = AddNewSocietyActivity.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_society);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden and cleared, so the text shown comes from toolbarTitleTXT
        // instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);

        toolbarTitle = findViewById(R.id.toolbarTitleTXT);
        toolbarTitle.setText("Add Society");

        LinearLayout container = findViewById(R.id.societyContainer);

        // A recreated activity gives its restored form the same source fields.
        SocietyDetailFragment fragment = savedInstanceState == null ? new SocietyDetailFragment()
                : (SocietyDetailFragment) getSupportFragmentManager().findFragmentById(R.id.societyContainer);

        toolbarTitle.setText("Project Details");

        // Both fields are set before the commit below, so a new form already has them when the
        // transaction runs.
        fragment.sourceMode = 0;
        fragment.sourceScreen = tag;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only the first onCreate commits a form into societyContainer; a recreated activity keeps the restored one.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.societyContainer, fragment);
            transaction.commit();
        }


    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The arrow goes through the back dispatcher, so back callbacks registered with it
                // get the event before the default back behavior runs.
                this.getOnBackPressedDispatcher().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
