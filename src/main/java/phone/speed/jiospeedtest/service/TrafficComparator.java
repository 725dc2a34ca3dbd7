/*
 * Ranks AppUsage entries by wifi plus mobile usage for MostUsedAppImageLoadService.sortByTraffic;
 * e.g. wifi 3 plus mobile 2, a sum of 5, sorts before a sum of 4. Comparing anything other than
 * AppUsage throws ClassCastException.
 */
package phone.speed.jiospeedtest.service;

import java.util.Comparator;

import phone.speed.jiospeedtest.model.AppUsage;

/**
 * Orders apps by wifiUsage plus mobileUsage, largest first.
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

        return trafficApp.getWifiUsage()+trafficApp.getMobileUsage() > otherApp.getWifiUsage()+otherApp.getMobileUsage() ? -1 : trafficApp.getWifiUsage()+trafficApp.getMobileUsage() == otherApp.getWifiUsage()+otherApp.getMobileUsage() ? 0 : 1;
    }
}
