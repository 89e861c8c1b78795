/*
 * Swipe-to-refresh handler for MyReferralFragment: it empties the current list, shows the progress
 * bar and asks loadReferrals to fetch the referrals again.
 */
package app.account.personal;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ReferralRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final MyReferralFragment fragment;

    public ReferralRefreshListener(MyReferralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.referrals != null) {
            fragment.referrals.clear();
        }
        // The adapter is detached here. onResponse attaches a new one once the reload succeeds.
        fragment.recyclerView.setAdapter(null);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.loadReferrals();
        // The swipe spinner is stopped at once, so the progress bar alone shows the reload until a
        // callback hides it.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
