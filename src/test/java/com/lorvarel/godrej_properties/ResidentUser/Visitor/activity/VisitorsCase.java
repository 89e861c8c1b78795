/*
 * Shared base for the visitors screen tests, built on BackendCase. Before each test it marks the
 * resident as approved with user id 101 and clears the cached MenuPermissions, so the screen
 * fetches the roles again. After each test it clears them again and resets FeatureFlags to a group
 * with an empty lock_fees list. Subclasses open the screen with open, get a tab's RecyclerView
 * with list and a laid-out row with row, and build relative creation times with minutesAgo.
 */
package com.lorvarel.godrej_properties.ResidentUser.Visitor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.network.BackendCase;
import app.quaderix.QuadeRixGroup;
import app.resident.visitor.list.VisitorTabFragment;

/**
 * The visitors screen's tests: the approved resident with no roles or modules kept yet, so the
 * screen asks for both as it does when opened first; its tabs' lists and rows.
 */
public abstract class VisitorsCase extends BackendCase {

    @Before
    public void approvedResident() {
        prefs.setIsApproved(true);
        prefs.setUserId("101");
        // MenuPermissions keeps a static instance; nulling it keeps one test's roles from leaking
        // into the next.
        MenuPermissions.instance = null;
    }

    @After
    public void forgetRolesAndModules() {
        MenuPermissions.instance = null;
        // Re-initialises the FeatureFlags singleton so that modules loaded in one test are not
        // seen by the next.
        FeatureFlags.getInstance().init(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"lock_fees\":[]}", QuadeRixGroup.class));
    }

    /** Opens the screen as home's entry does and waits until the tab shown has its list. */
    public VisitorsTabActivity open() throws InterruptedException {
        Intent intent = new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        VisitorsTabActivity activity = Robolectric.buildActivity(VisitorsTabActivity.class, intent).setup().get();
        await(() -> activity.pagerAdapter != null);
        return activity;
    }

    public static RecyclerView list(VisitorsTabActivity activity, int tab) throws InterruptedException {
        activity.tabLayout.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem returns the page the pager holds for that position; a page that is not a
        // VisitorTabFragment, such as the staff attendance tab, makes list return null.
        Fragment page = (Fragment) activity.pagerAdapter.instantiateItem(activity.viewPager, tab);
        if (!(page instanceof VisitorTabFragment)) {
            return null;
        }
        RecyclerView list = ((VisitorTabFragment) page).recyclerView;
        await(() -> list.getAdapter() != null);
        return list;
    }

    /** The row at position, with the whole list laid out (a visitor's card is tall). */
    public static View row(RecyclerView list, int position) {
        // An exact 1080 by 20000 pixel size lets every row lay out; otherwise a tall card could
        // push later rows off screen, and findViewHolderForAdapterPosition would return null for
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String minutesAgo(int minutes) {
        // Formats the current time minus the given minutes with milliseconds and a numeric zone
        // offset; 20 minutes is 1,200,000 ms earlier. The long literal keeps the multiplication
        // from overflowing int.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - minutes * 60000L));
    }

}
