/*
 * The tab titles come from one string array, which sets both the tabs and the pages the adapter is
 * given, so the two counts stay equal.
 */
package com.lorvarel.godrej_properties.ResidentUser.Convineance.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvarel.godrej_properties.R;

import convenience.adapters.TabPagerAdapter;
import convenience.tabs.TabSelectionListener;

/**
 * The home screen's "Convenience" module: a tab for each page of TabPagerAdapter, whose one page
 * is the business directory (ClickToCallFragment).
 */
public class ConvineanceActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convineance);
        setTitle(R.string.convenience);
        tabLayout = findViewById(R.id.convenienceTabs);
        viewPager = findViewById(R.id.convenienceViewPager);

        // Adding a title here adds a tab and a page together; the adapter must be able to build a
        // page for it.
        String[] titles = getResources().getStringArray(R.array.convenience_tabs);
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titles, this));
        // Swiping the pager moves the selected tab; tab taps go to TabSelectionListener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
    }
}
