/*
 * Hosts the user-list pages under a tab bar. onCreateView adds a tab per title, gives a pager
 * adapter the tab count and titles, and links pager and tabs both ways. Swiping updates the
 * selected tab through TabLayoutOnPageChangeListener, and tapping a tab moves the pager through
 * TabSelectedListener. A list item click reopens AdminUserManageActivity at the clicked position.
 */
package app.admin.users.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvarel.godrej_properties.Admin.ManageUser.activity.AdminUserManageActivity;
import com.lorvarel.godrej_properties.R;

import app.manageuser.pager.ManageUserPagerAdapter;
import app.core.MenuPermissions;
import app.ui.documentviewer.DebugTabsDialog;
import app.util.UrlBuilder;

public class UserManageFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * The order here sets both the tab order and the titles the pager adapter receives.
     */
    public String[] tabTitles = {"Pending User", "Approved User", "Rejected User"};
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_user_manage_admin, viewGroup, false);
        getActivity().getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE).edit();
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.mLandingContainer);
        this.tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        this.viewPager = (ViewPager) rootView.findViewById(R.id.noticeBoardPager);
        // The DebugTabsDialog is created only when the manageUsersIndex flag is on.
        if (MenuPermissions.manageUsersIndex) {
            new DebugTabsDialog(getActivity(), tabTitles);
        }
        String[] titles = tabTitles;
        int length = titles.length;
        TabLayout layout;
        TabLayout.Tab tab;
        // Adds a tab for each title, then moves on to the next title
        for (int i = 0; i < length; i = UrlBuilder.addTab(layout, tab, i, 1)) {
            String title = titles[i];
            layout = this.tabLayout;
            tab = layout.newTab();
            tab.setText(title);
        }
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tab count is read after the loop, so the pager gets one page per title, three here.
        this.viewPager.setAdapter(new ManageUserPagerAdapter(getChildFragmentManager(), this.tabLayout.getTabCount(), tabTitles));
        this.viewPager.setCurrentItem(0);
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The clicked position is passed as AdminUserPosition; CLEAR_TOP reuses an existing
        // instance of that activity by clearing the activities above it.
        Intent intent = new Intent(getActivity(), AdminUserManageActivity.class);
        intent.putExtra("AdminUserPosition", i);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
