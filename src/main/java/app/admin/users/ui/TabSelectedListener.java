/*
 * Moves a UserManageFragment's ViewPager to whichever tab is selected, so tapping a tab turns the
 * pager; reselecting or leaving a tab does nothing.
 */
package app.admin.users.ui;

import com.google.android.material.tabs.TabLayout;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final UserManageFragment tabFragment;

    public TabSelectedListener(UserManageFragment userManageFragment) {
        this.tabFragment = userManageFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tabFragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
