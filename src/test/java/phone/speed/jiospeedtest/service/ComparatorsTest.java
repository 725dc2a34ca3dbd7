/*
 * Sorts sample lists with each comparator in the service package and checks that each puts the
 * largest value first. The three app comparators are given apps whose mobile plus Wi-Fi totals
 * differ, one of them 3 GB. ReportComparator sorts DailyUsage by data, and
 * ForegroundTimeComparator sorts UsageStats by foreground time; both get the same four values.
 */
package phone.speed.jiospeedtest.service;

import android.app.usage.UsageStats;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import java.util.*;
import phone.speed.jiospeedtest.model.*;

import static org.junit.Assert.assertEquals;

/** Every ranking is largest first, 3 GB (beyond int) included; apps rank by mobile plus Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class ComparatorsTest {
    /**
     * 3,000,000,000 exceeds Integer.MAX_VALUE (2,147,483,647), so any ranking that narrowed a
     * difference to int would misplace it.
     */
    private static final long BIG = 3_000_000_000L;

    @Test
    public void everyComparatorPutsTheLargestFirst() {
        // A raw Comparator array lets the same list be sorted by each class in turn; each class is
        // built with a null argument.
        for (Comparator traffic : new Comparator[]{new TrafficComparator(null),
                new MostUsedAppComparator(null), new TempListComparator(null)}) {
            // mobile + Wi-Fi: a 10, b 7, c 9, d 3 GB
            List<AppUsage> apps = Arrays.asList(app("a", 2, 8), app("b", 7, 0), app("c", 0, 9), app("d", BIG, 0));
            Collections.sort(apps, traffic);
            String order = "";
            for (AppUsage app : apps) order += app.getPackageName();
            // The class name is the assert message, which identifies the failing comparator. The
            // expected order is d (3 GB), a (10), c (9), b (7).
            assertEquals(traffic.getClass().getSimpleName(), "dacb", order);
        }
        List<DailyUsage> days = new ArrayList<>();
        List<UsageStats> stats = new ArrayList<>();
        // The values go in out of order; sorted largest first, both lists must read BIG, 9, 5, 1.
        for (long value : new long[]{5, BIG, 1, 9}) {
            DailyUsage day = new DailyUsage();
            day.data = value;
            days.add(day);
            stats.add(UsageStatsBuilder.newBuilder().setTotalTimeInForeground(value).build());
        }
        Collections.sort(days, new ReportComparator(null));
        Collections.sort(stats, new ForegroundTimeComparator(null));
        String order = "";
        // Values at the same index in both lists are written side by side, so a single string
        // checks both orders.
        for (int i = 0; i < 4; i++) order += days.get(i).data + "/" + stats.get(i).getTotalTimeInForeground() + " ";
        assertEquals(BIG + "/" + BIG + " 9/9 5/5 1/1 ", order);
    }

    private static AppUsage app(String name, long mobile, long wifi) {
        AppUsage app = new AppUsage();
        app.setPackageName(name);
        app.setMobileUsage(mobile);
        app.setWifiUsage(wifi);
        return app;
    }
}
