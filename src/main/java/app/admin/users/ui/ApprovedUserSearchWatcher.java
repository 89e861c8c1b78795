package app.admin.users.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Filters the approved list as the search text changes.
 */
public class ApprovedUserSearchWatcher implements TextWatcher {
    public final ApprovedUserFragment fragment;

    public ApprovedUserSearchWatcher(ApprovedUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        //Filter

        if (editable.toString().length() > 1) {

            // Only queries of two or more characters filter the list. Cutting the text back to one
            // character leaves the last filtered list and label in place.
            ApprovedUserFragment.filterUsers(fragment,editable.toString());

            // A whitespace-only query still filters, but the result label is hidden.
            if (editable.toString().trim().length() > 0) {
                fragment.searchResultText.setVisibility(TextView.VISIBLE);
            } else {
                fragment.searchResultText.setVisibility(TextView.INVISIBLE);
            }
        } else if (editable.toString().length() == 0) {
            // A cleared field restores the full list and hides the result label.
            ApprovedUserFragment.filterUsers(fragment, "");
            fragment.searchResultText.setVisibility(TextView.INVISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
