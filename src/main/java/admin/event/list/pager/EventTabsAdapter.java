/*
 * Supplies the two event tab pages to the ViewPager. Position 0 gives UpcomingEventFragment, 1
 * gives PastEventFragment, and any other position falls back to upcoming. The page count is the
 * value passed in. POSITION_UNCHANGED keeps the existing pages when data changes, and getItemId
 * returns the position so FragmentPagerAdapter can find a page's fragment again.
 */
package admin.event.list.pager;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import admin.event.list.fragments.PastEventFragment;
import admin.event.list.fragments.UpcomingEventFragment;

public class EventTabsAdapter extends FragmentPagerAdapter {
    public int  mNumOfTabs;
    public boolean  isTab;

    public EventTabsAdapter(FragmentManager fm, int numOfTabs, String[] tabTitles)
    {
        super(fm);
        mNumOfTabs = numOfTabs;
        this.isTab = isTab;
    }
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:

                return new UpcomingEventFragment();
            case 1:
                return new PastEventFragment();
            default:
                return new UpcomingEventFragment();
        }
    }
    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No titles come from here; EventTabsFragment sets the tab text itself.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
}
