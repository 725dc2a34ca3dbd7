/*
 * Dismiss callback for a SpeedBoostActivity dialog; its body is empty, so dismissing changes no
 * state.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.content.DialogInterface;

class SpeedBoostDismissListener implements DialogInterface.OnDismissListener {
    final SpeedBoostActivity activity;

    SpeedBoostDismissListener(SpeedBoostActivity act) {
        activity = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
