/*
 * Reacts only to the IntentKeys.noPerm action. On API 23 or higher, if the phone-state permission
 * is missing or usage-stats access has not been granted, it posts an activation notification
 * through SpeedTest. Below API 23, or when both are granted, it does nothing.
 */
package phone.speed.jiospeedtest.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.utils.IntentKeys;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class DataRefundReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d("InAppNotificationReceiv", "onReceive: " + intent.getAction());
        // The null check comes first so that a broadcast without an action is ignored instead of
        // throwing inside equalsIgnoreCase.
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(IntentKeys.noPerm)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The two checks are joined by OR, so either missing grant alone is enough to post
                // the notification.
                if (ContextCompat.checkSelfPermission(SpeedTest.getInstance().getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                        || !TrafficUtils.hasUsageStatsPermission(SpeedTest.getInstance().getApplicationContext())) {
                    SpeedTest.getInstance().showButtonNotification("Data Refund not active", "Activate Now", 0, 1050, "1007");
                }
            }
        }

    }
}
