/*
 * Listens for screen broadcasts on NoticationService's behalf and controls its tick chain only
 * through the service's handler and refreshTask.
 */
package phone.speed.jiospeedtest.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen off pauses the speed ticks; screen on starts them again on the service's tick thread.
 */
class ScreenStateReceiver extends BroadcastReceiver {
    final NoticationService service;

    ScreenStateReceiver(NoticationService s) {
        service = s;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing ticks yet before the first start command.
        if (service.handler == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // Each tick schedules only the next one, so removing the pending refreshTask ends the
            // chain.
            service.handler.removeCallbacks(service.refreshTask);
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            // Posted rather than run here, so the restart happens on the handler's thread.
            service.handler.post(new ScreenOnRunnable(service));
        }
    }
}
