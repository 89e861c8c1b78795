/*
 * Opens PendingComplaintsDetailViewActivity for the row it was built for, passing that complaint's
 * id as the "complaint_id" string extra. The complaint is read from the adapter's shared list at
 * click time, and the activity is started through the adapter's fragment.
 */
package app.complaint;

import android.content.Intent;
import android.view.View;

import com.lorvarel.godrej_properties.Admin.HelpDesk.activity.PendingComplaintsDetailViewActivity;

public class PendingComplaintClickListener implements View.OnClickListener {
    public final HelpDeskFragment.PendingComplaintsAdapter adapter;
    public final int position;

    public PendingComplaintClickListener(HelpDeskFragment.PendingComplaintsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.fragment.getActivity(), PendingComplaintsDetailViewActivity.class);
        intent.putExtra("complaint_id", String.valueOf(adapter.complaints.get(position).complaintId));
        adapter.fragment.startActivity(intent);
    }
}
