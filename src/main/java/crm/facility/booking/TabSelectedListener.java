package crm.facility.booking;

import com.google.android.material.tabs.TabLayout;

/**
 * Lets the tab strip drive the pager: c moves it to page tab.d, while a and b do nothing.
 */
public class TabSelectedListener implements TabLayout.d_2 {

    public final FacilityTabsFragment fragment;

    public TabSelectedListener(FacilityTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        fragment.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void a(TabLayout.g_2 tab) {

    }

    @Override
    public void b(TabLayout.g_2 tab) {
    }
}
