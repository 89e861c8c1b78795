/*
 * Hosts the polls screen under a toolbar headed with the polls string. It reads a POLL_TYPE string
 * from the launching intent and passes it on unchanged as a fragment argument under the same key.
 * It shows a PollsFragment in the list container, handing the fragment the support FragmentManager
 * through a public field before the transaction runs. The up arrow calls onBackPressed.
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
import polls.ui.PollsFragment;

public class CreatePollsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice_list_polls);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        TextView toolbarTitleTXT = (TextView) findViewById(R.id.toolbarTitleTXT);
        toolbarTitleTXT.setText(R.string.polls);
        // If the launcher sent no POLL_TYPE extra this is null, and the null is stored in the
        // arguments as is. The fragment then finds the key with no value.
        String pollType = getIntent().getStringExtra("POLL_TYPE");
        Bundle oBundle = new Bundle();
        FragmentManager mFragmentManager = getSupportFragmentManager();
        PollsFragment pollsFragment = new PollsFragment();
        oBundle.putString("POLL_TYPE",pollType);
        pollsFragment.setArguments(oBundle);
        // Set before the commit, so the fragment already holds the manager when it is attached.
        pollsFragment.fragmentManager = mFragmentManager;
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.ContainerList, pollsFragment, null);
        mFragmentTransaction.commit();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
