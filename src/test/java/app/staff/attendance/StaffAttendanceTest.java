/*
 * Runs My Staff under Robolectric against the backend, with tests seeding or removing backend
 * records through send() before calling open(). open() starts MyStaffActivty and waits until the
 * staff names are loaded, the progress bar is hidden, and either the calendar adapter exists or
 * the error text shows. presentDays() binds each calendar cell off-screen and collects the
 * activated day numbers, so moving between months is checked by which days are marked. The search
 * and add tests reach a dialog and other activities through the toolbar's menu items.
 */
package app.staff.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvarel.godrej_properties.BottomTab.Account.Staff.MyStaffActivty;
import com.lorvarel.godrej_properties.BottomTab.Account.activity.CreateStaffActivity;
import com.lorvarel.godrej_properties.BottomTab.Account.activity.StaffDetailActivity;
import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.calendar.CalendarAdapter;
import app.network.BackendCase;

/**
 * My Staff as the account screen opens it: the flat's staff and their attendance by month, the
 * toolbar's search of the society's staff and its way to a staff member's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffAttendanceTest extends BackendCase {

    public MyStaffActivty activity;
    public StaffAttendanceFragment fragment;

    public void open() throws InterruptedException {
        activity = Robolectric.buildActivity(MyStaffActivty.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
        fragment = (StaffAttendanceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.myStaffContainer);
        // Either outcome ends the wait: a built calendar, or the no-attendance message.
        await(() -> !fragment.staffNames.isEmpty() && fragment.progressBar.getVisibility() == View.GONE
                && (fragment.calendarAdapter != null || fragment.errorText.getVisibility() == View.VISIBLE));
    }

    public void cameIn(Calendar day) throws Exception {
        // %tF gives yyyy-MM-dd. The entry is recorded at 09:00 +05:30 on that day for staff 41.
        String date = String.format(Locale.ENGLISH, "%tF", day);
        send("POST", "/staff_info.json", "{\"staff_id\": 41, \"entry_time\": \"" + date + "T09:00:00.000+05:30\"}");
    }

    /** The days that the calendar grid marks present, as its cells are bound. */
    public List<Integer> presentDays() {
        CalendarAdapter adapter = fragment.calendarAdapter;
        List<Integer> days = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each cell gets a fresh holder under a throwaway parent, so every position is bound
            // whether or not the grid was laid out.
            CalendarAdapter.DayHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, i);
            // An activated day label is how a cell marks the staff member present that day.
            if (holder.dayText.isActivated()) {
                days.add(Integer.valueOf(holder.dayText.getText().toString()));
            }
        }
        return days;
    }

    public static String monthTitle(Calendar c) {
        // English month name plus year. For example, month index 2 in 2030 gives "March 2030".
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR);
    }

    @Test
    public void theFirstStaffMembersAttendanceShowsByMonthWithPreviousAndNext() throws Exception {
        Calendar thisMonth = Calendar.getInstance();
        // Fixed days give known present days: the 3rd of this month, and the 5th of last month
        // after stepping back one month.
        thisMonth.set(Calendar.DAY_OF_MONTH, 3);
        Calendar lastMonth = (Calendar) thisMonth.clone();
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DAY_OF_MONTH, 5);
        cameIn(thisMonth);
        cameIn(lastMonth);
        open();

        assertEquals("Sunita Devi", fragment.staffNameInput.getText().toString());
        // selectedStaffId is static, so it holds the choice of the latest fragment.
        assertEquals("41", StaffAttendanceFragment.selectedStaffId);
        assertEquals(View.VISIBLE, fragment.calendarLayout.getVisibility());
        assertEquals(monthTitle(thisMonth), fragment.monthYearText.getText().toString());
        // The current month is the last one reachable, so forward is disabled.
        assertFalse(fragment.forwardButton.isEnabled());
        assertEquals(List.of(3), presentDays());
        // the grid starts on the weekday of the month's first day
        Calendar first = (Calendar) thisMonth.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Blank leading cells plus the month's days. DAY_OF_WEEK counts Sunday as 1, so a month
        // starting on Wednesday (4) with 31 days has 3 + 31 = 34 cells.
        assertEquals(first.get(Calendar.DAY_OF_WEEK) - 1 + thisMonth.getActualMaximum(Calendar.DAY_OF_MONTH), fragment.calendarAdapter.getItemCount());

        fragment.previousButton.performClick();
        assertEquals(monthTitle(lastMonth), fragment.monthYearText.getText().toString());
        assertTrue(fragment.forwardButton.isEnabled());
        assertEquals(List.of(5), presentDays());

        fragment.forwardButton.performClick();
        assertEquals(monthTitle(thisMonth), fragment.monthYearText.getText().toString());
        assertFalse(fragment.forwardButton.isEnabled());
        assertEquals(List.of(3), presentDays());

        // a pull loads the attendance again, so the months keep their days
        pull(fragment.refreshLayout);
        // The pull clears and reloads the attendance items, so this waits for them to return.
        await(() -> !fragment.attendanceItems.isEmpty());
        fragment.previousButton.performClick();
        assertEquals(List.of(5), presentDays());
    }

    @Test
    public void anEntryWithoutItsStaffIsLeftOutSoTheNameShownIsTheOneLoaded() throws Exception {
        // The flat's first staff entry loses its staff record, so Ramesh Kumar (42) becomes the
        // one loaded and shown.
        send("PUT", "/staffworkingsonflat/1.json", "{\"staff\": null}");
        open();
        assertEquals("Ramesh Kumar", fragment.staffNameInput.getText().toString());
        assertEquals("42", StaffAttendanceFragment.selectedStaffId);
    }

    @Test
    public void leavingBeforeAStaffMembersAttendanceArrivesDropsItsReply() throws Exception {
        open();
        // The load is started and the fragment removed before the reply comes. settle() lets the
        // reply land on a detached fragment without failing the test.
        fragment.loadStaffInfo("42");
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        settle();
        assertEquals(null, fragment.getActivity());
    }

    @Test
    public void withNoAttendanceTheCalendarMakesWayForTheMessage() throws Exception {
        // With the attendance record deleted, no entries remain.
        send("DELETE", "/staff_info/1.json", null);
        open();
        assertEquals(View.VISIBLE, fragment.errorText.getVisibility());
        assertEquals(View.GONE, fragment.calendarLayout.getVisibility());
        // The staff list still loads both names, even though the attendance is empty.
        assertEquals(2, fragment.staffNames.size());
    }

    @Test
    public void theSearchFiltersTheSocietysStaffAndOpensTheOnePicked() throws Exception {
        open();
        // Clicking the search item's action view shows the dialog tagged "SEARCH". Idling the
        // looper runs that transaction.
        activity.menu.findItem(R.id.action_search_staff).getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StaffSearchDialogFragment search = (StaffSearchDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SEARCH");
        await(() -> search.staffAdapter != null && search.staffAdapter.getItemCount() == 3);

        // "zz" matches no one and shows the empty text. "KUM" matches only Ramesh Kumar, whatever
        // the case.
        search.searchInput.setText("zz");
        assertEquals(View.VISIBLE, search.emptyText.getVisibility());
        search.searchInput.setText("KUM");
        assertEquals(View.GONE, search.emptyText.getVisibility());
        assertEquals(1, search.staffAdapter.getItemCount());
        assertEquals("Ramesh", search.staffAdapter.staffList.get(0).firstName);

        // The list is measured and laid out by hand so that getChildAt(0) returns a real row to
        // click.
        search.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        search.recyclerView.layout(0, 0, 480, 800);
        search.recyclerView.getChildAt(0).findViewById(R.id.staffLayout).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(StaffDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Both extras are strings, the flag included ("true").
        assertEquals("42", opened.getStringExtra("StaffId"));
        assertEquals("true", opened.getStringExtra("isSerchScreenOn"));
        // Picking a staff member also closes the search dialog.
        assertFalse(search.getDialog().isShowing());

        StaffDetailActivity detail = Robolectric.buildActivity(StaffDetailActivity.class, opened).setup().get();
        // The detail screen loads asynchronously, so this waits for a name to appear.
        await(() -> detail.nameText.length() > 0);
        assertEquals("Ramesh Kumar", detail.nameText.getText().toString());
        assertEquals("Driver", detail.workTypeText.getText().toString());
        assertEquals("9800000042", detail.mobileText.getText().toString());
    }

    @Test
    public void addingAStaffEntryOpensItsForm() throws Exception {
        open();
        activity.menu.findItem(R.id.action_add_staff).getActionView().performClick();
        // The add item's action view opens the create-staff form.
        assertEquals(CreateStaffActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
