/*
 * Each second, reads the usage-events log to find which package most recently came to the
 * foreground. When that package differs from the one LiveService last stored, it stores the new
 * one and may start DataHeadService for it. LiveService's foregroundPackage is the state carried
 * from one run to the next. The task posts itself again on the service's handler, so the chain
 * keeps going until LiveService removes it.
 */
package phone.speed.jiospeedtest.service;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.utils.TrafficUtils;

/**
 * One check of LiveService: when the app in the foreground changed to another app than this one,
 * and the tracker is on, overlays are allowed and usage access is given, DataHeadService is
 * started for it. The next check follows one second later.
 */
class LiveCheckTask implements Runnable {
    final LiveService service;

    LiveCheckTask(LiveService s) {
        service = s;
    }

    @Override
    public void run() {
        try {
            // Usage events need API 21 and usage access. Without either, the check is skipped but
            // the next one is still scheduled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && TrafficUtils.hasUsageStatsPermission(service)) {
                String current = readForegroundPackage();
                // Nothing starts when the result is null (no move to the foreground in the last
                // minute) or the same package as before, so the head starts at most once per
                // switch.
                if (current != null && !current.equals(service.foregroundPackage)) {
                    service.foregroundPackage = current;
                    // The stored package changes even when no head is started, so returning to
                    // this app or turning the tracker off still counts as a switch.
                    if (!current.equals(service.getPackageName())
                            && AppPreferences.isAdsEnabled() && TrafficUtils.canDrawOverlays()) {
                        Intent intent = new Intent(service, DataHeadService.class);
                        intent.putExtra("dataPkg", current);
                        service.startService(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so a check that throws still keeps the one-second chain
        // alive.
        service.handler.postDelayed(this, 1000);
    }

    /**
     * The package of the last move to the foreground in the past minute, or null if none.
     */
    private String readForegroundPackage() {
        UsageStatsManager manager = (UsageStatsManager) service.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = manager.queryEvents(now - 60000, now);
        // One Event object is filled again by every getNextEvent call.
        UsageEvents.Event event = new UsageEvents.Event();
        String foreground = null;
        // Events come oldest to newest, so the last MOVE_TO_FOREGROUND seen in the 60-second
        // window wins.
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foreground = event.getPackageName();
            }
        }
        return foreground;
    }
}
