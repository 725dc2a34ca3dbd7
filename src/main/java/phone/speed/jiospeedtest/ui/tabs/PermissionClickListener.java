/*
 * Handles a tap on Tab3Fragment's permission text: when usage stats access is missing, it opens
 * the system usage access settings with request code 101, starts UsageAccessService with checkfor
 * 1, and schedules a hint toast 1.5 s later.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.service.UsageAccessService;
import phone.speed.jiospeedtest.utils.TrafficUtils;

class PermissionClickListener implements View.OnClickListener {

    final Tab3Fragment fragment;

    PermissionClickListener(Tab3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!TrafficUtils.hasUsageStatsPermission(SpeedTest.getInstance().getApplicationContext())) {
            try {
                fragment.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 101);
                Intent intent = new Intent(fragment.getActivity(), UsageAccessService.class);
                intent.putExtra("checkfor", 1);
                fragment.getActivity().startService(intent);

            } catch (Exception e) {

            }

            // Posted even when the try block failed, because its errors are swallowed; with access
            // already granted a tap does nothing at all.
            Handler handler = new Handler();
            handler.postDelayed(new PermissionToastTask(this), 1500);
        }
    }
}
