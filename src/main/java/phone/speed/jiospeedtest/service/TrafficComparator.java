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
    public int compare(Object object, Object object_1) {
        return compareByTraffic((AppUsage) object, (AppUsage) object_1);
    }

    public int compareByTraffic(AppUsage trafficApp, AppUsage trafficApp1) {

        // Comparing the sums, not subtracting them, keeps the int result from overflowing.
        return trafficApp.getLastUsed()+trafficApp.getUsageTime() > trafficApp1.getLastUsed()+trafficApp1.getUsageTime() ? -1 : trafficApp.getLastUsed()+trafficApp.getUsageTime() == trafficApp1.getLastUsed()+trafficApp1.getUsageTime() ? 0 : 1;
    }
}
