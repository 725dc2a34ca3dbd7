/*
 * Reacts to the settings switch: checking it relabels it "Turn OFF" and enables ads through
 * AppPreferences.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.widget.CompoundButton;

import phone.speed.jiospeedtest.prefs.AppPreferences;

class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    final DTSettingActivity activity;

    SettingToggleListener(DTSettingActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking changes no preference here; it hands over to confirmTurnOff.
        if (!isChecked) {
            activity.confirmTurnOff();
            return;
        }
        activity.trackerSwitch.setText("Turn OFF");
        AppPreferences.setAdsEnabled(true);
    }
}
