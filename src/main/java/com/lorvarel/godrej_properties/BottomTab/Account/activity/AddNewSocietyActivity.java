package com.lorvarel.godrej_properties.BottomTab.Account.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import c.b.k.l_2;
import c.n.d.a0;
import c.n.d.r;

import com.lorvarel.godrej_properties.R;

import app.account.personal.SocietyDetailFragment;

/**
 * Hosts the society form in screenMode 0, with this class's simple name, "AddNewSocietyActivity",
 * as its screenTag.
 */
public class AddNewSocietyActivity extends l_2 {

    public TextView toolbarTitle;
    public String tag = AddNewSocietyActivity.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_society);
        Toolbar toolbar = findViewById(R.id.toolbar);
        T(toolbar);
        Q().n(true);
        Q().o(false);
        Q().q(R.drawable.back_new);
        Q().t(null);

        toolbarTitle = findViewById(R.id.toolbarTitleTXT);
        toolbarTitle.setText("Add Society");

        LinearLayout container = findViewById(R.id.societyContainer);

        SocietyDetailFragment fragment = new SocietyDetailFragment();

        // This overwrites the "Add Society" text set above, so "Project Details" is the title that
        // stays visible.
        toolbarTitle.setText("Project Details");

        fragment.screenMode = 0;
        fragment.screenTag = tag;

        r fragmentManager = L();
        // No saved-state check here, so every onCreate commits a new form into societyContainer.
        a0 transaction = new c.n.d.a_2(fragmentManager);
        transaction.b(R.id.societyContainer, fragment);
        transaction.e();


    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.f.a();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
