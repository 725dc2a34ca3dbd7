package phone.speed.jiospeedtest.service;

import java.util.Comparator;

import phone.speed.jiospeedtest.model.AppUsage;

/**
 * Orders apps by lastUsed plus usageTime, largest first.
 */
class TempListComparator implements Comparator {
    final TempListService service;

    TempListComparator(TempListService s) {
        service = s;
    }

    @Override
    public int compare(Object object, Object object_1) {
        return compareByTraffic((AppUsage) object, (AppUsage) object_1);
    }

    public int compareByTraffic(AppUsage trafficApp, AppUsage trafficApp1) {
        return Long.compare(trafficApp1.getLastUsed() + trafficApp1.getUsageTime(), trafficApp.getLastUsed() + trafficApp.getUsageTime());
    }
}
