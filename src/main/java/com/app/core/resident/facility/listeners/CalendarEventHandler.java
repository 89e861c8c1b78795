/*
 * Connects the custom CalendarView to the booking screen by reading and writing the activity's
 * fields directly: the calendar asks it to redraw the event days, and it reports each picked day.
 */
package com.app.core.resident.facility.listeners;

import com.lorvarel.godrej_properties.Custom.CustomeCalendar.CalendarView;
import com.lorvarel.godrej_properties.ResidentUser.Facility.activity.CreateFacilityActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The booking screen's calendar: a picked day becomes the booking date (dd/MM/yyyy, the form the
 * slot request reads), and the calendar marks the screen's event days.
 */
public class CalendarEventHandler implements CalendarView.EventHandler {

    public final CreateFacilityActivity activity;

    public CalendarEventHandler(CreateFacilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refreshEvents() {
        activity.calendarView.updateCalendar(activity.eventDates);
    }

    @Override
    public void onDateSelected(Date date) {
        // Locale.ENGLISH keeps Western digits whatever the device locale, so the text matches
        // dd/MM/yyyy on any device.
        activity.dateText.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date));
    }
}
