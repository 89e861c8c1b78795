/*
 * Builds the pages of a tabbed view, choosing each page's fragment from that page's title. The
 * caller passes the page count, the titles and a child position. That child position is forwarded
 * as an argument to the events, club and F&B fragments. getItem switches on titles[i], so the
 * titles array decides which screen appears at each index.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.aboutus.AboutUsFragment;
import app.projects.fragment.OtherProjectsFragment;
import app.complex.about.AboutComplexFragment;
import app.osr.ui.OsrBookingsFragment;
import app.complaint.HelpDeskFragment;
import app.notice.create.NoticeFragment;
import app.society.members.SocietyMembersFragment;
import app.invoice.payment.DemandNotesFragment;
import admin.event.list.fragments.EventTabsFragment;
import polls.ui.PollsFragment;
import crm.facility.booking.FacilityTabsFragment;
import quickcall.directory.QuickCallDirectoryFragment;
import app.account.personal.PersonalInfoFragment;
import app.restaurant.RestaurantFragment;
import app.updates.list.StayUpdatesFragment;

public class SocietyPagerAdapter extends FragmentPagerAdapter {

    /**
     * getCount returns this value, so it must not exceed titles.length. A larger count makes
     * getPageTitle and getItem index past the end of the array.
     */
    public int pageCount;

    public int crmItemPosition = 0;
    /**
     * Forwarded as an int argument to the Events, My Club/Down Town and F&B fragments.
     */
    public int crmItemChildPosition = 0;

    public String[] titles;

    /**
     * Replaced with a new Bundle on each getItem call that needs arguments, so it holds only the
     * most recently built page's arguments.
     */
    public Bundle fragmentArgs;

    public SocietyPagerAdapter(final FragmentManager fm, int pageCount, int crmItemPosition, final int crmItemChildPosition, final String[] titles,final Context context) {
        super(fm);

        this.pageCount = pageCount;
        this.crmItemPosition = crmItemPosition;
        this.crmItemChildPosition = crmItemChildPosition;
        this.titles = titles;

        context.getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE).edit();
    }

    @Override
    public int getCount() { return pageCount; }

    @Override
    public CharSequence getPageTitle(int position) { return titles[position]; }

    @Override
    public Fragment getItem(int i) {

        final Fragment mFragment;
        // Matching is on exact, case-sensitive title text. A null title throws
        // NullPointerException from the String switch.
        switch (titles[i])
        {
            case "Events":
                mFragment = new EventTabsFragment();

                fragmentArgs = new Bundle();
                fragmentArgs.putInt("crmItemChildPosition", crmItemChildPosition);

                mFragment.setArguments(fragmentArgs);

                break;

            case "About Us":
                mFragment = new AboutUsFragment();
                break;

            case "Other Projects":
                mFragment = new OtherProjectsFragment();
                break;

            // Both titles build the same fragment. "pos" is the page index: titles {"Events",
            // "About Complex"} gives pos 1.
            case "About RDII":
            case "About Complex":
                mFragment = new AboutComplexFragment();

                fragmentArgs = new Bundle();
                fragmentArgs.putInt("pos", i);
                fragmentArgs.putString("name", "society");

                mFragment.setArguments(fragmentArgs);

                break;

            case "Concierge Services":
                mFragment = new OsrBookingsFragment();
                break;

            case "Polls":
                mFragment = new PollsFragment();
                break;

            case "Helpdesk":
            case "Groups":
                mFragment = new HelpDeskFragment();
                break;

            case "Notice Board":
                mFragment = new NoticeFragment();
                break;

            case "Committee":
                mFragment = new SocietyMembersFragment();
                break;

            case "Demand Notes":
                mFragment = new DemandNotesFragment();
                break;

            case "My Club":
            case "Down Town":
                mFragment = new FacilityTabsFragment();

                fragmentArgs = new Bundle();
                fragmentArgs.putInt("crmItemChildPosition", crmItemChildPosition);

                mFragment.setArguments(fragmentArgs);

                break;
            case "Construction Updates":
            case "Stay Updated":
                mFragment = new StayUpdatesFragment();
                break;

            case "My Account":
                mFragment = new PersonalInfoFragment();
                break;

            case "Quick Call":

                mFragment = new QuickCallDirectoryFragment();
                break;

            // F&B reads its opening tab (My Bookings is 1) under "itemPosition".
            case "F&B":
                mFragment = new RestaurantFragment();

                fragmentArgs = new Bundle();
                fragmentArgs.putInt("itemPosition", crmItemChildPosition);

                mFragment.setArguments(fragmentArgs);

                break;

            // Any title not listed above, including a misspelled one, quietly gets the About Us
            // page.
            default:
                mFragment = new AboutUsFragment();
                break;

        }

        return mFragment;
    }

    /**
     * POSITION_UNCHANGED tells the pager that existing fragments never move. As a result,
     * notifyDataSetChanged does not rebuild pages even if the titles change.
     */
    @Override
    public int getItemPosition(Object object)
    {
        return POSITION_UNCHANGED;
    }

    /**
     * FragmentPagerAdapter tags each fragment with this id and reuses a saved fragment with the
     * same id instead of calling getItem. A page therefore keeps the first fragment built for its
     * index.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }
}
