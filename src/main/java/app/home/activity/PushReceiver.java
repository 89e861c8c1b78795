/*
 * Keeps the home screen's notification count in step with the local database.
 */
package app.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvarel.godrej_properties.Home.activity.CRMActivity;

/**
 * Receives the local "pushNotification" broadcast sent when a push has been stored. The broadcast
 * carries no extras, so the list and its count are reloaded from the local database.
 */
public class PushReceiver extends BroadcastReceiver {

    public final CRMActivity activity;

    public PushReceiver(CRMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The whole list is read again on each broadcast and replaces the activity's list, so the
        // count matches the stored rows.
        activity.notifications = activity.staffDataBase.notificationDao().getAll();
        // Joining with "" makes a String; setText with a bare int would be taken as a resource id.
        activity.notificationText.setText("" + activity.notifications.size());
    }
}
