/*
 * Shows the password form in change-password mode. onCreate sets the toolbar up as the action bar
 * but hides it, and puts the visible title in a separate text view. It then hands the caller's
 * mobile number to a ResetPasswordFragment. The fragment is added only on first creation. After
 * recreation, the instance the fragment manager restored gets its source screen and arguments set
 * again. The back key and the home arrow both just close the activity.
 */
package com.lorvarel.godrej_properties.SignUp.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.lorvarel.godrej_properties.R;

import app.form.listeners.ResetPasswordFragment;

public class ChangePasswordActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        // The toolbar stays configured as the action bar while hidden, so only toolbarTitleTXT
        // shows a title.
        toolbar.setVisibility(View.GONE);
        TextView toolbarTitleTXT = (TextView) findViewById(R.id.toolbarTitleTXT);
        toolbarTitleTXT.setText("Change Password");
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // A recreated activity gives its restored form the same source screen.
        ResetPasswordFragment resetPasswordFragment = savedInstanceState == null ? new ResetPasswordFragment()
                : (ResetPasswordFragment) fragmentManager.findFragmentById(R.id.passwordContainer);
        resetPasswordFragment.sourceScreen = "ChangePasswordActivity";
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras, because a missing bundle throws here. A missing
        // "mobileno" key only makes mobileNumber null.
        String mobileNumber = bundle.getString("mobileno");
        // A fresh bundle replaces the incoming extras, so the fragment sees only these two keys,
        // with the number renamed to "mobileNumber".
        bundle = new Bundle();
        bundle.putString("mobileNumber", mobileNumber);
        bundle.putString("change_password", "true");
        resetPasswordFragment.setArguments(bundle);
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.passwordContainer, resetPasswordFragment).commit();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home arrow closes the screen, but the call still falls through to super, whose
            // result is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
