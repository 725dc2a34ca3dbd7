/*
 * Cancels a turn-off: sets the tracker switch back to checked and dismisses DTSettingActivity's
 * turn-off dialog.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.view.View;

class SettingConfirmClickListener implements View.OnClickListener {
    final DTSettingActivity activity;

    SettingConfirmClickListener(DTSettingActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.trackerSwitch.setChecked(true);
        activity.turnOffDialog.dismiss();
    }
}
