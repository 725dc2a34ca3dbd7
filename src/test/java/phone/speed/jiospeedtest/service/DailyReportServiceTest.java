/*
 * Runs DailyReportService on ten simulated occasions across nine consecutive days, with the
 * TrafficStats counters set to cumulative byte totals each time. It then checks SpeedTest.cards:
 * seven day rows between one leading and one trailing entry, newest first, and a result code of 5
 * for every run. Finally it binds DataUsageAdapter and checks that the last row holds the summed
 * totals. instrumentedPackages has Robolectric instrument the app's own classes too.
 */
package phone.speed.jiospeedtest.service;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.adapter.DataUsageAdapter;
import phone.speed.jiospeedtest.model.DailyUsage;
import phone.speed.jiospeedtest.receiver.ResultCallbackReceiver;

import static org.junit.Assert.assertEquals;

/** Daily-usage table (tab 3 below API 23): the seven newest days, newest first (app clock = host clock). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "phone.speed.jiospeedtest")
public class DailyReportServiceTest {

    @Test
    public void dailyTableKeepsTheSevenNewestDaysNewestFirst() {
        List<Integer> codes = new ArrayList<>();
        ResultCallbackReceiver receiver = new ResultCallbackReceiver(new Handler());
        // Each run reports through this receiver, and its code is appended so the run count can be
        // checked at the end.
        receiver.setCallback((code, data) -> codes.add(code));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyReportService.class).putExtra("tab3", receiver);
        // Moving to tomorrow at 12:xx always lands 12 to 36 hours ahead, so the advance is
        // positive. Starting at noon means whole-day steps and the final one-hour step never cross
        // midnight.
        Calendar noon = Calendar.getInstance();
        noon.setTimeInMillis(ShadowSystem.currentTimeMillis() + 86400000L);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        ShadowSystemClock.advanceBy(Duration.ofMillis(noon.getTimeInMillis() - ShadowSystem.currentTimeMillis()));

        // By the end of day k the device moved k thousand bytes on mobile, 3k thousand in all.
        List<String> days = new ArrayList<>();
        for (int k = 0; k < 9; k++) {
            // k == 0 adds no step, so the nine runs fall on nine consecutive days.
            ShadowSystemClock.advanceBy(Duration.ofDays(k == 0 ? 0 : 1));
            // The counters are cumulative: after day k they read k×1000 mobile and k×3000 total,
            // so each full day adds 1000/3000.
            run(intent, k * 1000, k * 3000);
            // Inserting at the front keeps days newest first, matching the row order.
            days.add(0, new SimpleDateFormat("EEE, d MMM yyyy").format(new Date(ShadowSystem.currentTimeMillis())));
        }
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // One hour later on the same day, the counters rise by 500 mobile (8500−8000) and 1500
        // total (25500−24000); the newest row is expected to show exactly that 500/1500.
        run(intent, 8500, 25500);

        List<DailyUsage> cards = SpeedTest.cards;
        // Nine days were run but only the seven newest keep a row.
        assertEquals(1 + 7 + 1, cards.size());
        for (int i = 1; i <= 7; i++) {
            DailyUsage card = cards.get(i);
            assertEquals(days.get(i - 1) + (i == 1 ? " 500/1500" : " 1000/3000"), card.label + " " + card.mobile + "/" + card.total);
        }
        // Ten runs, each reporting code 5.
        assertEquals("[5, 5, 5, 5, 5, 5, 5, 5, 5, 5]", codes.toString());

        // The last row sums the days, however often the rows are bound.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        DataUsageAdapter adapter = new DataUsageAdapter(RuntimeEnvironment.getApplication());
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Index 8 is the last of the nine rows.
        View total = list.getChildAt(8);
        // Six days at 1000 plus 500 gives 6500 mobile bytes (6500/1024 = 6.35 KB). Total is 19500
        // (19.04 KB), and Wi-Fi is the difference, 13000 (12.70, shown as 12.7 KB).
        assertEquals("6.35KB 12.7KB 19.04KB", text(total, R.id.tv_mobile) + " " + text(total, R.id.tv_wifi) + " "
                + text(total, R.id.tv_total));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void run(Intent intent, int mobile, int total) {
        // With transmit counts held at zero, the receive counters alone equal the totals passed
        // in.
        ShadowTrafficStats.setMobileRxBytes(mobile);
        ShadowTrafficStats.setMobileTxBytes(0);
        ShadowTrafficStats.setTotalRxBytes(total);
        ShadowTrafficStats.setTotalTxBytes(0);
        // onHandleIntent is called directly on this thread after create, so the report is computed
        // before the call returns.
        Robolectric.buildService(DailyReportService.class, intent).create().get().onHandleIntent(intent);
        Host.idle(0);
    }
}
