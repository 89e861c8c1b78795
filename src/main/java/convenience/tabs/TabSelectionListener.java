package convenience.tabs;

import com.google.android.material.tabs.TabLayout;
import com.lorvarel.godrej_properties.ResidentUser.Convineance.activity.ConvineanceActivity;

/**
 * Methods a and c both move the pager to the tab's item, so reselecting a tab also lands on its
 * page.
 */
public class TabSelectionListener implements TabLayout.d_2 {
    public final ConvineanceActivity activity;

    public TabSelectionListener(ConvineanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
        activity.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void b(TabLayout.g_2 tab) {

    }

    @Override
    public void c(TabLayout.g_2 tab) {
        activity.viewPager.setCurrentItem(tab.d);
    }
}
