/*
 * Ties NoticationService to connectivity. When NetworkUtils reports "NOT_CONNECT" the service is
 * stopped; otherwise it is started, but only if the service flag in AppPreferences is on.
 */
package phone.speed.jiospeedtest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.service.NoticationService;
import phone.speed.jiospeedtest.utils.NetworkUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    Context context;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.context = context;
        String status = NetworkUtils.getNetworkName(context);
        Log.d("Receiver ", "" + status);
        if (status.equals("NOT_CONNECT")) {
            // The stop is not gated by the service flag, so losing the connection stops the
            // service even when the flag is off.
            context.stopService(new Intent(context, NoticationService.class));
        } else {
            if (AppPreferences.isServiceEnabled()) {
                context.startService(new Intent(context, NoticationService.class));
            }

        }
    }
}
