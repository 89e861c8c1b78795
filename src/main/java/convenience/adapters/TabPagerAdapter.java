package convenience.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;

import c.n.d.r;
import c.n.d.w;

import convenience.fragment.ClickToCallFragment;

public class TabPagerAdapter extends w {
    public String[] titles;
    public r fragmentManager;

    public TabPagerAdapter(r fm, String[] titles,Context context) {
        super(fm);
        this.fragmentManager = fragmentManager;
        this.titles = titles;
    }

    /**
     * Position 0 yields the click-to-call page and every other position yields null. The page
     * count is titles.length.
     */
    @Override
    public Fragment m(int position) {
        switch (position) {
            case 0:
                return new ClickToCallFragment();
        }
        return null;
    }

    @Override
    public int c() {
        return titles.length;
    }
}
