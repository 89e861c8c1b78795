/*
 * Picks the first fragment shown in the login container from the launching intent; later fragment
 * changes happen in the fragments themselves.
 */
package com.lorvarel.godrej_properties.Home.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lorvarel.godrej_properties.R;

import app.form.listeners.OtpGenerateFragment;
import app.login.ui.LoginFragment;

/**
 * The login host. Its container holds the login screen, or the OTP screen when the start sends
 * "FromSplashOtpFragment" (an account whose number is not verified); the login, OTP, reset and
 * sign-up screens replace one another in R.id.container.
 */
public class IndexActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // Only on first creation; after a rotation the fragment manager restores whichever screen
        // was showing, so it is not reset to the first.
        if (savedInstanceState == null) {
            // Only the key's presence counts; its value is never read.
            Fragment first = getIntent().hasExtra("FromSplashOtpFragment") ? new OtpGenerateFragment() : new LoginFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, first).commit();
        }
    }
}
