package app.staff.attendance;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh handler: it stops the spinner at once and drops any loaded attendance items.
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
    }
}
