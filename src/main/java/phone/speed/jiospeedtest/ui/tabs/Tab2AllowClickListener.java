/*
 * Allow button of the tab 2 usage access dialog: when access is missing it opens the usage access
 * settings with request code 101 on the fragment, starts UsageAccessService with checkfor 1, and
 * schedules Tab2ToastTask after 1.5 s.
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

class Tab2AllowClickListener implements View.OnClickListener {

    final Tab2UsageDialogTask dialogTask;
    final Dialog dialog;

    Tab2AllowClickListener(Tab2UsageDialogTask dialogTask, Dialog dialog) {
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
                e.printStackTrace();
            }
            // Runs even if the try block failed; the Handler binds to the thread of the click, the
            // main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Tab2ToastTask(this), 1500);

        }
        // The dialog closes on every tap, also when access was already granted.
        dialog.dismiss();
    }
}
