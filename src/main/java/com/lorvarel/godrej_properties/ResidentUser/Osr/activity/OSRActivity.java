package com.lorvarel.godrej_properties.ResidentUser.Osr.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import c.b.k.l_2;
import c.n.d.a0;
import c.n.d.a_2;
import c.n.d.r;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import app.callback.Refreshable;
import app.osr.ui2.OsrBookingFragment;

/**
 * Back, refresh and the home item all leave this screen through MySocietyActivity rather than the
 * default back behaviour.
 */
public class OSRActivity extends l_2 implements Refreshable {

    @Override
    public void onRefresh() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {


        // Super is not called. With CLEAR_TOP, if MySocietyActivity is already on the stack, every
        // activity above it, including this one, is cleared instead of a new copy being stacked.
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
        T(toolbar);
        Q().n(true);
        Q().o(false);
        Q().q(R.drawable.back_new);
        Q().t(null);
        TextView mTxt = findViewById(R.id.toolbarTitleTXT);
        mTxt.setText("Services");
        SharedPreferences sharedPreferences = getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Only on first creation; after recreation the restored fragment is reused, so adding
        // again would duplicate it.
        if (savedInstanceState == null) {
            OsrBookingFragment mFrag1 = new OsrBookingFragment();
            r fragmentManager = L();
            if (fragmentManager == null) {
                throw null;
            }
            a0 fragmentTransaction = new a_2(fragmentManager);
            fragmentTransaction.b(R.id.mOsrContainer, mFrag1);
            fragmentTransaction.e();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                f.a();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
