/*
 * Click handler that clears the daily-usage-card flag, asks MainActivity to navigate to
 * destination 3, and then closes the dialog.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.app.Dialog;
import android.view.View;

import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.ui.activity.MainActivity;

class MainNavigateListener implements View.OnClickListener {
    final SpeedTestFragment fragment;
    final Dialog dialog;

    MainNavigateListener(SpeedTestFragment speedTestFragment, Dialog appDialog) {
        fragment = speedTestFragment;
        dialog = appDialog;
    }

    @Override
    public void onClick(View v) {
        try {
            AppPreferences.setDailyUsageCardShown(false);
            ((MainActivity) fragment.getActivity()).navigateTo(3);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
