/*
 * Checked-change listener for the notification settings' emailSwitch: it reads the switch itself
 * rather than isChecked, and calls NotificationSettingsFragment.setEmailPreference with 1 when it
 * is on and 0 when it is off.
 */
package app.account.personal;

import android.widget.CompoundButton;

public class SecondaryToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationSettingsFragment settings;

    public SecondaryToggleListener(NotificationSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (settings.emailSwitch.isChecked() == true) {
            NotificationSettingsFragment.setEmailPreference(settings, 1);

        } else {
            NotificationSettingsFragment.setEmailPreference(settings, 0);
        }
    }
}
