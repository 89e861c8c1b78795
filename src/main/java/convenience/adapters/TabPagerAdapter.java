/*
 * Supplies one pager page per entry in titles. getItem makes page 0 the click-to-call list and
 * every other page an empty Fragment.
 */
package convenience.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import convenience.fragment.ClickToCallFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * titles only sets the page count here, because getPageTitle is not overridden.
     */
    public String[] titles;
    public FragmentManager fragmentManager;

    public TabPagerAdapter(FragmentManager fm, String[] titles,Context context) {
        super(fm);
        this.fragmentManager = fragmentManager;
        this.titles = titles;
    }

    /**
     * Position 0 yields the click-to-call page and every other position yields an empty page. The page
     * count is titles.length.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ClickToCallFragment();
        }
        return new Fragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
