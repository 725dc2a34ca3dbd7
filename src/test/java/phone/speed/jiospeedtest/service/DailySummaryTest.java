/*
 * Checks the repeating daily-summary alarm. Each fire posts notification 1050 and leaves exactly
 * one new alarm due three hours later. Without usage access, the alarm posts a prompt and starts
 * no service. With access, it starts the usage calculator, and the calculator's result turns
 * Host's daily stub into today's totals.
 */
package phone.speed.jiospeedtest.service;

import android.app.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.text.SimpleDateFormat;
import java.util.Date;

import static android.app.Notification.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The daily-summary alarm set at app start: notification 1050, and the alarm set again. */
@RunWith(RobolectricTestRunner.class)
public class DailySummaryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    @Test
    public void alarmPostsTheSummaryWithUsageAccessAndAPromptWithout() throws Exception {
        Host.serveDailyUsage(app);
        Host.usageAccess(app, false);
        // Cleared so that the null check below sees only services started by the first alarm.
        shadowOf(app).clearStartedServices();
        fireAlarm();
        assertEquals("Data Summary not activity", text(EXTRA_TITLE));
        assertNull(shadowOf(app).getNextStartedService());

        Host.usageAccess(app, true);
        fireAlarm();
        // Host serves today as d = 0: 1048576 − 1000 bytes received plus 1000 sent is exactly 1 MB
        // mobile, and twice that on Wi-Fi, which gives the text below.
        Host.runCalculator(app);
        assertEquals("Today " + new SimpleDateFormat("EEE, d MMM").format(new Date()) + " Summary", text(EXTRA_TITLE));
        assertEquals("Mobile:1MB  Wifi : 2MB", text(EXTRA_TEXT));
    }

    /** Fires the one alarm set, then checks that the receiver set the next one 3 hours on. */
    private void fireAlarm() throws Exception {
        // Exactly one alarm must be pending before firing; the receiver's replacement is checked
        // after the send.
        assertEquals(1, alarms.getScheduledAlarms().size());
        alarms.getNextScheduledAlarm().operation.send();
        // Runs what the send posted to the main looper, including the receiver.
        Host.idle(0);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // 3 × 3600000 = 10,800,000 ms; the one-minute slack covers the time spent since the
        // receiver set the alarm.
        long due = alarms.peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        assertTrue("next alarm in " + due + " ms", Math.abs(due - 3 * 3600_000L) < 60_000);
    }

    /**
     * Throws if notification 1050 was never posted or lacks the key.
     */
    private String text(String key) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1050).extras
                .getCharSequence(key).toString();
    }
}
