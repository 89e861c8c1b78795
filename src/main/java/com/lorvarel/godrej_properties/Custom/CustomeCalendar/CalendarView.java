/*
 * Draws a month grid in code, with no layout file: a header row with arrows and the month name, a
 * row of weekday initials, then 42 day cells. updateCalendar rebuilds the whole grid from the
 * month field and the marked dates. Moving months changes the field and then either asks the
 * handler, which is expected to call updateCalendar with its dates, or redraws at once when no
 * handler is set.
 */
package com.lorvarel.godrej_properties.Custom.CustomeCalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/**
 * A month calendar for picking a day: the month's name between "<" and ">", then the weeks from
 * Sunday to Saturday. Tapping a day of the month tells the event handler that date; the days given
 * to updateCalendar are marked, today is bold. Moving to another month asks the handler to refresh
 * its events. Used from layouts (R.id.calendar_view) by the screens that book a day.
 */
public class CalendarView extends LinearLayout {

    /**
     * What a screen hears from the calendar.
     */
    public interface EventHandler {
        /** The shown month changed: the screen hands its event days back through updateCalendar. */
        void refreshEvents();

        /** A day was tapped. */
        void onDateSelected(Date date);
    }

    public static final int EVENT_COLOUR = Color.rgb(255, 214, 102);

    /**
     * Kept on the 1st of the shown month, so adding months never clamps a day such as the 31st,
     * and the grid start is computed from day 1.
     */
    public final Calendar month = Calendar.getInstance();
    public EventHandler eventHandler;
    /**
     * Only year and day of year of each date matter when marking.
     */
    public Collection<Date> events = new HashSet<>();
    public final TextView monthText;
    public final LinearLayout grid;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Forces day 1 before the first draw.
        month.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout header = new LinearLayout(context);
        TextView previous = cell("<");
        monthText = cell("");
        TextView next = cell(">");
        previous.setOnClickListener(v -> moveMonth(-1));
        next.setOnClickListener(v -> moveMonth(1));
        header.addView(previous);
        // The title takes weight 5 while the arrows keep their natural width.
        header.addView(monthText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(next);
        addView(header);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        // Draws the current month with no marked days until a handler supplies some.
        updateCalendar(events);
    }

    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        // refreshEvents is called at once, so the handler must be ready to call updateCalendar
        // before this method returns. A null handler throws here.
        eventHandler.refreshEvents();
    }

    /**
     * With a handler, the redraw is left to it: the grid keeps showing the old month until the
     * handler calls updateCalendar.
     */
    public void moveMonth(int by) {
        month.add(Calendar.MONTH, by);
        if (eventHandler != null) {
            eventHandler.refreshEvents();
        } else {
            updateCalendar(events);
        }
    }

    /**
     * Shows the current month with the given days marked.
     */
    public void updateCalendar(Collection<Date> events) {
        // Keeps the caller's collection itself, not a copy; null becomes an empty set.
        this.events = events == null ? new HashSet<>() : events;
        // English month names whatever the device locale, e.g. "March 2024".
        monthText.setText(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(month.getTime()));
        grid.removeAllViews();
        LinearLayout week = row();
        for (String day : new String[]{"S", "M", "T", "W", "T", "F", "S"}) {
            week.addView(cell(day), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        Calendar day = (Calendar) month.clone();
        // Steps back to the Sunday on or before the 1st; Calendar numbers Sunday as 1. A month
        // starting on Wednesday (4) moves back 3 days, matching the S-to-S header.
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        // Six weeks of 7 is enough for any month; a 31-day month starting on Saturday reaches the
        // sixth row.
        for (int i = 0; i < 42; i++) {
            if (i % 7 == 0) {
                week = row();
            }
            // The date keeps the time of day at which month was created, not midnight.
            final Date date = day.getTime();
            TextView cell = cell(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            // Only days of the shown month are clickable, marked or bolded; the leading and
            // trailing days are grey.
            if (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                cell.setOnClickListener(v -> {
                    if (eventHandler != null) {
                        eventHandler.onDateSelected(date);
                    }
                });
                if (isMarked(day)) {
                    cell.setBackgroundColor(EVENT_COLOUR);
                }
                if (sameDay(day, Calendar.getInstance())) {
                    cell.setTypeface(Typeface.DEFAULT_BOLD);
                }
            } else {
                cell.setTextColor(Color.LTGRAY);
            }
            week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public void updateCalendar() {
        updateCalendar(events);
    }

    /**
     * Scans every event date for each cell, 42 scans per draw.
     */
    public boolean isMarked(Calendar day) {
        Calendar event = Calendar.getInstance();
        for (Date date : events) {
            event.setTime(date);
            if (sameDay(day, event)) {
                return true;
            }
        }
        return false;
    }

    public static boolean sameDay(Calendar a, Calendar b) {
        // Compares calendar dates and ignores the time; both sides use the default time zone.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        // Each new row is appended to the grid as it is made, so rows appear in creation order.
        grid.addView(row);
        return row;
    }

    public TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, so cells look smaller on denser screens.
        view.setPadding(8, 12, 8, 12);
        view.setTextColor(Color.BLACK);
        return view;
    }
}
