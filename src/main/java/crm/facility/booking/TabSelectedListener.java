package crm.facility.booking;

import com.google.android.material.tabs.TabLayout;

/**
 * Lets the tab strip drive the pager: onTabSelected moves it to the tab's position, while onTabUnselected and
 * onTabReselected do nothing.
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final FacilityTabsFragment fragment;

    public TabSelectedListener(FacilityTabsFragment fragment) {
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
    }
}
