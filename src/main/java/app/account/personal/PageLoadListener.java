/*
 * Loads the next page of the members directory when the list nears its end, while pages remain,
 * choosing the plain list or the current search by isSearching.
 */
package app.account.personal;

import app.ui.util.EndlessScrollListener;

public class PageLoadListener extends EndlessScrollListener {

    public final MembersDirectoryFragment fragment;

    public PageLoadListener(MembersDirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {

        if (fragment.page < fragment.totalPages) {
            if (app.network.NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                // Without a network the page number stays put, so the same page is requested
                // again.
                fragment.page++;
            }

            if (!fragment.isSearching) {
                fragment.loadSocieties();
            } else {
                MembersDirectoryFragment.searchMembers(fragment, fragment.query);
            }
        }
    }
}
