/*
 * Dismiss callback for a DTSettingActivity dialog; its body is empty, so dismissing by any route
 * changes no state.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.content.DialogInterface;

class SettingDismissListener implements DialogInterface.OnDismissListener {
    final DTSettingActivity activity;

    SettingDismissListener(DTSettingActivity act) {
        activity = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
