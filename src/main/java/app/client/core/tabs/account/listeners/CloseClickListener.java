/*
 * Holds any Activity and finishes it on click, so the screen beneath it in the back stack comes
 * forward.
 */
package app.client.core.tabs.account.listeners;

import android.app.Activity;
import android.view.View;

/**
 * The residence detail's close button: closes the screen.
 */
public class CloseClickListener implements View.OnClickListener {

    public final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
