/*
 * Handles pull-to-refresh on the members directory. It hides the spinner at once, returns to page
 * 1 with an empty list and a reset scroll state, and reloads the unfiltered list.
 */
package app.account.personal;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final MembersDirectoryFragment fragment;

    public SwipeRefreshListener(MembersDirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.page = 1;

        if (!fragment.members.isEmpty()) {
            fragment.members.clear();
            fragment.membersAdapter.notifyDataSetChanged();
        }
        fragment.membersAdapter.scrollListener.reset();
        fragment.loadSocieties();
    }
}
