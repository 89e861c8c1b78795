/*
 * Supplies the user management pages to a ViewPager. Index 0 is the pending list, 1 the approved
 * list and 2 the rejected list, and any other index falls back to a new pending page. The page
 * count comes from the caller, not from these cases.
 */
package app.manageuser.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.admin.users.ui.ApprovedUserFragment;
import app.admin.users.ui.PendingUserFragment;
import app.admin.users.ui.RejectedUserFragment;

public class ManageUserPagerAdapter extends FragmentPagerAdapter
{
    public int pageCount;

    public ManageUserPagerAdapter(FragmentManager fm, int pageCount, String[] tabTitle) {
        super(fm);
        this.pageCount=pageCount;
    }

    @Override
    public long getItemId(int position) {

        // The item id is the position itself, so each cached page fragment is keyed by its index.
        return position;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PendingUserFragment();
            case 1:
                return new ApprovedUserFragment();
            case 2:
                return new RejectedUserFragment();
        }
        return new PendingUserFragment();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED keeps the existing page fragments in place when the pager's data set
        // is notified of a change.
        return POSITION_UNCHANGED;

    }
}
