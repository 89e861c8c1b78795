/*
 * Click listener that calls the activity's onBackPressed, so clicking the view it is set on acts
 * like the system back action.
 */
package app.covid.listeners;

import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.CovidTracker.activities.CovidTrackerActivity;

public class BackButtonListener implements View.OnClickListener{

    public final CovidTrackerActivity activity;

    public BackButtonListener(CovidTrackerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
