package phone.speed.jiospeedtest.service;

import java.util.Comparator;

import phone.speed.jiospeedtest.model.AppUsage;

/**
 * Orders apps by lastUsed plus usageTime, largest first.
 */
class TrafficComparator implements Comparator {
    final MostUsedAppImageLoadService service;

    TrafficComparator(MostUsedAppImageLoadService s) {
        service = s;
    }

    @Override
    public int compare(Object object, Object other) {
        return compareByTraffic((AppUsage) object, (AppUsage) other);
    }

    public int compareByTraffic(AppUsage trafficApp, AppUsage otherApp) {

        // Comparing the sums, not subtracting them, keeps the int result from overflowing.
        return trafficApp.getLastUsed()+trafficApp.getUsageTime() > otherApp.getLastUsed()+otherApp.getUsageTime() ? -1 : trafficApp.getLastUsed()+trafficApp.getUsageTime() == otherApp.getLastUsed()+otherApp.getUsageTime() ? 0 : 1;
    }
}
