/*
 * Hosts the staff attendance fragment under a custom toolbar, and sets the listeners for the
 * toolbar's back control and its two action views. Both action listeners receive one
 * StaffActivityMenuHandler, which only carries this activity, so they can reach the activity and
 * its menu.
 */
package com.lorvarel.godrej_properties.BottomTab.Account.Staff;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorvarel.godrej_properties.R;

import app.staff.attendance.BackPressListener;
import app.staff.attendance.CreateStaffListener;
import app.staff.attendance.SearchStaffListener;
import app.staff.attendance.StaffAttendanceFragment;

/**
 * My Staff, opened from the account screen: the attendance of the flat's staff by month, with the
 * toolbar's actions to add a staff entry and to search the society's staff.
 */
public class MyStaffActivty extends AppCompatActivity {

    public Toolbar toolbar;
    /**
     * Set in onCreateOptionsMenu, so it is null until the menu has been created.
     */
    public Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_staff);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        findViewById(R.id.mBack).setOnClickListener(new BackPressListener(this));
        // Added only on the first create; after recreation the fragment manager restores the
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.myStaffContainer, new StaffAttendanceFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.my_staff_menu, menu);
        StaffActivityMenuHandler handler = new StaffActivityMenuHandler(this);
        // The listeners are set on the items' action views, not through onOptionsItemSelected, so
        // both items must have action views in my_staff_menu.
        menu.findItem(R.id.action_add_staff).getActionView().setOnClickListener(new CreateStaffListener(handler));
        menu.findItem(R.id.action_search_staff).getActionView().setOnClickListener(new SearchStaffListener(handler));
        return true;
    }

    /**
     * Hands the activity to the toolbar actions' listeners.
     */
    public static class StaffActivityMenuHandler {
        public final MyStaffActivty activity;

        public StaffActivityMenuHandler(MyStaffActivty activity) {
            this.activity = activity;
        }
    }
}
