/*
 * Stores a reference to the expected-visitor detail screen as an ActionCallback implementation;
 * storing that reference is all this class itself declares.
 */
package app.visitor.listeners;

import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.NewExpectedVisitorInDetailView;

import app.ui.callback.ActionCallback;

public class ExpectedVisitorCallbackHolder implements ActionCallback {
    public final NewExpectedVisitorInDetailView view;

    public ExpectedVisitorCallbackHolder(NewExpectedVisitorInDetailView view) {
        this.view = view;
    }
}
