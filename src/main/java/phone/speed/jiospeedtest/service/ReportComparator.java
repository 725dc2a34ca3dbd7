package phone.speed.jiospeedtest.service;

import java.util.Comparator;

import phone.speed.jiospeedtest.model.DailyUsage;

/**
 * Orders DailyUsage by data, largest first.
 */
class ReportComparator implements Comparator {
    final DailyReportService service;

    ReportComparator(DailyReportService s) {
        service = s;
    }

    @Override
    public int compare(Object object, Object object_1) {
        return compareByCount((DailyUsage) object, (DailyUsage) object_1);
    }

    public int compareByCount(DailyUsage trafficUsage, DailyUsage trafficUsage1) {


        // Comparing instead of subtracting keeps large values from overflowing the int result.
        return trafficUsage.data > trafficUsage1.data ? -1 : trafficUsage.data == trafficUsage1.data ? 0 : 1;
    }
}
