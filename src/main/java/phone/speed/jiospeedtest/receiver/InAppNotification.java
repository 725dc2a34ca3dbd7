/*
 * Handles broadcasts that carry a "daily_summary" extra. With usage-stats access it starts
 * AppDataCalcutorService with "for_noti" set to true; without it, it posts a notification that
 * opens SplashActivity. In both cases it then calls scheduleDataSyncAlarm. Broadcasts without the
 * extra are ignored.
 */
package phone.speed.jiospeedtest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.service.AppDataCalcutorService;
import phone.speed.jiospeedtest.ui.activity.SplashActivity;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class InAppNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("daily_summary")) {
            if (TrafficUtils.hasUsageStatsPermission(context)) {
                Intent serviceIntent = new Intent(context, AppDataCalcutorService.class);
                // Marks this service start as coming from the daily notification path.
                serviceIntent.putExtra("for_noti", true);
                context.startService(serviceIntent);

            } else {
                SpeedTest.getInstance().showNotification("Data Summary not activity", "Check how much internet data you used Today", SplashActivity.class, 1050, "daily summary");
            }
            // Called on both branches, so the alarm is scheduled again whether or not usage access
            // has been granted.
            SpeedTest.getInstance().scheduleDataSyncAlarm();
        }
    }
}
