/*
 * Opens the appointment detail screen for one row of the bookings adapter, passing that row's
 * appointment to it as the "data" extra.
 */
package app.osr.ui;

import android.content.Intent;
import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Osr.activity.OsrAppointmentDetailActivity;

public class AppointmentClickListener implements View.OnClickListener {

    public final int position;
    public final OsrBookingsFragment.ColoredAppointmentAdapter holder;

    public AppointmentClickListener(OsrBookingsFragment.ColoredAppointmentAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.context, OsrAppointmentDetailActivity.class);
        // The position is fixed when the listener is built, so it must still be a valid index into
        // holder.appointments when the click arrives.
        intent.putExtra("data", holder.appointments.get(position));
        holder.fragment.startActivity(intent);
    }
}
