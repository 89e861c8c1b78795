/*
 * Handles the forward arrow of the attendance calendar by moving the fragment's shared Calendar
 * ahead one month, then rewriting the fragment's month fields and title, rebuilding the day grid
 * and putting the loaded attendance back on it. It reads and writes the fragment's public fields
 * directly, and initCalendar attaches it with that method's dd-MM-yyyy format.
 */
package app.staff.attendance;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorvarel.godrej_properties.R;

import app.network.NetworkUtils;
import app.ui.util.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NextMonthListener implements View.OnClickListener{
    public final StaffAttendanceFragment fragment;
    public final SimpleDateFormat format;

    public NextMonthListener(StaffAttendanceFragment fragment, SimpleDateFormat format){
        this.fragment = fragment;
        this.format = format;
    }

    @Override
    public void onClick(View view) {
        // Calendar.add carries into the year, so month 11 becomes month 0 of the next year, and a
        // day past the new month's end is clamped to its last day.
        fragment.calendar.add(Calendar.MONTH, 1);
        // todayDate now holds the moved date rather than the real day.
        fragment.todayDate = format.format(fragment.calendar.getTime());
        try {
            fragment.currentMonth = fragment.calendar.get(Calendar.MONTH);
            fragment.currentYear = fragment.calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, with January as 0, hence the +1 for getMonthName.
            fragment.currentMonthName = DateTimeUtils.getMonthName(fragment.currentMonth + 1);

            fragment.monthYearText.setText(fragment.currentMonthName + " " + fragment.currentYear);
            if (fragment.selectedDate != null && fragment.selectedDate.equals(fragment.todayDate)) {
                fragment.forwardButton.setEnabled(false);
                fragment.forwardButton.setColorFilter(ContextCompat.getColor(fragment.activity, R.color.accent), PorterDuff.Mode.SRC_IN);
            }
            fragment.showCalendarDays(fragment.monthNames.indexOf(fragment.currentMonthName), false);
            // showCalendarDays made a fresh adapter with no attendance, so the loaded records are
            // set on it again.
            if (!fragment.attendanceItems.isEmpty()) {
                fragment.calendarAdapter.setAttendanceList(fragment.attendanceItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
