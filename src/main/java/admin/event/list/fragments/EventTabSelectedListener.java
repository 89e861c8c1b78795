/*
 * Keeps the fragment's ViewPager on the same page as the tapped tab; unselecting and reselecting
 * do nothing.
 */
package admin.event.list.fragments;

import com.google.android.material.tabs.TabLayout;

public class EventTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final EventTabsFragment fragment;

    public EventTabSelectedListener(EventTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Needs fragment.viewPager to be set before a tab is selected.
        this.fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
