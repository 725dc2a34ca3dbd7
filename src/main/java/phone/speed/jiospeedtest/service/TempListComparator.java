/*
 * Comparator for TempListService's AppUsage lists. It puts the second argument's total first, so
 * 100 against 300 bytes gives Long.compare(300, 100) = 1 and the 300-byte app sorts ahead. Other
 * element types throw ClassCastException.
 */
package phone.speed.jiospeedtest.service;

import java.util.Comparator;

import phone.speed.jiospeedtest.model.AppUsage;

/**
 * Orders apps by wifiUsage plus mobileUsage, largest first.
 */
class TempListComparator implements Comparator {
    final TempListService service;

    TempListComparator(TempListService s) {
        service = s;
    }

    @Override
    public int compare(Object object, Object other) {
        return compareByTraffic((AppUsage) object, (AppUsage) other);
    }

    public int compareByTraffic(AppUsage trafficApp, AppUsage otherApp) {
        return Long.compare(otherApp.getWifiUsage() + otherApp.getMobileUsage(), trafficApp.getWifiUsage() + trafficApp.getMobileUsage());
    }
}
