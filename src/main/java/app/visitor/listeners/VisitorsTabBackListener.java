/*
 * Makes a click on the bound view trigger the visitors tab screen's back handling, so the control
 * acts like the system back button.
 */
package app.visitor.listeners;

import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.VisitorsTabActivity;

public class VisitorsTabBackListener implements View.OnClickListener {
    public final VisitorsTabActivity activity;

    public VisitorsTabBackListener(VisitorsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
