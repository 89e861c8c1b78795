package com.lorvarel.godrej_properties.ResidentUser.Notice.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import c.b.k.l_2;
import c.n.d.a0;
import c.n.d.r;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Polls.fragment.PollsFragment;

/**
 * Hosts PollsFragment in ContainerList, passing on the poll type chosen by the caller.
 */
public class CreatePollsActivity extends l_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice_list_polls);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        T(toolbar);
        Q().n(true);
        Q().o(false);
        Q().q(R.drawable.back_new);
        Q().t(null);
        TextView toolbarTitleTXT = (TextView) findViewById(R.id.toolbarTitleTXT);
        toolbarTitleTXT.setText(R.string.polls);
        // Null when the caller set no POLL_TYPE extra. The value is forwarded as it is, under the
        // same key.
        String radioButtonItems = getIntent().getStringExtra("POLL_TYPE");
        Bundle oBundle = new Bundle();
        r mFragmentManager = L();
        PollsFragment pollsFragment = new PollsFragment();
        oBundle.putString("POLL_TYPE",radioButtonItems);
        // Arguments are set before the transaction attaches the fragment, so they are already in
        // place when it is added.
        pollsFragment.F0(oBundle);
        pollsFragment.fragmentManager = mFragmentManager;
        mFragmentManager = L();
        a0 mFragmentTransaction = new c.n.d.a_2(mFragmentManager);
        mFragmentTransaction.j(R.id.ContainerList, pollsFragment, null);
        mFragmentTransaction.e();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                f.a();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
