/*
 * Handles swipe-to-refresh for the bookings fragment. It empties the fragment's appointment list,
 * or creates one if it is null, redraws the adapter, asks the fragment to load its bookings, and
 * then hides the spinner.
 */
package app.osr.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OsrBookingsFragment parent;

    public RefreshListener(OsrBookingsFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onRefresh() {
        if (parent.appointments != null) {
            parent.appointments.clear();
            if (parent.recyclerView.getAdapter() != null) {
                // The adapter is told about the emptied list before reloading, so old rows are not
                // drawn over the cleared data.
                parent.recyclerView.getAdapter().notifyDataSetChanged();
            }
        } else {
            parent.appointments = new ArrayList<>();
        }

        parent.loadBookings();

        // The spinner is hidden as soon as loadBookings returns, not when its data arrives.
        this.parent.swipeRefreshLayout.setRefreshing(false);
    }
}
