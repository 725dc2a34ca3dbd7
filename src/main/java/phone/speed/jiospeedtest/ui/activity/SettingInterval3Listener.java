/*
 * Checked-change listener for the 3-hour option: on a check it writes 3 to the notification-time
 * preference and has SettingActivity update the selection to threeHourButton; unchecking has no
 * effect.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.widget.CompoundButton;

import phone.speed.jiospeedtest.prefs.AppPreferences;

class SettingInterval3Listener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity settingActivity;

    SettingInterval3Listener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppPreferences.setNotificationTime(3);
            this.settingActivity.updateIntervalSelection(this.settingActivity.threeHourButton);
        }
    }
}
