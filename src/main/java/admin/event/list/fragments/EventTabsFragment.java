/*
 * Builds the admin events screen as two tabs backed by a ViewPager. The tabs are added before the
 * adapter is made so that its page count equals the tab count. The pager reports page changes to
 * the TabLayout and the tab listener moves the pager, so swiping and tapping stay in step.
 */
package admin.event.list.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvarel.godrej_properties.R;

import admin.event.list.pager.EventTabsAdapter;

public class EventTabsFragment extends Fragment {
    public TabLayout tabLayout;
    /**
     * The order here sets the tab order and must match EventTabsAdapter.getItem: position 0 is
     * upcoming, 1 is past.
     */
    public String[] tabTitles = new String[]{"Upcoming", "Past"};
    public ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_event_admin, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);

        for (String tabName : this.tabTitles) {
            TabLayout.Tab tab = this.tabLayout.newTab();
            tab.setText(tabName);
            this.tabLayout.addTab(tab);
        }

        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) rootView.findViewById(R.id.mViewPager);
        // Child fragment manager because the pages are nested inside this fragment.
        EventTabsAdapter adapter = new EventTabsAdapter(this
                .getChildFragmentManager(), this.tabLayout.getTabCount(), this.tabTitles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // register the tab listener only once (addOnTabSelectedListener skips one already there)
        tabLayout.addOnTabSelectedListener(new EventTabSelectedListener(this));

        return rootView;
    }
}
