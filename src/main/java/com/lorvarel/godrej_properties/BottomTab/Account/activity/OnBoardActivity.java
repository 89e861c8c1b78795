/*
 * Places a SocietyDetailFragment in mOnBoardContainer on first creation, with sourceMode 0 and
 * sourceScreen set to this class's simple name, and titles the toolbar "Project Details". The
 * toolbar's built-in title is hidden and a back icon is set. On recreation that block is skipped,
 * and the framework restores the form itself.
 */
package com.lorvarel.godrej_properties.BottomTab.Account.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.lorvarel.godrej_properties.R;

import app.account.personal.SocietyDetailFragment;

/**
 * This is the activity to add society to the user account.
 */
public class OnBoardActivity extends AppCompatActivity {

    public String tag=OnBoardActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);

        TextView toolbarTitle = findViewById(R.id.toolbarTitleTXT);
        if (savedInstanceState == null) {
            //Adding Society Details
            SocietyDetailFragment addSociety = new SocietyDetailFragment();
            toolbarTitle.setText("Project Details");
            // The fields are set before the commit, so the new form has them when it is attached.
            addSociety.sourceMode = 0;
            // sourceScreen is "OnBoardActivity", the simple class name, so the form receives which
            // screen hosts it.
            addSociety.sourceScreen = tag;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.mOnBoardContainer, addSociety);
            transaction.commit();
        }
    }
}
