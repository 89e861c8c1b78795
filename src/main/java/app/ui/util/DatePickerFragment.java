/*
 * Creates a DatePickerDialog themed with R.style.datepicker, with this fragment as its date
 * listener, opened at the current day. When limitToMinDate is set, minDate is parsed once at
 * creation and becomes the picker's lower bound. A minDate that fails to parse leaves the picker
 * unbounded. onDateSet formats the picked day with the same pattern and writes it into targetView,
 * which must be set before a date is picked.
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
 * Shows a date picker opened at today and writes the chosen date into targetView as "dd/MM/yyyy".
 * Callers set the public fields before showing it. With limitToMinDate, days before minDate (also
 * "dd/MM/yyyy") can't be picked.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static final String FORMAT = "dd/MM/yyyy";

    public TextView targetView;
    public boolean limitToMinDate = false;
    public String minDate;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), R.style.datepicker, this,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (limitToMinDate && minDate != null) {
            try {
                // Parsing gives midnight of minDate in the default time zone, so the whole of that
                // day stays pickable.
                dialog.getDatePicker().setMinDate(new SimpleDateFormat(FORMAT, Locale.ENGLISH).parse(minDate).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar picked = Calendar.getInstance();
        // The picker reports months counted from zero and Calendar.set takes them the same way, so
        // no adjustment is needed. The current time of day is kept but the pattern does not show
        // it.
        picked.set(year, month, day);
        targetView.setText(new SimpleDateFormat(FORMAT, Locale.ENGLISH).format(picked.getTime()));
    }
}
