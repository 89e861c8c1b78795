/*
 * The constructor lays the month out once into the caller's days list; after that onBindViewHolder
 * only reads it, checking each day against the entryTime of the records given through
 * setAttendanceList. The match is by text: a record counts for a day when its entryTime begins
 * with that day written as yyyy-MM-dd.
 */
package app.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.visit.model.VisitLog;

/**
 * One month of the staff attendance calendar as a seven-column grid, weeks starting on Sunday:
 * blank cells up to the month's first weekday, then its days. A day on which an attendance record
 * has its entry time is marked present.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DayHolder> {

    public Context context;
    /**
     * Zero-based, January being 0.
     */
    public int month, year;
    /**
     * The grid's cells, refilled for this month: "" for a blank cell, else the day number.
     */
    public ArrayList<Object> days;
    public ArrayList<VisitLog> attendanceList = new ArrayList<>();

    /**
     * days is the caller's list and is cleared and refilled here, so the caller sees the new month
     * in it too.
     */
    public CalendarAdapter(Context context, int month, int year, ArrayList<Object> days, FragmentManager fragmentManager, boolean isForward) {
        this.context = context;
        this.month = month;
        this.year = year;
        this.days = days;
        Calendar first = Calendar.getInstance();
        // clear() drops the current time of day, so only year, month and day 1 set the date.
        first.clear();
        first.set(year, month, 1);
        days.clear();
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7). Example: a month starting on a
        // Wednesday (4) gets three blanks, for Sunday to Tuesday.
        for (int i = Calendar.SUNDAY; i < first.get(Calendar.DAY_OF_WEEK); i++) {
            days.add("");
        }
        // getActualMaximum gives this month's length, so February gets 28 or 29 cells depending on
        // the year.
        for (int day = 1; day <= first.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            days.add(day);
        }
    }

    public void setAttendanceList(ArrayList<VisitLog> attendanceList) {
        this.attendanceList = attendanceList;
        notifyDataSetChanged();
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(context).inflate(R.layout.calendar_day_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        Object day = days.get(position);
        holder.dayText.setText(day.toString());
        boolean present = false;
        if (day instanceof Integer) {
            // month is zero-based, hence month + 1; Locale.ENGLISH keeps the digits ASCII.
            // Example: month 0, day 5 gives a prefix ending in -01-05.
            String date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, (Integer) day);
            for (VisitLog log : attendanceList) {
                if (log.entryTime != null && log.entryTime.startsWith(date)) {
                    present = true;
                }
            }
        }
        // Both are set on every bind, including false and no background, since holders are reused
        // across cells.
        holder.dayText.setActivated(present);
        holder.dayText.setBackgroundResource(present ? R.drawable.calendar_present : 0);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public static class DayHolder extends RecyclerView.ViewHolder {
        public TextView dayText;

        public DayHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.calendarDay);
        }
    }
}
