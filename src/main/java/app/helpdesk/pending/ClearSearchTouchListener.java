/*
 * Keeps the fragment so each touch reads its current search field. Only an up event is tested;
 * every other event returns false so normal editing still works.
 */
package app.helpdesk.pending;

import android.view.MotionEvent;
import android.view.View;

// Clears the search text when the trailing (right) drawable of the search field is tapped.
public class ClearSearchTouchListener implements View.OnTouchListener
{
    public final PendingComplaintsFragment fragment;
    public ClearSearchTouchListener(PendingComplaintsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            // A tap counts as hitting the right drawable when its raw x is within that drawable's
            // width of the field's right edge. With right 1000 and a 48-wide icon, x from 952 up
            // clears. Returning true consumes the event.
            if(event.getRawX() >= fragment.searchEditText.getRight() - fragment.searchEditText.getCompoundDrawables()[2].getBounds().width())
            {
                fragment.searchEditText.setText("");
                return true;
            }
        }
        return false;
    }
}
