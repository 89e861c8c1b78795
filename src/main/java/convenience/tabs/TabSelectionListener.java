package convenience.tabs;

import com.google.android.material.tabs.TabLayout;
import com.lorvarel.godrej_properties.ResidentUser.Convineance.activity.ConvineanceActivity;

/**
 * onTabSelected and onTabReselected both move the pager to the tab's item, so reselecting a tab also lands on its
 * page.
 */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final ConvineanceActivity activity;

    public TabSelectionListener(ConvineanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }
}
