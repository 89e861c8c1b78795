/*
 * Pages are chosen by title text, not by position, so reordering titles moves the pages with them.
 * The state adapter may destroy pages out of view and call getItem again, which always builds a
 * new fragment.
 */
package app.client.base.feature.visitor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.resident.visitor.list.VisitorTabFragment;
import app.staff.attendance.StaffAttendanceFragment;

/**
 * The visitors screen's pages, one per tab title ("Visitors", "Cab", "Attendance", "Goods
 * Outward", "Favourite"). The attendance page is the staff attendance screen; every other tab is a
 * VisitorTabFragment listing that tab with its adapter.
 */
public class VisitorsTabPagerAdapter extends FragmentStatePagerAdapter {

    public final int tabCount;
    public final String[] titles;

    public VisitorsTabPagerAdapter(FragmentManager fragmentManager, int tabCount, String[] titles) {
        // Only the page in view is resumed; the others go no further than started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Must not exceed titles.length, since getItem and getPageTitle index titles by position.
        this.tabCount = tabCount;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if ("Attendance".equals(titles[position])) {
            return new StaffAttendanceFragment();
        }
        return VisitorTabFragment.forTab(titles[position]);
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
