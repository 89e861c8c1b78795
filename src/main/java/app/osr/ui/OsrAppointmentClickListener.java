/*
 * Opens the admin detail screen for the appointment at a fixed list position when its card is
 * tapped. The Intent is built from the adapter's context and started by the adapter's fragment,
 * with the id as the string extra "osr_id" and "from" set to "adminlist".
 */
package app.osr.ui;

import android.content.Intent;
import android.view.View;

import com.lorvarel.godrej_properties.Admin.Osr.activity.OsrAdminAppointmentDetailActivity;

import app.osr.ui.AdminOsrFragment.AdminOsrAdapter;

public class OsrAppointmentClickListener implements View.OnClickListener {

    public final AdminOsrAdapter adapter;
    public final int position;

    public OsrAppointmentClickListener(AdminOsrAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OsrAdminAppointmentDetailActivity.class);
        intent.putExtra("osr_id", String.valueOf(adapter.osrBookings.get(position).id));
        intent.putExtra("from", "adminlist");
        adapter.fragment.startActivity(intent);

    }
}
