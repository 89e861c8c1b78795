package polls.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.poll.model.Poll;

import java.util.ArrayList;

/**
 * Swipe-to-refresh handler for PollsFragment: it empties the poll list and then reloads it.
 */
public class PollsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	public final PollsFragment fragment;

	public PollsRefreshListener(PollsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// The list is cleared in place because pollsAdapter was built with this same list, and onResponse()
		// appends to it.
		if (fragment.polls != null)
			fragment.polls.clear();
		else
			fragment.polls = new ArrayList<Poll>();
		fragment.pollsAdapter.notifyDataSetChanged();
		fragment.loadPolls();
		// loadPolls only starts the request, so the swipe spinner stops at once; progressBar
		// tracks the request instead.
		fragment.swipeRefresh.setRefreshing(false);
	}
}
