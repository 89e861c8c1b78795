package app.admin.users.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Tapping a tab moves the pager to match. The other two callbacks need no action.
 */
public class TabSelectedListener implements TabLayout.d_2 {

    public final UserManageFragment tabFragment;

    public TabSelectedListener(UserManageFragment userManageFragment) {
        this.tabFragment = userManageFragment;
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        tabFragment.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void b(TabLayout.g_2 tab) {
    }
}
