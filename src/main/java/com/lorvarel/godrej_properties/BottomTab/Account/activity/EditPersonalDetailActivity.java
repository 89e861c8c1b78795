/*
 * Hosts the personal-details edit form and an OTP screen in one container and switches between
 * them on back. onCreate adds the edit form. handleBack checks which fragment the container holds
 * and either swaps to the other screen or leaves for CRMActivity with a marker extra.
 * showOtpFragment reads the contact number from userSession, so userSession must be set in
 * onCreate before any back press can reach it. The back key and the toolbar arrow both go through
 * handleBack.
 */
package com.lorvarel.godrej_properties.BottomTab.Account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.R;

import app.account.personal.EditPersonalInfoFragment;
import app.form.listeners.OtpGenerateFragment;
import app.prefs.AppPreferences;

public class EditPersonalDetailActivity extends AppCompatActivity {
    public AppPreferences userSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        ((TextView) findViewById(R.id.toolbarTitleTXT)).setText(R.string.edit_personal_details);
        userSession = new AppPreferences(getApplicationContext());
        FragmentManager fm = getSupportFragmentManager();
        EditPersonalInfoFragment editPersonalInfoFragment = new EditPersonalInfoFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.personalInfoEditContainer, editPersonalInfoFragment);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The arrow does the same as the back key, but the method still returns the superclass
        // result rather than true.
        if (item.getItemId() == android.R.id.home) {
            handleBack();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaves for CRMActivity only while the edit form is what the container holds; an OTP screen
     * is replaced by the edit form, and any other content, or an empty container, is replaced by
     * a fresh OTP screen instead.
     */
    public final void handleBack() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.personalInfoEditContainer);
        if (fragment instanceof OtpGenerateFragment) {
            // commitAllowingStateLoss lets the swap run even after the activity has saved its
            // state; such a change can be lost if that state is later restored.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.personalInfoEditContainer, new EditPersonalInfoFragment())
                    .commitAllowingStateLoss();
        } else if (!(fragment instanceof EditPersonalInfoFragment)) {
            showOtpFragment();
        } else {
            Intent intent = new Intent(getApplicationContext(),CRMActivity.class);
            // Same marker key and value that showOtpFragment puts into the OTP screen's
            // arguments.
            intent.putExtra("EditPersonalInformationFragment","EditPersonalInformationFragment");
            // With CLEAR_TOP, if CRMActivity is already in the task, the activities above it are
            // removed instead of a new copy being stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Replaces the container's content with a new OTP screen for the stored
     * contact number.
     */
    public final void showOtpFragment() {
        Fragment otpGenerateFragment = new OtpGenerateFragment();
        Bundle args = new Bundle();
        // The contact number stored in userSession is passed under mobileNumber for the OTP screen
        // to use.
        args.putString("mobileNumber", userSession.getContactNumber());
        args.putString("EditPersonalInformationFragment","EditPersonalInformationFragment");
        otpGenerateFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.personalInfoEditContainer, otpGenerateFragment, null);
        transaction.commitAllowingStateLoss();
    }
}
