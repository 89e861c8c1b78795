/*
 * Shows the call page in a ViewPager, titled with the webTitle that the application object holds
 * when this activity is created.
 */
package com.lorvarel.godrej_properties.ResidentUser.MyFlat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import app.call.pager.CallPagerAdapter;

/**
 * The home screen's "My Flat": the call page (CallPagerAdapter's one CallFragment) under the
 * title that the home screen leaves in the application object (webTitle).
 */
public class MyFlatActivity extends AppCompatActivity {

    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_flat);
        String title = ((LorvarelApplication) getApplicationContext()).webTitle;
        // A null webTitle leaves the activity's default title in place.
        if (title != null) {
            setTitle(title);
        }
        viewPager = findViewById(R.id.myFlatPager);
        // The pager's fragments are managed by this activity's support fragment manager.
        viewPager.setAdapter(new CallPagerAdapter(getSupportFragmentManager()));
    }
}
