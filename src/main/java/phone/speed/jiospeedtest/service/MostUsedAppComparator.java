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
    public int compare(Object object, Object other) {
        return compareByTraffic((AppUsage) object, (AppUsage) other);
    }

    public int compareByTraffic(AppUsage trafficApp, AppUsage otherApp) {
        return Long.compare(otherApp.getUsageTime() + otherApp.getLastUsed(), trafficApp.getUsageTime() + trafficApp.getLastUsed());
    }
}
