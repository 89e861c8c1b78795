/*
 * Handles pull-to-refresh for AdminOsrFragment: it empties the shared list, refreshes the adapter,
 * then calls fetchOsrBookings. The swipe spinner stops at once, while the fragment's progress bar
 * shows the pending request.
 */
package app.osr.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public class OsrRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final AdminOsrFragment adminFragment;

    public OsrRefreshListener(AdminOsrFragment adminFragment) {
        this.adminFragment = adminFragment;
    }

    @Override
    public void onRefresh() {
        if(adminFragment.osrBookings != null){
            adminFragment.osrBookings.clear();
            adminFragment.osrAdapter.notifyDataSetChanged();
        }else{
            adminFragment.osrBookings = new ArrayList<>();
        }
        adminFragment.fetchOsrBookings();
        adminFragment.swipeRefreshLayout.setRefreshing(false);
    }
}
