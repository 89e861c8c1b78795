/*
 * Checked-change listener for the notification settings' notifySwitch: it reads the switch itself
 * rather than isChecked, and calls NotificationSettingsFragment.setIvrEnabled with 1 when it is on
 * and 0 when it is off.
 */
package app.account.personal;

import android.widget.CompoundButton;

public class PrimaryToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final NotificationSettingsFragment settings;

    public PrimaryToggleListener(NotificationSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (settings.notifySwitch.isChecked() == true) {
            NotificationSettingsFragment.setIvrEnabled(settings, 1);

        } else {
            NotificationSettingsFragment.setIvrEnabled(settings, 0);
        }
    }
}
