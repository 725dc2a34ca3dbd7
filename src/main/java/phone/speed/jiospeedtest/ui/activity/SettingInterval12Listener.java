/*
 * Checked-change listener for the 12-hour option: when its button becomes checked it saves 12 as
 * the notification time and tells SettingActivity to mark twelveHourButton selected; an uncheck is
 * ignored.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.widget.CompoundButton;

import phone.speed.jiospeedtest.prefs.AppPreferences;

class SettingInterval12Listener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity settingActivity;

    SettingInterval12Listener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppPreferences.setNotificationTime(12);
            this.settingActivity.updateIntervalSelection(this.settingActivity.twelveHourButton);
        }
    }
}
