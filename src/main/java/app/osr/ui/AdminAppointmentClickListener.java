/*
 * Starts the appointment detail screen for one row: at click time it reads the ticket at the
 * stored index from the adapter's appointments list and launches the activity through the
 * adapter's fragment, not its context.
 */
package app.osr.ui;

import android.content.Intent;
import android.view.View;

import com.lorvarel.godrej_properties.Admin.Osr.activity.OsrAdminAppointmentDetailActivity;

/**
 * Opens OsrAdminAppointmentDetailActivity for the row at position, started through the adapter's
 * enclosing fragment.
 */
public class AdminAppointmentClickListener implements View.OnClickListener {

        public final OsrBookingsFragment.AppointmentListAdapter adapter;
        /**
         * Fixed when the listener is built; the list is read only on click, so an edit to
         * appointments before then changes which entry this index picks.
         */
        public final int position;

        public AdminAppointmentClickListener(OsrBookingsFragment.AppointmentListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(adapter.context, OsrAdminAppointmentDetailActivity.class);
            // The detail activity must read the ticket back under the "data" key.
            intent.putExtra("data", adapter.appointments.get(position));
            adapter.fragment.startActivity(intent);
        }
    }
