package com.lorvarel.godrej_properties.ResidentUser.Notice.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import c.b.k.l_2;
import c.n.d.a0;
import c.n.d.r;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Notice.fragment.CreateNoticeFragment;

/**
 * Hosts CreateNoticeFragment in ContainerList under the create_notice title, using the same
 * toolbar setup as the other resident screens.
 */
public class CreateNoticeActivity extends l_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        T(toolbar);
        Q().n(true);
        Q().o(false);
        Q().q(R.drawable.back_new);
        Q().t(null);
        TextView toolbarTitleTXT = (TextView) findViewById(R.id.toolbarTitleTXT);
        toolbarTitleTXT.setText(R.string.create_notice);
        r mFragmentManager = L();
        CreateNoticeFragment createNoticeFragment = new CreateNoticeFragment();
        // The fragment is given the activity's manager reference before the transaction attaches
        // it.
        createNoticeFragment.fragmentManager = mFragmentManager;
        mFragmentManager = L();
        a0 mFragmentTransaction = new c.n.d.a_2(mFragmentManager);
        mFragmentTransaction.j(R.id.ContainerList, createNoticeFragment, null);
        mFragmentTransaction.e();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                f.a();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
