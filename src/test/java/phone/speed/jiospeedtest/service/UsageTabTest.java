/*
 * Uses Host's daily stub. The calculator fills a list with a header row, one row per day starting
 * with today, and a total row. The show-more button flips the list between 7 and 30 days, and each
 * flip needs a new calculator run. Day d back shows (d + 1) MB mobile, 2(d + 1) MB Wi-Fi and 3(d +
 * 1) MB in total.
 */
package phone.speed.jiospeedtest.service;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.adapter.AppUsageAdapter;
import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.ui.activity.MainActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Tab 3 with usage access: mobile and Wi-Fi per day for 7 or 30 days; the notification switch. */
@RunWith(RobolectricTestRunner.class)
public class UsageTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void usageTabListsEachDayAndSwitchesBetween7And30Days() {
        Host.serveDailyUsage(app);
        MainActivity main = openUsageTab();
        ViewGroup list = main.findViewById(R.id.rv_tab3_list);
        TextView more = main.findViewById(R.id.tv_show_more);
        Host.runCalculator(app);
        assertEquals("Show 30Days", more.getText().toString());
        assertEquals("7 Days Internet Usage Showcase", text(main.getWindow().getDecorView(), R.id.tv_showcase));
        // Header, seven days and the total row.
        assertEquals(1 + 7 + 1, list.getChildCount());
        assertEquals("Today 1MB 2MB 3MB", row(list, 1));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Yesterday is d = 1: 2 MB mobile, 4 MB Wi-Fi and 6 MB in total.
        assertEquals(new SimpleDateFormat("EEE, d MMM yyyy").format(yesterday.getTime()) + " 2MB 4MB 6MB", row(list, 2));
        // 1 + 2 + … + 7 = 28 MB mobile, twice that for Wi-Fi and three times that for the total.
        assertEquals("Total 28MB 56MB 84MB", row(list, 8));
        // Rows bound again, as after scrolling back and forth, leave the totals as they were.
        RecyclerView again = new RecyclerView(main);
        AppUsageAdapter adapter = new AppUsageAdapter(main, SpeedTest.getUsageList());
        again.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        assertEquals("Total 28MB 56MB 84MB", row(again, 8));

        // Each click flips the range and starts a new calculator, which is run here by hand.
        more.performClick();
        Host.runCalculator(app);
        assertEquals("Show 7Days", more.getText().toString());
        assertEquals(1 + 30 + 1, list.getChildCount());
        // Over 30 days, 1 + … + 30 = 465 MB mobile and 930 MB Wi-Fi. The total of 1395 MB passes
        // 1024 and reads as 1395 / 1024 ≈ 1.36 GB.
        assertEquals("Total 465MB 930MB 1.36GB", row(list, 31));

        more.performClick();
        Host.runCalculator(app);
        assertEquals("Show 30Days", more.getText().toString());
        assertEquals(1 + 7 + 1, list.getChildCount());
    }

    @Test
    public void notificationSwitchStopsAndStartsTheSpeedNotification() {
        Switch toggle = openUsageTab().findViewById(R.id.notiy_on);
        // Cleared so the later start check sees only the start caused by the second click.
        shadowOf(app).clearStartedServices();
        // The first click turns the notification off: the preference is disabled and
        // NoticationService is stopped.
        toggle.performClick();
        assertFalse(AppPreferences.isServiceEnabled());
        assertEquals(NoticationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        toggle.performClick();
        // The second click starts the service again; nextStart throws if it did not.
        Host.nextStart(app, NoticationService.class);
    }

    private MainActivity openUsageTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigateTo(3);
        // 500 ms let the tab start the calculator that the tests then run.
        Host.idle(500);
        return main;
    }

    private static String row(ViewGroup list, int i) {
        View row = list.getChildAt(i);
        // The day, mobile, Wi-Fi and total texts, joined by single spaces.
        return text(row, R.id.tv_day) + " " + text(row, R.id.tv_mobile) + " " + text(row, R.id.tv_wifi) + " "
                + text(row, R.id.tv_total);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
