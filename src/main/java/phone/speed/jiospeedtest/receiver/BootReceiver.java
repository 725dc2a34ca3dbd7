/*
 * On any broadcast it receives, without checking the action, this receiver always starts
 * LiveService. It starts NoticationService only when the service flag in AppPreferences is on, and
 * on API 23 or higher it asks SpeedTest to schedule the data-sync alarm.
 */
package phone.speed.jiospeedtest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.service.LiveService;
import phone.speed.jiospeedtest.service.NoticationService;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, LiveService.class));
        // The flag defaults to on, so a fresh install also starts the notification service.
        if (AppPreferences.isServiceEnabled()) {
            context.startService(new Intent(context, NoticationService.class));

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SpeedTest.getInstance().scheduleDataSyncAlarm();
        }
    }
}
