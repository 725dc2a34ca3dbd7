/*
 * Receives broadcasts but takes no action on them; the two static int fields hold 1 and 0.
 */
package phone.speed.jiospeedtest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver {

    private static int onState = 1;
    private static int offState = 0;


    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
