/*
 * Keeps the visitors tab screen's pager in step with its tab strip: selecting a tab pages to the
 * same index and tells the pager adapter to refresh.
 */
package app.visitor.listeners;

import com.google.android.material.tabs.TabLayout;
import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.VisitorsTabActivity;

public class VisitorsTabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final VisitorsTabActivity activity;

    public VisitorsTabSelectionListener(VisitorsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as the page index, so tabs and pages must be in the
        // same order.
        activity.viewPager.setCurrentItem(tab.getPosition());
        activity.pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting the current tab repeats the same steps, so tapping it again refreshes its
        // pages as well.
        activity.viewPager.setCurrentItem(tab.getPosition());
        activity.pagerAdapter.notifyDataSetChanged();
    }
}
