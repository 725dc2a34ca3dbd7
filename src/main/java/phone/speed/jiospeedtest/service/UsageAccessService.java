/*
 * Polls for one permission, chosen by the checkfor extra, for about 31 seconds on the
 * IntentService worker thread, and broadcasts once it is granted. onHandleIntent starts
 * pollPermission, which calls checkPermission roughly every 300 ms. A positive check goes to
 * finishCheck, which ends the loop, sends the broadcast and stops the service.
 */
package phone.speed.jiospeedtest.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class UsageAccessService extends IntentService {

    private boolean polling = false;

    public UsageAccessService() {
        super("UsageAccessService");
    }

    private int checkType = 0;

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // Gets data from the incoming Intent
        checkType = workIntent.getIntExtra("checkfor", 0);

        polling = true;
        pollPermission();

    }


    private void pollPermission() {
        try {
            // time is a countdown budget: the first pass skips the check because time still equals
            // 31000, then each pass subtracts 300 until time drops below 0 after 104 passes, which
            // gives 103 checks.
            int time = 31000;
            while (polling) {
                long st = System.currentTimeMillis();
                if (time < 31000) {
                    checkPermission();
                }

                // Sleeps out the rest of a 300 ms slot; if the check took 300 ms or more, it still
                // sleeps 10 ms.
                long sleepDuration = 300L - (System.currentTimeMillis() - st);

                try {
                    if (sleepDuration > 0) {
                        Thread.sleep(sleepDuration);
                    } else {
                        Thread.sleep(10);
                    }
                } catch (Exception ignore) {
                    // An interrupted sleep ends polling.
                    polling = false;
                } finally {
                    time -= 300;
                    Log.d("syop_time", "startRun: " + time);
                    if (time < 0) polling = false;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * A checkType of 0, the default, or any value outside 1 to 4 matches no branch, so polling
     * simply runs out.
     */
    private void checkPermission() {
        try {
            if (checkType == 1 && TrafficUtils.hasUsageStatsPermission(SpeedTest.getInstance().getApplicationContext())) {
                finishCheck();
            } else if (checkType == 2 && TrafficUtils.isAccessibilityServiceEnabled()) {
                finishCheck();
            } else if (checkType == 3 && TrafficUtils.canDrawOverlays()) {
                finishCheck();
            } else if (checkType == 4 && TrafficUtils.isXiaomiPopupAllowed()) {
                finishCheck();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishCheck() {
        polling = false;
        // Type 1 reports usage access; all other types share the got_dt_permission broadcast.
        if (checkType == 1) {
            sendBroadcast(new Intent("got_usage_access"));
        } else {
            sendBroadcast(new Intent("got_dt_permission"));
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        polling = false;
    }
}
