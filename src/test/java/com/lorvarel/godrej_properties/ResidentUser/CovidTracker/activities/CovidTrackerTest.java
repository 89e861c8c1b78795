/*
 * Robolectric tests follow CovidTrackerActivity from home's bottom navigation to its units and
 * aging pages and back to CRMActivity. The @Before step runs first: it signs in, stores the
 * society's module list with QuarantineTracker active, and sets
 * FeatureFlags.quarantineTrackerAccess, which decides whether either screen's navigation offers
 * the tracker item. tracker builds the activity from the intent that home started. shown drains
 * the looper before reading the fragment in crmContainer.
 */
package com.lorvarel.godrej_properties.ResidentUser.CovidTracker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.Home.activity.CRMActivityTest;
import com.lorvarel.godrej_properties.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.personal.PersonalInfoFragment;
import app.core.FeatureFlags;
import app.covid.fragments.QuarantinedAgingFragment;
import app.covid.fragments.QuarantinedUnitsFragment;
import app.network.BackendCase;
import app.resident.manual.ResidentManualFragment;

/**
 * The covid tracker (CovidTrackerActivity) as home's bottom navigation opens it for a society whose
 * QuarantineTracker module is on: the summary counts and quarantined units, the aging page and
 * the ways back to home.
 */
@RunWith(RobolectricTestRunner.class)
public class CovidTrackerTest extends BackendCase {

    public Application app = RuntimeEnvironment.getApplication();

    /** Signed in (as CRMActivityTest) to a society whose modules include the tracker. */
    @Before
    public void signedIn() throws Exception {
        signedInOnTheDevice();
        // The path carries the society_id=7 query, with its question mark percent-encoded as %3F.
        send("PUT", "/active_society_modules.json%3Fsociety_id=7", "{\"lock_fees\": [{\"id\": 3, \"module\": \"HELPDESK\", \"active\": true, \"visible\": true},"
                + " {\"id\": 9, \"module\": \"QuarantineTracker\", \"active\": true, \"visible\": true}]}");
        // what sign-in keeps of the society's modules
        FeatureFlags.quarantineTrackerAccess = true;
    }

    /** Opens the tracker from home's bottom navigation. */
    public CovidTrackerActivity tracker() throws InterruptedException {
        CRMActivity home = CRMActivityTest.home(null);
        assertTrue(home.bottomNavigation.getMenu().findItem(R.id.action_quarantine_tracker).isVisible());
        home.bottomNavigation.setSelectedItemId(R.id.action_quarantine_tracker);
        // Selecting the tracker tab finishes home and starts the tracker, so the tracker is built
        // from that started intent rather than from a blank one.
        assertTrue(home.isFinishing());
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CovidTrackerActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(CovidTrackerActivity.class, opened).setup().get();
    }

    public static Fragment shown(CovidTrackerActivity activity) {
        // Fragment transactions are committed on the main looper, so it is idled first; otherwise
        // the container could still hold the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.crmContainer);
    }

    @Test
    public void homeOpensTheCountsAndUnitsWhoseAgingPageLeadsBackToThemAndThenHome() throws InterruptedException {
        CovidTrackerActivity activity = tracker();
        QuarantinedUnitsFragment units = (QuarantinedUnitsFragment) shown(activity);
        // The test waits until the progress bar is GONE before it reads the counts and the list.
        await(() -> units.progressBar.getVisibility() == View.GONE);
        assertEquals("7", units.totalQuarantinedText.getText().toString());
        assertEquals("3", units.quarantinedFlatsText.getText().toString());
        assertEquals("4", units.releasedUnitsText.getText().toString());
        assertEquals("2", units.positiveCasesText.getText().toString());
        assertEquals(3, units.recyclerView.getAdapter().getItemCount());
        // home has reloaded the society's modules: the tracker is still offered, and is the current tab
        assertTrue(activity.bottomNavigation.getMenu().findItem(R.id.action_quarantine_tracker).isVisible());
        assertTrue(activity.bottomNavigation.getMenu().findItem(R.id.action_quarantine_tracker).isChecked());

        // The floating button swaps in the aging fragment, whose chart's first data set holds
        // three entries.
        units.fab.performClick();
        QuarantinedAgingFragment aging = (QuarantinedAgingFragment) shown(activity);
        assertEquals(3, aging.barChart.getData().getDataSetByIndex(0).getEntryCount());

        // the back arrow goes back as the back key does: from aging to the units, then home
        activity.backButton.performClick();
        assertTrue(shown(activity) instanceof QuarantinedUnitsFragment);
        assertFalse(activity.isFinishing());
        // A second back from the units page has nothing left to pop, so the tracker finishes and
        // starts home with FLAG_ACTIVITY_CLEAR_TOP, which clears any activities stacked above an
        // existing home.
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(CRMActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void theTrackersNavigationOpensHomeOnTheDocumentsOrTheAccount() throws InterruptedException {
        CovidTrackerActivity activity = tracker();
        activity.bottomNavigation.setSelectedItemId(R.id.action_document);
        assertTrue(activity.isFinishing());
        // The intent the tracker started is handed to CRMActivityTest.home, so home opens on the
        // page that intent names, here the resident manual.
        CRMActivity documents = CRMActivityTest.home(shadowOf(activity).getNextStartedActivity());
        assertTrue(CRMActivityTest.shown(documents) instanceof ResidentManualFragment);

        // A tracker built with no intent still offers the navigation, and its user tab opens home
        // on the personal info page.
        CovidTrackerActivity again = Robolectric.buildActivity(CovidTrackerActivity.class).setup().get();
        again.bottomNavigation.setSelectedItemId(R.id.action_user);
        CRMActivity account = CRMActivityTest.home(shadowOf(again).getNextStartedActivity());
        assertTrue(CRMActivityTest.shown(account) instanceof PersonalInfoFragment);
    }

    @Test
    public void withoutTheModuleNeitherHomeNorTheTrackerOffersIt() {
        // Although @Before stored the tracker module as active, setting this flag to false is
        // enough to hide the item on both the tracker and home.
        FeatureFlags.quarantineTrackerAccess = false;
        CovidTrackerActivity activity = Robolectric.buildActivity(CovidTrackerActivity.class).setup().get();
        assertFalse(activity.bottomNavigation.getMenu().findItem(R.id.action_quarantine_tracker).isVisible());
        CRMActivity home = Robolectric.buildActivity(CRMActivity.class).setup().get();
        assertFalse(home.bottomNavigation.getMenu().findItem(R.id.action_quarantine_tracker).isVisible());
    }
}
