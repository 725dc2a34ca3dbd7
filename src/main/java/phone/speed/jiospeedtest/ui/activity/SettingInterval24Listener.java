/*
 * Checked-change listener for the 24-hour option: becoming checked stores 24 as the notification
 * time and passes twentyFourHourButton to SettingActivity.updateIntervalSelection; being unchecked
 * does nothing.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.widget.CompoundButton;

import phone.speed.jiospeedtest.prefs.AppPreferences;

class SettingInterval24Listener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity settingActivity;

    SettingInterval24Listener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppPreferences.setNotificationTime(24);
            this.settingActivity.updateIntervalSelection(this.settingActivity.twentyFourHourButton);
        }
    }
}
