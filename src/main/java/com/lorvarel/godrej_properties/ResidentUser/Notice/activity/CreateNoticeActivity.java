/*
 * Hosts the notice-creation form under a toolbar with a back icon and the create_notice heading.
 * It builds a CreateNoticeFragment and hands it the activity's support FragmentManager through a
 * public field. It then places the fragment in the list container in one transaction. The up arrow
 * is forwarded to the back dispatcher.
 */
package com.lorvarel.godrej_properties.ResidentUser.Notice.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvarel.godrej_properties.R;
import app.notice.create.CreateNoticeFragment;

public class CreateNoticeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        TextView toolbarTitleTXT = (TextView) findViewById(R.id.toolbarTitleTXT);
        toolbarTitleTXT.setText(R.string.create_notice);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        CreateNoticeFragment createNoticeFragment = new CreateNoticeFragment();
        // The manager is given to the fragment before the transaction commits, so the field is
        // already set by the time the fragment is attached.
        createNoticeFragment.fragmentManager = mFragmentManager;
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // Replace rather than add, so whatever the container holds is swapped out. With a null
        // tag, the fragment can be found only by its container id.
        mFragmentTransaction.replace(R.id.ContainerList, createNoticeFragment, null);
        mFragmentTransaction.commit();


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
