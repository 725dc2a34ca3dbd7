/*
 * Sorts AppUsage entries by mobile plus Wi-Fi bytes, largest first, by comparing the second
 * argument's sum with the first's. For sums of 300 and 100 it returns Long.compare(100, 300) = -1,
 * so the 300-byte app comes first. Other element types throw ClassCastException.
 */
package phone.speed.jiospeedtest.service;

import java.util.Comparator;

import phone.speed.jiospeedtest.model.AppUsage;

/**
 * Orders apps by the day's traffic, mobile plus Wi-Fi bytes, largest first.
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
        return Long.compare(otherApp.getMobileUsage() + otherApp.getWifiUsage(), trafficApp.getMobileUsage() + trafficApp.getWifiUsage());
    }
}
