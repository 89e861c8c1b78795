/*
 * Keeps RestaurantFragment's ViewPager in step with its tab bar: selecting or reselecting a tab
 * moves the pager to that tab's index, and unselecting does nothing.
 */
package app.restaurant;

import com.google.android.material.tabs.TabLayout;

public class RestaurantTabListener implements TabLayout.OnTabSelectedListener {

    public final RestaurantFragment fragment;

    public RestaurantTabListener(RestaurantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Setting the current page again on reselect has no effect when the pager is already
        // showing that page.
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }
}
