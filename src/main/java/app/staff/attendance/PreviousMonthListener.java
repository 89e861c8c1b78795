/*
 * Handles the back arrow of the attendance calendar by moving the fragment's shared Calendar back
 * one month, updating the month fields and title, switching the forward arrow on or off,
 * rebuilding the day grid and reapplying the loaded attendance. Unlike the forward handler it
 * leaves todayDate alone and compares a locally formatted date instead.
 */
package app.staff.attendance;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorvarel.godrej_properties.R;

import app.network.NetworkUtils;
import app.ui.util.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PreviousMonthListener implements View.OnClickListener{
    public final StaffAttendanceFragment fragment;

    public PreviousMonthListener(StaffAttendanceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        // Going back from month 0 gives month 11 of the previous year, so getMonthName then
        // receives 12.
        fragment.calendar.add(Calendar.MONTH, -1);
        // dd-MM-yyyy is the format initCalendar used for selectedDate, so the equals test below
        // compares strings of the same shape.
        String formatedDate = format.format(fragment.calendar.getTime());
        try {
            fragment.currentMonth = fragment.calendar.get(Calendar.MONTH);
            fragment.currentYear = fragment.calendar.get(Calendar.YEAR);
            fragment.currentMonthName = DateTimeUtils.getMonthName(fragment.currentMonth + 1);

            fragment.monthYearText.setText(fragment.currentMonthName + " " + fragment.currentYear);

            if (fragment.selectedDate.equals(formatedDate)) {
                fragment.forwardButton.setEnabled(false);
                fragment.forwardButton.setColorFilter(ContextCompat.getColor(fragment.activity, R.color.accent), PorterDuff.Mode.SRC_IN);
            } else {
                fragment.forwardButton.setEnabled(true);
                fragment.forwardButton.setColorFilter(ContextCompat.getColor(fragment.activity, R.color.black), PorterDuff.Mode.SRC_IN);
            }
            fragment.showCalendarDays(fragment.monthNames.indexOf(fragment.currentMonthName), false);
            if (!fragment.attendanceItems.isEmpty()) {
                fragment.calendarAdapter.setAttendanceList(fragment.attendanceItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
