/*
 * Makes a click on the bound view trigger the expected-visitor detail screen's back handling, so
 * the control behaves like the system back button.
 */
package app.visitor.listeners;

import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.NewExpectedVisitorInDetailView;

public class ExpectedVisitorBackListener implements View.OnClickListener {
    public final NewExpectedVisitorInDetailView view;

    public ExpectedVisitorBackListener(NewExpectedVisitorInDetailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onBackPressed();
    }
}
