package app.staff.attendance;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh handler: it stops the spinner at once and reloads the selected staff's attendance.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    public final StaffAttendanceFragment fragment;

    public RefreshListener(StaffAttendanceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshLayout.setRefreshing(false);
        if(!fragment.attendanceItems.isEmpty()){
            fragment.attendanceItems.clear();
        }
        // and loads them again, as the months show only what is loaded
        if (StaffAttendanceFragment.selectedStaffId != null) {
            fragment.loadStaffInfo(StaffAttendanceFragment.selectedStaffId);
        }
    }
}
