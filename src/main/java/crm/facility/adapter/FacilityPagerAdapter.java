/*
 * Backs a tabbed pager with two kinds of page: position 0 is always a new FacilityListFragment and
 * every other position a new FacilityBookingsFragment. The caller supplies the page count and the
 * tab titles.
 */
package crm.facility.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import crm.facility.booking.FacilityBookingsFragment;
import crm.facility.booking.FacilityListFragment;

/**
 * The club's pages under their tab titles: the facilities first, then the bookings.
 */
public class FacilityPagerAdapter extends FragmentStatePagerAdapter {

    public final int count;
    public final int initialTab;
    public final String[] titles;

    public FacilityPagerAdapter(FragmentManager fm, int count, int initialTab, String[] titles) {
        // With this behaviour only the page on screen is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
        this.initialTab = initialTab;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new FacilityListFragment() : new FacilityBookingsFragment();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least count entries, or looking up a page title throws.
        return titles[position];
    }
}
