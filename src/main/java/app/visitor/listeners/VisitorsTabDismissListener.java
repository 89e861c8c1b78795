/*
 * Closes the visitor creation dialog held by the visitors tab screen when the bound view is
 * clicked, leaving the tab screen itself open.
 */
package app.visitor.listeners;

import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.VisitorsTabActivity;

public class VisitorsTabDismissListener implements View.OnClickListener {
    public final VisitorsTabActivity activity;

    public VisitorsTabDismissListener(VisitorsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.visitorCreationDialog.dismiss();
    }
}
