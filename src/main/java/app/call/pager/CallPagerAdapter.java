/*
 * Supplies a one-page view pager whose only page is a call screen. getCount fixes the size at one,
 * and every position, including the default branch, builds a new CallFragment. Item ids equal
 * positions, and getItemPosition reports pages as unchanged, so the pager keeps the fragment it
 * first created.
 */
package app.call.pager;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.call.view.CallFragment;

public class CallPagerAdapter extends FragmentPagerAdapter {
    // Behaviour 1: only the current fragment is resumed
    @SuppressLint("WrongConstant")
    public CallPagerAdapter(final FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
    
    @Override
    public Fragment getItem(final int position) {
        // Both branches build the same fragment, and getCount keeps the pager at position 0.
        switch (position) {
            case 0:
                return new CallFragment();

            default:
                return new CallFragment();
        }
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED tells the pager never to drop or rebuild a page after
        // notifyDataSetChanged.
        return POSITION_UNCHANGED;
    }

    /**
     * Uses the position as the item id.
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }
}
