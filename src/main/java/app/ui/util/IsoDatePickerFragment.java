/*
 * Works out the picker's opening day and its bounds in onCreateDialog from the public fields, then
 * lets onDateSet write the picked day back in the same pattern. today is taken once from the
 * current time. A presetDate that parses moves both the opening day and the lower bound to it. One
 * that fails to parse leaves both at today.
 */
package app.ui.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorvarel.godrej_properties.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shows a date picker and writes the chosen date into targetView as "yyyy-MM-dd", the form that
 * TimePickerFragment compares. Callers set the public fields before showing it. Days before today
 * can't be picked; with hasPreset the picker opens at presetDate ("yyyy-MM-dd") and days before it
 * can't be picked either. With restrictFuture, days after today can't be picked.
 */
public class IsoDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static final String FORMAT = "yyyy-MM-dd";

    public TextView targetView;
    public boolean hasPreset = false;
    public String presetDate;
    public boolean restrictFuture = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        long today = c.getTimeInMillis();
        long min = today;
        if (hasPreset && presetDate != null) {
            try {
                c.setTime(new SimpleDateFormat(FORMAT, Locale.ENGLISH).parse(presetDate));
                min = c.getTimeInMillis();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), R.style.datepicker, this,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The lower bound is set one second before the current moment, so it falls strictly before
        // now while the picker still offers the whole of today.
        dialog.getDatePicker().setMinDate(today - 1000);
        if (hasPreset) {
            // This bound replaces the one for today. presetDate parses to its midnight, so a
            // preset of tomorrow also blocks today, and a preset in the past lets days back to it
            // be picked.
            dialog.getDatePicker().setMinDate(min - 1000);
        }
        if (restrictFuture) {
            // The upper bound is the current moment, which still leaves the rest of today
            // pickable.
            dialog.getDatePicker().setMaxDate(today);
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar picked = Calendar.getInstance();
        picked.set(year, month, day);
        // The picker's month counts from zero, just as Calendar.set expects, so the picked day
        // formats as "yyyy-MM-dd" with no adjustment.
        targetView.setText(new SimpleDateFormat(FORMAT, Locale.ENGLISH).format(picked.getTime()));
    }
}
