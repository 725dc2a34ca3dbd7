/*
 * Confirms a turn-off: writes false via AppPreferences.setAdsEnabled, relabels the switch "Turn
 * ON" and dismisses the turn-off dialog.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.view.View;

import phone.speed.jiospeedtest.prefs.AppPreferences;

class SettingDisableClickListener implements View.OnClickListener {
    final DTSettingActivity activity;

    SettingDisableClickListener(DTSettingActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        AppPreferences.setAdsEnabled(false);
        activity.trackerSwitch.setText("Turn ON");
        activity.turnOffDialog.dismiss();
    }
}
