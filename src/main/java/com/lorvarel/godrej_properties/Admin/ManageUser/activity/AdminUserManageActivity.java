/*
 * Hosts the admin's user-management screen: a toolbar, a tab bar built from three status titles,
 * and a ViewPager whose pages come from ManageUserPagerAdapter. onCreate builds the tabs, gives
 * the adapter the same titles and tab count, links pager swipes to the tab bar, and opens on the
 * page index passed in the launching intent. Back and the toolbar's up arrow both return to
 * AdminActivity with the Manage User module selected.
 */
package com.lorvarel.godrej_properties.Admin.ManageUser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.R;

import app.manageuser.pager.ManageUserPagerAdapter;
import app.manageuser.tabs.AdminTabSelectionListener;

public class AdminUserManageActivity extends AppCompatActivity {

    /**
     * Order matters: index 0 is the first tab and the first adapter page, and the intent's page
     * index refers to this order.
     */
    public String[] tabTitles = {"Pending User", "Approved User", "Rejected User"};

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Starting page read from the "AdminUserPosition" extra, meant to match a position in
     * tabTitles.
     */
    public int userPosition;

    @Override
    public void onBackPressed() {

        // CLEAR_TOP reuses an AdminActivity already in the back stack and removes the screens
        // above it, and finish() also drops this screen.
        Intent i = new Intent(this, AdminActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("AdminActivityPosition", 0);
        i.putExtra("moduleName", "Manage User");
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_board_admin);

        LinearLayout mLandingContainer = findViewById(R.id.mLandingContainer);

        tabLayout = findViewById(R.id.tab_layout);
        View colorView = findViewById(R.id.colorView);
        viewPager = findViewById(R.id.noticeBoardPager);
        Intent intent = getIntent();
        // getExtras() is used directly, so the activity has to be started with extras; if the key
        // is absent, Bundle.getInt gives 0, the first tab.
        userPosition = intent.getExtras().getInt("AdminUserPosition");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        ((TextView) this.findViewById(R.id.toolbarTitleTXT)).setText("Manage User");

        for (String s : tabTitles) {

            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(s);
            // the first added tab becomes the selected one
            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);

        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The tab count is read after the loop, so the adapter gets one page per title, three
        // here.
        ManageUserPagerAdapter adapter = new ManageUserPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), tabTitles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // This only takes effect once an adapter is set, so it must follow setAdapter, and it
        // follows the listener so the tab bar moves with it.
        viewPager.setCurrentItem(userPosition);
        // Registered last, so the initial selection made by setCurrentItem above is not reported
        // to this listener.
        tabLayout.setOnTabSelectedListener(new AdminTabSelectionListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow shares the back path, so it returns to AdminActivity rather than only
            // closing this screen.
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
