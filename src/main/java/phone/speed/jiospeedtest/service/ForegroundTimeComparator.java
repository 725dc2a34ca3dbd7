package phone.speed.jiospeedtest.service;

import android.app.usage.UsageStats;

import java.util.Comparator;

/**
 * Orders usage stats by total time in the foreground, largest first.
 */
class ForegroundTimeComparator implements Comparator {
    final MostUsedAppService service;

    ForegroundTimeComparator(MostUsedAppService s) {
        service = s;
    }

    @Override
    public int compare(Object object, Object object_1) {
        return compareByTime((UsageStats) object, (UsageStats) object_1);
    }

    public int compareByTime(UsageStats usageStats, UsageStats usageStats1) {
        return Long.compare(usageStats1.getTotalTimeInForeground(), usageStats.getTotalTimeInForeground());
    }
}
