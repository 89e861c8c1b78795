/*
 * Restarts the pending complaints list each time the text in the search field changes.
 */
package app.helpdesk.pending;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each change of the search text restarts the list: the loaded complaints are dropped and
 * applySearch loads page 1 of the search, or of the full listing once the field is empty.
 */
public class SearchTextWatcher implements TextWatcher
{
    public final PendingComplaintsFragment fragment;

    public SearchTextWatcher(PendingComplaintsFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Only the finished text matters, so the before and during callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // The list is cleared and the adapter told before the reload, so rows from the previous
        // search are not shown while the new page loads.
        fragment.complaints.clear();
        fragment.adapter.notifyDataSetChanged();
        PendingComplaintsFragment.applySearch(fragment, false);
    }
}
