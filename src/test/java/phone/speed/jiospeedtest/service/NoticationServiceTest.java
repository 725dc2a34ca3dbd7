/*
 * Runs NoticationService against set byte counts. The speed tick runs on the service's handler
 * thread, which the test drives by draining that thread's looper after moving the main clock.
 * Speed is the received bytes gained divided by the time since the previous tick, and screen
 * broadcasts pause and resume the ticking.
 */
package phone.speed.jiospeedtest.service;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import java.time.Duration;
import phone.speed.jiospeedtest.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Notification 1024: bytes per second between ticks, none while the screen is off (app clock = host clock). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "phone.speed.jiospeedtest")
public class NoticationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
    private Looper ticker;

    @Test
    public void notificationShowsTheSpeedAndPausesWhileTheScreenIsOff() {
        ShadowTrafficStats.setTotalRxBytes(1000);
        ServiceController<NoticationService> service =
                Robolectric.buildService(NoticationService.class).create().startCommand(0, 1);
        // Finds the handler thread by name; if no thread matches, ticker stays null and the first
        // tick throws.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("NoticationService.HandlerThread")) ticker = looper;
        }
        tick(0);
        tick(1000);
        // No bytes have come in, so nothing has been posted yet.
        assertNull(notifications.getNotification(1024));
        // 1572864 = 1.5 × 1048576, received in one second, hence 1.5 MB/s.
        ShadowTrafficStats.setTotalRxBytes(1000 + 1572864);
        tick(1000);
        assertEquals("Speed: 1.5 MB/s", speed());
        assertEquals("whole MB/s pick the wmb icons", R.drawable.wmb001, notifications.getNotification(1024).getSmallIcon().getResId());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowTrafficStats.setTotalRxBytes(1000 + 1572864 + 4 * 1048576);
        // The 4 MB that arrive while the screen is off change nothing shown.
        tick(3000);
        assertEquals("Speed: 1.5 MB/s", speed());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        tick(0);
        tick(1000);
        assertEquals("4 MB over the 4 s since the last tick", "Speed: 1 MB/s", speed());

        service.destroy();
        // Destroying the service removes the notification.
        assertNull(notifications.getNotification(1024));
    }

    private void tick(long millis) {
        // The main clock moves first, so the handler thread's tasks then see the later time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(ticker).idle();
    }

    private String speed() {
        return notifications.getNotification(1024).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
