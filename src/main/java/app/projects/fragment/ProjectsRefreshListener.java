/*
 * Handles a swipe-to-refresh on OtherProjectsFragment: it empties the project list, or makes a new
 * one if it is null, redraws the adapter, then reloads. The swipe spinner is stopped at once,
 * since loadProjects only queues the request and shows the fragment's own progress bar.
 */
package app.projects.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public class ProjectsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OtherProjectsFragment fragment;

    public ProjectsRefreshListener(OtherProjectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.projects != null)
            fragment.projects.clear();
        else
            fragment.projects = new ArrayList<>();
        fragment.adapter.notifyDataSetChanged();

        fragment.loadProjects();
        fragment.swipeRefresh.setRefreshing(false);
    }
}
