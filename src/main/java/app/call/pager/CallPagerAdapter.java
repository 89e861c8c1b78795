package app.call.pager;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

import c.n.d.r;
import c.n.d.w;

import app.call.view.CallFragment;

/**
 * Single-page pager: any position builds a new CallFragment, and the count is always 1.
 */
public class CallPagerAdapter extends w {
    // Behaviour 1: only the current fragment is resumed
    @SuppressLint("WrongConstant")
    public CallPagerAdapter(final r fm) {
        super(fm, 1);
    }
    
    @Override
    public Fragment m(final int position) {
        switch (position) {
            case 0:
                return new CallFragment();

            default:
                return new CallFragment();
        }
    }

    @Override
    public int c() {
        return 1;
    }

    @Override
    public int d(Object object) {
        return -1;
    }

    /**
     * Uses the position as the item id.
     */
    @Override
    public long n(final int position) {
        return position;
    }
}
