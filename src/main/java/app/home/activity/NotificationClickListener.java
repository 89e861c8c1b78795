/*
 * Sends a tap on the notification icon to the activity's showPopup, passing the tapped icon on as
 * the view.
 */
package app.home.activity;

import android.view.View;

import com.lorvarel.godrej_properties.Home.activity.CRMActivity;

/**
 * The toolbar's notification icon: opens or closes the notification pop-up.
 */
public class NotificationClickListener implements View.OnClickListener {

    public final CRMActivity activity;

    public NotificationClickListener(CRMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPopup(v);
    }
}
