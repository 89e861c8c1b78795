/*
 * Reacts to a pick in the staff-name dropdown by storing the chosen staff in the fragment's static
 * selection fields and requesting that staff's attendance.
 */
package app.staff.attendance;

import android.view.View;
import android.widget.AdapterView;

public class StaffItemClickListener implements AdapterView.OnItemClickListener{
    public final StaffAttendanceFragment fragment;

    public StaffItemClickListener(StaffAttendanceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes staffWorkingList and staffNames alike; onResponse keeps them aligned
        // by adding to both together.
        String staffFlatId = fragment.staffWorkingList.get(i).staffId;
        StaffAttendanceFragment.selectedStaffName = fragment.staffNames.get(i);
        StaffAttendanceFragment.selectedStaffId = fragment.staffWorkingList.get(i).staffId;
        // Requests attendance for the picked staff entry, and the reply arrives in its onResponse.
        fragment.loadStaffInfo(staffFlatId);

    }
}
