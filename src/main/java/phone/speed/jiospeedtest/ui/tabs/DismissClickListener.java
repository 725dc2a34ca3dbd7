/*
 * Click handler that clears the daily-usage-card flag and closes its dialog. An exception from
 * either step is printed and not rethrown.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.app.Dialog;
import android.view.View;

import phone.speed.jiospeedtest.prefs.AppPreferences;

class DismissClickListener implements View.OnClickListener {
    final SpeedTestFragment fragment;
    final Dialog dialog;

    DismissClickListener(SpeedTestFragment speedTestFragment, Dialog appDialog) {
        fragment = speedTestFragment;
        dialog = appDialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // The flag is cleared before dismissing, so it is reset even if dismiss() throws.
            AppPreferences.setDailyUsageCardShown(false);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
