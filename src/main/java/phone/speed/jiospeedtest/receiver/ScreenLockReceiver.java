/*
 * Turns NoticationService off and on with the screen, but only while the service flag in
 * AppPreferences is on. Screen-off or boot-completed stops the service. Screen-on starts it again
 * only when NetworkUtils reports a connection. When the flag is off, every broadcast is ignored,
 * so the service is neither stopped nor started here.
 */
package phone.speed.jiospeedtest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.service.NoticationService;
import phone.speed.jiospeedtest.utils.NetworkUtils;

public class ScreenLockReceiver extends BroadcastReceiver {
    private String tag = "ScreenLockReceiver";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String intentAction = intent.getAction();
        if (AppPreferences.isServiceEnabled()) {
            // Boot-completed is grouped with screen-off, so that broadcast also stops the service.
            if (intentAction.equals(Intent.ACTION_SCREEN_OFF) || intentAction.equals(Intent.ACTION_BOOT_COMPLETED)) {
                context.stopService(new Intent(context, NoticationService.class));
            }
            if (intentAction.equals(Intent.ACTION_SCREEN_ON)) {
                String status = NetworkUtils.getNetworkName(context);
                // "NOT_CONNECT" is the same status NetworkChangeReceiver uses to stop the service,
                // so screen-on does not restart it without a connection.
                if (!status.equals("NOT_CONNECT")) {
                    if (AppPreferences.isServiceEnabled()) {
                        context.startService(new Intent(context, NoticationService.class));
                    }
                }
            }
        }
    }
}
