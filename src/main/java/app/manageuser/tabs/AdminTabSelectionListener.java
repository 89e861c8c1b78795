/*
 * Moves the admin screen's ViewPager to the page whose index equals the selected tab's position,
 * so tab order must follow the pager's page order. Unselecting or reselecting a tab does nothing.
 */
package app.manageuser.tabs;

import com.google.android.material.tabs.TabLayout;
import com.lorvarel.godrej_properties.Admin.ManageUser.activity.AdminUserManageActivity;

public class AdminTabSelectionListener implements TabLayout.OnTabSelectedListener
{
    public final AdminUserManageActivity activity;

    public AdminTabSelectionListener(AdminUserManageActivity activity) {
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

    }

}
