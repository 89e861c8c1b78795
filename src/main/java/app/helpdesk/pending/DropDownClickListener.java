/*
 * Passes a tap on the arrow on to the fragment's search-type spinner.
 */
package app.helpdesk.pending;

import android.view.View;

/**
 * The arrow beside the search field opens the search type spinner.
 */
public class DropDownClickListener implements View.OnClickListener
{
    public final PendingComplaintsFragment fragment;

    public DropDownClickListener(PendingComplaintsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // performClick opens the spinner's choices just as a tap on the spinner itself would.
        fragment.spnSearchComplaint.performClick();
    }
}
