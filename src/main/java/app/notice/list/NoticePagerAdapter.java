/*
 * Feeds the notice tabs. Position 0 is the active-notice list, position 1 the shared-notice
 * fragment, and any other position falls back to another active-notice list. The caller sets the
 * page count. Every tab gets the same title, titles[titleIndex], so titleIndex must be a valid
 * index into titles.
 */
package app.notice.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.notice.create.NoticeFragment;
import app.notice.create.SharedNoticeFragment;

public class NoticePagerAdapter extends FragmentPagerAdapter {
    public int pageCount;
    public int titleIndex;
    public String[] titles;

    public NoticePagerAdapter(final FragmentManager fm, final int pageCount, final int titleIndex, final String[] titles) {
        super(fm);
        this.pageCount = pageCount;
        this.titleIndex = titleIndex;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position is ignored, so all tabs share one title.
        return titles[titleIndex];
    }

    @Override
    public Fragment getItem(final int position) {
        switch (position) {
            case 0:
                return new NoticeFragment();
            case 1:
                return new SharedNoticeFragment();

            default:
                return new NoticeFragment();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED keeps the fragments already created even after notifyDataSetChanged.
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
