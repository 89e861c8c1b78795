/*
 * Sends a tap on the switch-society icon to chooseSocietyAlertDialog, passing the tapped icon on
 * as the view.
 */
package app.home.activity;

import android.view.View;

import com.lorvarel.godrej_properties.Home.activity.CRMActivity;

/**
 * The toolbar's switch-society icon: opens or closes the pop-up with the user's societies.
 */
public class SwitchSocietyClickListener implements View.OnClickListener {

    public final CRMActivity activity;

    public SwitchSocietyClickListener(CRMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.chooseSocietyAlertDialog(v);
    }
}
