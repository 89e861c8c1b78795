package com.lorvarel.godrej_properties.BottomTab.Account.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import c.b.k.l_2;
import c.n.d.a0;
import c.n.d.r;

import com.lorvarel.godrej_properties.R;

import app.account.personal.SocietyDetailFragment;

/**
 * This is the activity to add society to the user account.
 */
public class OnBoardActivity extends l_2 {

    public String tag=OnBoardActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        T(toolbar);
        Q().o(false);
        Q().q(R.drawable.back_new);
        Q().t(null);

        TextView toolbarTitle = findViewById(R.id.toolbarTitleTXT);
        // Form and title are set up only on first creation. After a recreation neither is done
        // here, so no second form is added.
        if (savedInstanceState == null) {
            //Adding Society Details
            SocietyDetailFragment addSociety = new SocietyDetailFragment();
            toolbarTitle.setText("Project Details");
            addSociety.screenMode = 0;
            // screenTag is "OnBoardActivity", the simple class name, so the form receives which
            // screen hosts it.
            addSociety.screenTag = tag;
            r fragmentManager = L();
            a0 transaction = new c.n.d.a_2(fragmentManager);
            transaction.b(R.id.mOnBoardContainer, addSociety);
            transaction.e();
        }
    }
}
