package app.notice.list;

import androidx.fragment.app.Fragment;

import c.n.d.r;
import c.n.d.w;

import app.notice.create.NoticeFragment;
import app.notice.create.SharedNoticeFragment;

/**
 * Every page gets the same title, titles[titleIndex], whatever the position, so titleIndex must be
 * inside titles.
 */
public class NoticePagerAdapter extends w {
    public int pageCount;
    public int titleIndex;
    public String[] titles;

    public NoticePagerAdapter(final r fm, final int pageCount, final int titleIndex, final String[] titles) {
        super(fm);
        this.pageCount = pageCount;
        this.titleIndex = titleIndex;
        this.titles = titles;
    }

    @Override
    public int c() {
        return pageCount;
    }

    @Override
    public CharSequence e(int position) {
        return titles[titleIndex];
    }

    @Override
    public Fragment m(final int position) {
        // Position 1 is the shared list. Position 0 and anything past 1 get a NoticeFragment, so a
        // pageCount above 2 repeats it.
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
