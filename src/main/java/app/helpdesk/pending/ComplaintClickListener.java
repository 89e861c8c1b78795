/*
 * Opens the detail screen for one complaint row. The adapter and the row's position are captured
 * when the row is bound. On click, the complaint at that position in the adapter's shared list
 * supplies its id, passed as the complaint_id string extra.
 */
package app.helpdesk.pending;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.lorvarel.godrej_properties.Admin.HelpDesk.activity.PendingComplaintsDetailViewActivity;

public class ComplaintClickListener implements View.OnClickListener
{
    public final int position;
    public final PendingComplaintsFragment.ComplaintsAdapter adapter;
    public ComplaintClickListener(PendingComplaintsFragment.ComplaintsAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    @SuppressLint("LongLogTag")
    @Override
    public void onClick(View v)
    {
        Intent  intent = new Intent(adapter.fragment.getActivity(), PendingComplaintsDetailViewActivity.class);
        intent.putExtra("complaint_id", String.valueOf(adapter.complaintList.get(position).complaintId));
        adapter.fragment.startActivity(intent);
    }

}
