/*
 * Drives the members directory search from the search box. Each edit clears the list, resets the
 * scroll listener and reloads page 1: as a search for the full text, or as the plain list once the
 * box is empty. page, query, isSearching and members are shared with PageLoadListener and
 * SwipeRefreshListener, which continue from the state set here.
 */
package app.account.personal;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {

    public final MembersDirectoryFragment fragment;

    public SearchTextWatcher(MembersDirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Non-empty text disables pull-to-refresh, which would reload the unfiltered list.
        // isSearching set to true marks search mode for PageLoadListener. Each change restarts the
        // search from page 1.
        if (editable.length() > 0) {
            fragment.swipeRefreshLayout.setEnabled(false);
            if (!fragment.members.isEmpty()) {
                fragment.members.clear();
            }
            // Resets the endless-scroll state so paging starts over for the new result set.
            fragment.membersAdapter.scrollListener.reset();
            fragment.isSearching = true;
            // Kept so that PageLoadListener fetches later pages of the same search.
            fragment.query = editable.toString();
            fragment.page = 1;
            // A search is sent on every edit: typing "abc" sends searches for "a", "ab" and "abc".
            MembersDirectoryFragment.searchMembers(fragment, editable.toString());
        } else {
            if (!fragment.members.isEmpty()) {
                fragment.members.clear();
            }
            fragment.isSearching = false;
            fragment.swipeRefreshLayout.setEnabled(true);
            fragment.membersAdapter.scrollListener.reset();
            fragment.page = 1;
            fragment.loadSocieties();
        }
    }
}
