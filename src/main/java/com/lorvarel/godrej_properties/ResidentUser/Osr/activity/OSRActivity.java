/*
 * Shows the OSR booking screen inside a custom toolbar and hosts OsrBookingFragment in the
 * mOsrContainer view. The back key, the toolbar up arrow and a Refreshable refresh all lead to
 * onBackPressed, which redirects to MySocietyActivity instead of simply finishing.
 */
package com.lorvarel.godrej_properties.ResidentUser.Osr.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import app.callback.Refreshable;
import app.osr.ui.OsrBookingFragment;

public class OSRActivity extends AppCompatActivity implements Refreshable {

    @Override
    public void onRefresh() {
        // A refresh is handled as leaving the screen, through the same redirect as back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {


        // Super is not called, so this does not just finish; with CLEAR_TOP, an existing
        // MySocietyActivity in the task is reused and activities above it, this one included, are
        // removed. The extras pass item position 0 and the module name.
        Intent i = new Intent(this, MySocietyActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("crmItemPosition",0);
        i.putExtra("moduleName",  "Concierge Services");
        startActivity(i);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_osr);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden so only the layout's toolbarTitleTXT text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        TextView mTxt = findViewById(R.id.toolbarTitleTXT);
        mTxt.setText("Services");
        SharedPreferences sharedPreferences = getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            OsrBookingFragment bookingFragment = new OsrBookingFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager == null) {
                throw null;
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.mOsrContainer, bookingFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // This is the up arrow enabled in onCreate, so it redirects exactly as back does.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
