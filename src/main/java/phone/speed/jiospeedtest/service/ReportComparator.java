/*
 * Orders DailyUsage entries by their data field, largest first: data 9 sorts before 4, and equal
 * values compare as 0. Passing anything other than DailyUsage makes compare throw
 * ClassCastException.
 */
package phone.speed.jiospeedtest.service;

import java.util.Comparator;

import phone.speed.jiospeedtest.model.DailyUsage;

class ReportComparator implements Comparator {
    final DailyReportService service;

    ReportComparator(DailyReportService s) {
        service = s;
    }

    @Override
    public int compare(Object object, Object other) {
        return compareByCount((DailyUsage) object, (DailyUsage) other);
    }

    public int compareByCount(DailyUsage trafficUsage, DailyUsage otherUsage) {


        return trafficUsage.data > otherUsage.data ? -1 : trafficUsage.data == otherUsage.data ? 0 : 1;
    }
}
