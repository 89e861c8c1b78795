/*
 * Gives the restaurant screen's ViewPager its tab pages. The count comes from the caller and
 * titles[pos] is used for each tab's label. Position 0 builds a restaurant list fragment and
 * position 1 builds a table booking list; any other position also builds a restaurant list.
 */
package app.restaurant.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.restaurant.fragment.RestaurantListFragment;
import app.restaurant.fragment.TableBookingListFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabsPagerAdapter extends FragmentPagerAdapter {
    public int titleIndex, count;
    public String[] titles;

    public TabsPagerAdapter(FragmentManager fm, int count, int titleIndex, String[] titles, Context context) {
        super(fm);
        this.count = count;
        this.titles = titles;
        this.titleIndex = titleIndex;
    }

    @Override
    public int getCount() {
        // titles must have at least count entries, because getPageTitle indexes it by the same
        // positions.
        return count;
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // Each tab gets its own title, titles[pos].
        return titles[pos];
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when FragmentPagerAdapter has no fragment for this position yet; for
        // example, count 3 gives list, bookings, list.
        switch (position) {
            case 0:
                return new RestaurantListFragment();
            case 1:
                return new TableBookingListFragment();
            default:
                return new RestaurantListFragment();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Telling the pager that no page ever moves means notifyDataSetChanged keeps the existing
        // fragments instead of rebuilding them.
        return POSITION_UNCHANGED;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id in each fragment's tag, so a fragment is found again
        // by its position.
        return position;
    }
}
