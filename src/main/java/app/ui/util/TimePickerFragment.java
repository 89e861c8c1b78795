/*
 * Shows a time-picker dialog fragment that writes the chosen time as "hh:mm aa" text into
 * timeView, refusing an end time earlier than a start time when the range covers a single day. The
 * caller sets the public fields before showing it, and onAttach supplies the activity that
 * onCreateDialog and onTimeSet both use. Pickers share picks through the application object's
 * pickedHour and pickedMinute. A picker without hasPreset stores each written pick there. A picker
 * with hasPreset opens at that stored time and uses it as its lower bound when fromDate equals
 * toDate.
 */
package app.ui.util;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {


    /**
     * Target view that receives the formatted pick.
     */
    public TextView timeView;
    public AppCompatActivity activity;

    /**
     * yyyy-MM-dd range dates; the earlier-time check applies only when both are non-empty and
     * equal.
     */
    public String fromDate, toDate;
    /**
     * When set, holds start-time text in "hh:mm aa" form, used as the lower bound instead of the
     * preset time.
     */
    public TextView compareTimeView;
    /**
     * When true, the dialog opens at the application's stored pick, which is copied into
     * presetHour and presetMinute; -1 means no bound has been loaded.
     */
    public boolean hasPreset = false;
    public int presetHour = -1;
    public int presetMinute = -1;

    /**
     * Zero-pads to two digits: 7 becomes "07", and 12 stays "12".
     */
    public static String padTwoDigits(final int number){
        if(number>=10)
            return String.valueOf(number);
        else return "0"+String.valueOf(number);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a preset, the dialog opens at the device clock's current hour and minute.
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        if (hasPreset) {
            hour = ((LorvarelApplication) activity.getApplicationContext()).pickedHour;
            minute = ((LorvarelApplication) activity.getApplicationContext()).pickedMinute;
            second = 0;
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minute);
            c.set(Calendar.SECOND, second);
            presetHour = hour;
            presetMinute = minute;
        }
        // The false argument selects the 12-hour AM/PM layout.
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, R.style.datepicker, this, hour, minute, false);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (hasPreset)
            timePickerDialog.updateTime(hour, minute);
        return timePickerDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host as the activity used for the dialog, the toast and the application
        // lookup; the host must be an AppCompatActivity or the cast throws ClassCastException.
        activity = (AppCompatActivity) context;
    }

    /**
     * accepted is true when the pick is written to timeView. It is false when the
     * pick is rejected with a toast.
     */
    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        Date date = null;


        try {
            boolean accepted = true;
            // The range check runs only when timeView is set and both dates are non-empty. A null
            // fromDate or toDate, an unparsable date, or compare text not in "hh:mm aa" throws
            // here. The outer catch then accepts the pick anyway.
            if (timeView != null && fromDate.length() > 0 && toDate.length() > 0) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date d1 = null;
                Date d2 = null;
                try {
                    d1 = simpleDateFormat.parse(fromDate);
                    d2 = simpleDateFormat.parse(toDate);
                } catch (ParseException e) {

                    e.printStackTrace();
                }
                // compareTimeView holds what this picker wrote ("hh:mm aa"); it is read back as
                // 24-hour "H:mm". With compare text "02:30 PM", a pick of 14:10 is rejected and a
                // pick of 14:30 or later is accepted.
                if (compareTimeView != null) {
                    String timevalue = new SimpleDateFormat("H:mm").format(new SimpleDateFormat("hh:mm aa").parse(compareTimeView.getText().toString()));
                    String[] split = timevalue.split(":");
                    if (d1.compareTo(d2) == 0) {
                        if (hour < Integer.valueOf(split[0])) {
                            accepted = false;
                        } else if (hour == Integer.valueOf(split[0])) {
                            if (minute < Integer.valueOf(split[1])) {
                                accepted = false;
                            }
                        }
                    }
                } else {
                    if (hasPreset) {
                        if (d1.compareTo(d2) == 0) {
                            if (hour < presetHour) {
                                accepted = false;
                            } else if (hour == presetHour) {
                                if (minute < presetMinute) {
                                    accepted = false;
                                }
                            }
                        }
                    }
                }

            }
            if (accepted) {
                // Builds a 24-hour string and formats it as 12-hour text, so 14:05 becomes "02:05
                // PM"; the AM/PM text follows the default locale.
                String prettyTime = padTwoDigits(hour) + ":" + padTwoDigits(minute);

                SimpleDateFormat _24FormatTime = new SimpleDateFormat(
                        "HH:mm");
                SimpleDateFormat _12HoursTime = new SimpleDateFormat(
                        "hh:mm aa");
                try {
                    date = _24FormatTime.parse(prettyTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                prettyTime = _12HoursTime.format(date);

                timeView.setText(prettyTime);
                // Only a picker without a preset stores its pick, so a start picker sets the value
                // that a later preset end picker opens at and checks against.
                if (!hasPreset) {
                    ((LorvarelApplication) activity.getApplicationContext()).pickedHour = hour;
                    ((LorvarelApplication) activity.getApplicationContext()).pickedMinute = minute;
                }

            } else {
                // A rejection can only come from the range check, which already required toDate to
                // be non-empty, so the text is cleared on each rejection.
                if (toDate.length() > 0)
                    timeView.setText("");
                DateTimeUtils.showToast(activity, "End time can not be prior to start time");

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Repeats the accepted branch step for step: the pick is formatted, written to
            // timeView and, without a preset, stored in the application object.
            String prettyTime = padTwoDigits(hour) + ":" + padTwoDigits(minute);

            SimpleDateFormat _24FormatTime = new SimpleDateFormat(
                    "HH:mm");
            SimpleDateFormat _12HoursTime = new SimpleDateFormat(
                    "hh:mm aa");
            try {
                date = _24FormatTime.parse(prettyTime);
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
            prettyTime = _12HoursTime.format(date);

            timeView.setText(prettyTime);
            if (!hasPreset) {
                ((LorvarelApplication) activity.getApplicationContext()).pickedHour = hour;
                ((LorvarelApplication) activity.getApplicationContext()).pickedMinute = minute;
            }
        }


    }
}
