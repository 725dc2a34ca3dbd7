/*
 * Checked-change listener for the 6-hour option: once checked it saves 6 as the notification time
 * and asks SettingActivity to show sixHourButton as selected; an uncheck changes nothing.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.widget.CompoundButton;

import phone.speed.jiospeedtest.prefs.AppPreferences;

class SettingInterval6Listener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity settingActivity;

    SettingInterval6Listener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppPreferences.setNotificationTime(6);
            this.settingActivity.updateIntervalSelection(this.settingActivity.sixHourButton);
        }
    }
}
