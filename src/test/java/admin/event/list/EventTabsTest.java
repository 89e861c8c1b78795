/*
 * Robolectric tests that open AdminActivity on its "Events" module and check the upcoming and past
 * tab fragments against the backend's events. They check row binding, tab switching, the detail
 * intent and page-by-page loading. The tests also build the admin and resident event detail
 * activities directly from intents. openEvents, page and row are shared helpers. The main looper
 * is idled after setup so fragment transactions are committed before fragments are looked up.
 */
package admin.event.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.Admin.Event.activity.AdminEventDetailActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Event.Activity.UserEventDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import admin.event.list.fragments.EventTabsFragment;
import admin.event.list.fragments.PastEventFragment;
import admin.event.list.fragments.UpcomingEventFragment;
import app.event.adapter.EventListAdapter;
import app.network.BackendCase;

/**
 * The admin events, opened in the admin hub as its "Events" module: the upcoming and past tabs
 * with the backend's events, paging, and the event detail for the admin and for a resident.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTabsTest extends BackendCase {

    public static EventTabsFragment openEvents() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminActivity.class);
        intent.putExtra("moduleName", "Events");
        AdminActivity activity = Robolectric.buildActivity(AdminActivity.class, intent).setup().get();
        // Runs the queued fragment transactions; without this, findFragmentById can return null
        // because the tab fragment is not yet attached.
        shadowOf(Looper.getMainLooper()).idle();
        // Casts whatever sits in adminContainer, so a different fragment there fails with
        // ClassCastException rather than a wrong assertion.
        return (EventTabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.adminContainer);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(EventTabsFragment tabs, Class<T> type) {
        // Scans the tab fragment's child fragments and returns the first instance of the asked
        // type, or null when the pager has not created that page.
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    public static EventListAdapter.EventViewHolder row(EventListAdapter adapter, RecyclerView list, int position) {
        // Builds and binds a holder outside the RecyclerView's layout, with view type 0, so texts
        // can be read for any position whether or not it is on screen.
        EventListAdapter.EventViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void upcomingAndPastTabsListTheBackendsEventsAndOpenTheirDetail() throws InterruptedException {
        EventTabsFragment tabs = openEvents();
        UpcomingEventFragment upcoming = page(tabs, UpcomingEventFragment.class);
        PastEventFragment past = page(tabs, PastEventFragment.class);
        // Both lists must hold the backend's two events each before any row is bound.
        await(() -> upcoming.events.size() == 2 && past.events.size() == 2);

        assertEquals("Upcoming", tabs.tabLayout.getTabAt(0).getText().toString());
        EventListAdapter.EventViewHolder diwali = row(upcoming.adapter, upcoming.eventList, 1);
        assertEquals("Diwali evening", diwali.nameText.getText().toString());
        // Dates bind as day/month/year, and times as a 12-hour start-to-end range.
        assertEquals("01/11/2030", diwali.dateText.getText().toString());
        assertEquals("06:00 PM - 10:00 PM", diwali.timeText.getText().toString());
        // Selecting the second tab must move the pager to item 1, which shows that tab and pager
        // are linked.
        tabs.tabLayout.getTabAt(1).select();
        assertEquals(1, tabs.viewPager.getCurrentItem());
        EventListAdapter.EventViewHolder flag = row(past.adapter, past.eventList, 0);
        assertEquals("Independence Day flag hoisting", flag.nameText.getText().toString());

        flag.cardView.performClick();
        Intent detail = shadowOf(tabs.getActivity()).getNextStartedActivity();
        assertEquals(AdminEventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("event_id"));
        // The event id travels as a string extra, and "from" tells the detail screen which list
        // opened it.
        assertEquals("ADMIN_PAST", detail.getStringExtra("from"));
    }

    @Test
    public void scrollingLoadsThePastEventsPageByPageUpToTheLastPage() throws Exception {
        PastEventFragment past = page(openEvents(), PastEventFragment.class);
        await(() -> past.events.size() == 2);
        // With the default page size, two past events fit on one page.
        assertEquals(1, past.totalPages);
        // Setting perPage to 1 and refreshing reloads from page 1, so the same two events now span
        // two pages of one each.
        past.perPage = 1;
        past.onRefresh();
        await(() -> past.events.size() == 1);
        assertEquals(2, past.totalPages);

        // The first simulated scroll loads page 2, bringing the list to two events.
        scrolled(past.eventList);
        await(() -> past.events.size() == 2);
        // This second scroll happens on the last page; idling lets any posted load run, so the
        // unchanged page and size show that no third page was requested.
        scrolled(past.eventList);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, past.page);
        assertEquals(2, past.events.size());
        // Ids 3 then 4 show that page 2 is appended after page 1, not put in its place.
        assertEquals(3, past.events.get(0).eventId);
        assertEquals(4, past.events.get(1).eventId);
    }

    @Test
    public void theAdminSeesAPastEventWithItsResponsesAndFeedback() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminEventDetailActivity.class);
        intent.putExtra("from", "ADMIN_PAST");
        intent.putExtra("event_id", "3");
        AdminEventDetailActivity activity = Robolectric.buildActivity(AdminEventDetailActivity.class, intent).setup().get();
        await(() -> activity.event != null);

        assertEquals("Independence Day flag hoisting", activity.nameText.getText().toString());
        assertEquals("15/08/2024", activity.dateText.getText().toString());
        assertEquals("Main gate", activity.venueText.getText().toString());
        // The RSVP counts are joined into one line in going, not going, maybe order.
        assertEquals("Going 40 · Not going 3 · Maybe 4", activity.rsvpText.getText().toString());
        assertEquals(View.VISIBLE, activity.feedbackLayout.getVisibility());
        assertEquals("5/5 Well organised, thank you. - Meera Iyer (B-201)", activity.feedbackText.getText().toString());
        // A past event opened by the admin hides the image action.
        assertEquals(View.GONE, activity.imageActionView.getVisibility());
    }

    @Test
    public void aResidentOpenedFromAPushSeesTheEventAndTheirResponse() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserEventDetailActivity.class);
        intent.putExtra("event_id", "2");
        UserEventDetailActivity activity = Robolectric.buildActivity(UserEventDetailActivity.class, intent).setup().get();
        await(() -> activity.event != null);

        assertEquals("Diwali evening", activity.nameText.getText().toString());
        assertEquals("Clubhouse lawn", activity.venueText.getText().toString());
        assertEquals("2 likes", activity.likesText.getText().toString());
        assertEquals("Your response: Going", activity.myRsvpText.getText().toString());
    }

    @Test
    public void anUnknownEventShowsNoDataAndTheBackendsMessage() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserEventDetailActivity.class);
        intent.putExtra("event_id", "99");
        UserEventDetailActivity activity = Robolectric.buildActivity(UserEventDetailActivity.class, intent).setup().get();
        // The toast is the signal that the failed lookup has finished.
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Not found: /events/99.json", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.errorText.getVisibility());
        // On a failed lookup, the error text replaces the content view.
        assertEquals(View.GONE, activity.contentView.getVisibility());
    }

    /** Tells the list's scroll listeners that it was scrolled down, as a fling to its end does. */
    @SuppressWarnings("unchecked")
    public static void scrolled(RecyclerView list) throws Exception {
        // Reads RecyclerView's private list of listeners added through addOnScrollListener,
        // because a real fling does not reach the end under Robolectric's layout.
        Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
        field.setAccessible(true);
        for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) field.get(list)) {
            // dx 0 and dy 10 report a downward scroll of 10 pixels to each listener.
            listener.onScrolled(list, 0, 10);
        }
    }
}
