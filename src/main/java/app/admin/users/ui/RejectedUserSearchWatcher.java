/*
 * Only afterTextChanged acts; the other two callbacks are empty. The filtering itself is done by
 * RejectedUserFragment.filterUsers, which gets the fragment and the raw text, and the watcher then
 * shows or hides the fragment's searchResultText.
 */
package app.admin.users.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the rejected-user list as the search text changes.
 */
public class RejectedUserSearchWatcher implements TextWatcher {
    public final RejectedUserFragment fragment;

    public RejectedUserSearchWatcher(RejectedUserFragment activity) {
        fragment = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence query, int start, final int before, final int count) {
    }

    @Override
    public void onTextChanged(CharSequence query, int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable query) {
        // A one-character query does nothing; clearing the box restores the full list.
        if (query.toString().length() > 1) {
            // filterUsers is static and takes the fragment, so the watcher needs no other link to
            // the list.
            RejectedUserFragment.filterUsers(fragment, query.toString());
            // A whitespace-only query still filters but hides the counter.
            if (query.toString().trim().length() > 0) {
                fragment.searchResultText.setVisibility(View.VISIBLE);
            } else {
                fragment.searchResultText.setVisibility(View.INVISIBLE);
            }
        } else if (query.toString().length() == 0) {
            RejectedUserFragment.filterUsers(fragment, "");
            fragment.searchResultText.setVisibility(View.INVISIBLE);
        }
    }
}
