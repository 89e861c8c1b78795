/*
 * Routes the home screen's pull-to-refresh gesture to the activity's account fetch.
 */
package app.home.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvarel.godrej_properties.Home.activity.CRMActivity;

/**
 * Pull to refresh on the home screen: fetches the account again, whose reply requests the
 * society's modules and so rebuilds the module list. fetchAccount stops the spinner.
 */
public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final CRMActivity activity;

    public SwipeRefreshListener(CRMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Nothing else is reset here; the module list is rebuilt from the replies that follow this
        // fetch.
        activity.fetchAccount();
    }
}
