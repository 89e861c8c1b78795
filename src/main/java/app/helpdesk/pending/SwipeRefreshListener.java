/*
 * Handles pull-to-refresh on the pending complaints list by reloading the list from scratch.
 */
package app.helpdesk.pending;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh drops the spinner at once, empties the list and reloads page 1 of the current
 * search or listing.
 */
public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    public final PendingComplaintsFragment fragment;

    public SwipeRefreshListener(PendingComplaintsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        // The gesture's spinner is stopped before the reload starts, so it does not wait for the
        // reply.
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.complaints.clear();
        fragment.adapter.notifyDataSetChanged();
        PendingComplaintsFragment.applySearch(fragment, false);
    }
}
