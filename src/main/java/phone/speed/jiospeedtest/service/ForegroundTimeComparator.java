/*
 * Sorts UsageStats by total foreground time, longest first. It compares the second argument's
 * total with the first's, so for 5000 ms against 2000 ms it returns Long.compare(2000, 5000) = -1
 * and the 5000 ms entry sorts first. Both objects are cast to UsageStats, so any other element
 * type throws ClassCastException.
 */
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
    public int compare(Object object, Object other) {
        return compareByTime((UsageStats) object, (UsageStats) other);
    }

    public int compareByTime(UsageStats usageStats, UsageStats otherStats) {
        return Long.compare(otherStats.getTotalTimeInForeground(), usageStats.getTotalTimeInForeground());
    }
}
