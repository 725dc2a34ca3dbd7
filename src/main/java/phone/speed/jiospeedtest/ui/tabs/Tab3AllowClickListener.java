/*
 * Allow button of the tab 3 usage access dialog: when access is missing it opens the usage access
 * settings (request code 101), starts UsageAccessService with checkfor 1, and posts Tab3ToastTask
 * after 1.5 s.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.service.UsageAccessService;
import phone.speed.jiospeedtest.utils.TrafficUtils;

class Tab3AllowClickListener implements View.OnClickListener {

    final Tab3UsageDialogTask dialogTask;
    final Dialog dialog;

    Tab3AllowClickListener(Tab3UsageDialogTask dialogTask, Dialog dialog) {
        this.dialogTask = dialogTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!TrafficUtils.hasUsageStatsPermission(SpeedTest.getInstance().getApplicationContext())) {
            try {
                dialogTask.fragment.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 101);
                Intent intent = new Intent(dialogTask.fragment.getActivity(), UsageAccessService.class);
                intent.putExtra("checkfor", 1);
                dialogTask.fragment.getActivity().startService(intent);

            } catch (Exception e) {

            }

            // Errors from opening settings or starting the service are swallowed without a log,
            // and the toast is still posted.
            Handler handler = new Handler();
            handler.postDelayed(new Tab3ToastTask(this), 1500);
        }
        // Closes the dialog on every tap, whether or not access was missing.
        dialog.dismiss();
    }
}
