package com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import c.b.k.l_2;
import c.n.d.a0;
import c.n.d.r;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Helpdesk.fragment.CreateComplaintFragment;

/**
 * Helpdesk screen. The toolbar shows the back_new icon and a fixed "Helpdesk" title, and the body
 * is a CreateComplaintFragment in mHelpDeskContainer.
 */
public class HelpDeskActivity extends l_2{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desk);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        T(toolbar);
        Q().n(true);
        Q().o(false);
        Q().q(R.drawable.back_new);
        Q().t(null);
        TextView toolbarTitleTXT = (TextView) findViewById(R.id.toolbarTitleTXT);
        toolbarTitleTXT.setText("Helpdesk");
        // The fragment is added only when there is no saved state, so it is created once and not
        // again each time the activity is recreated.
        if (savedInstanceState == null) {
            CreateComplaintFragment customerFragment = new CreateComplaintFragment();
            r fragmentManager = L();
            a0 mFragmentTransaction = new c.n.d.a_2(fragmentManager);
            mFragmentTransaction.b(R.id.mHelpDeskContainer, customerFragment);
            mFragmentTransaction.e();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled here and reported as consumed; every other item
        // goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                f.a();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
