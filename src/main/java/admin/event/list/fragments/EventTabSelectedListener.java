package admin.event.list.fragments;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the fragment's view pager along with the tab layout; tab order has to match page order.
 */
public class EventTabSelectedListener implements TabLayout.d_2 {
    public final EventTabsFragment fragment;

    public EventTabSelectedListener(EventTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void c(TabLayout.Tab tab) {
        this.fragment.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }

    @Override
    public void b(TabLayout.Tab tab) {
    }
}
