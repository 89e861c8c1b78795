/*
 * Hosts the quarantine tracker screens in one fragment container under a bottom navigation bar,
 * opening on the quarantined units list. Choosing home, document or user starts CRMActivity with
 * clear-top and finishes this activity, passing a "menu_item_clicked" extra for document and user.
 * Back from the aging fragment swaps the units list back in, and back from anywhere else returns
 * home.
 */
package com.lorvarel.godrej_properties.ResidentUser.CovidTracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.R;

import app.ui.util.DateTimeUtils;
import app.covid.fragments.QuarantinedUnitsFragment;
import app.covid.fragments.QuarantinedAgingFragment;
import app.covid.listeners.BackButtonListener;
import app.core.FeatureFlags;

public class CovidTrackerActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener{

    public BottomNavigationView bottomNavigation;
    public ImageView backButton;

    public CovidTrackerActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_tracker);

        backButton = findViewById(R.id.ivBack);

        bottomNavigation = findViewById(R.id.bottom_navigation);
        DateTimeUtils.disableShiftMode(bottomNavigation);
        DateTimeUtils.resizeNavIcons(bottomNavigation, this);

        if(FeatureFlags.quarantineTrackerAccess){
            bottomNavigation.getMenu().findItem(R.id.action_quarantine_tracker).setVisible(true);
        } else {
            bottomNavigation.getMenu().findItem(R.id.action_quarantine_tracker).setVisible(false);
        }

        bottomNavigation.setOnNavigationItemSelectedListener(this);
        // A null tint list makes the bar draw each icon in its own colors instead of tinting it by
        // state.
        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.getMenu().findItem(R.id.action_quarantine_tracker).setChecked(true);

        backButton.setOnClickListener(new BackButtonListener(CovidTrackerActivity.this));

        // The fragment is added only on a fresh start, because on recreation the fragment manager
        // restores the existing one and a second add would stack a duplicate in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.crmContainer, new QuarantinedUnitsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        // The tracker item itself matches no case, so selecting it does nothing, but returning
        // true still shows it as selected.
        switch (item.getItemId()){
            case R.id.action_home:
                intent = new Intent(CovidTrackerActivity.this, CRMActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case R.id.action_document:
                intent = new Intent(CovidTrackerActivity.this, CRMActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // CRMActivity gets this string value to tell which tab was chosen, while the home
                // case sends no extra.
                intent.putExtra("menu_item_clicked", "isActionDocumentClicked");
                startActivity(intent);
                finish();
                break;

            case R.id.action_user:
                intent = new Intent(CovidTrackerActivity.this, CRMActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("menu_item_clicked", "isActionUserClicked");
                startActivity(intent);
                finish();
                break;
        }
        return true;
    }

    // From the aging view go back to the units list; otherwise return to the home screen.
    @Override
    public void onBackPressed() {
        if(getSupportFragmentManager().findFragmentById(R.id.crmContainer) instanceof QuarantinedAgingFragment){
            // The swap is not added to the back stack, so a further back press takes the else
            // branch and returns home.
            getSupportFragmentManager().beginTransaction().replace(R.id.crmContainer, new QuarantinedUnitsFragment()).commit();
        } else {
            Intent intent = new Intent(CovidTrackerActivity.this, CRMActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
