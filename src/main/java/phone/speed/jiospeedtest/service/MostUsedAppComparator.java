package phone.speed.jiospeedtest.service;

import java.util.Comparator;

import phone.speed.jiospeedtest.model.AppUsage;

/**
 * Orders apps by the day's traffic, largest first: usageTime holds the mobile bytes and lastUsed
 * the Wi-Fi bytes here.
 */
class MostUsedAppComparator implements Comparator {
    final MostUsedAppService service;

    MostUsedAppComparator(MostUsedAppService s) {
        service = s;
    }

    @Override
    public int compare(Object object, Object object_1) {
        return compareByTraffic((AppUsage) object, (AppUsage) object_1);
    }

    public int compareByTraffic(AppUsage trafficApp, AppUsage trafficApp1) {
        return Long.compare(trafficApp1.getUsageTime() + trafficApp1.getLastUsed(), trafficApp.getUsageTime() + trafficApp.getLastUsed());
    }
}
