/*
 * Sends the system broadcasts that drive the monitors and checks which services they start or
 * stop. The test begins by clearing the start-up side effects: the started-service queue and the
 * alarm set at start-up. Boot always starts LiveService and schedules an alarm, and it starts
 * NoticationService only while the service preference is enabled. Losing the network or turning
 * the screen off stops NoticationService; regaining a connection or turning the screen on starts
 * it again.
 */
package phone.speed.jiospeedtest.receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.service.LiveService;
import phone.speed.jiospeedtest.service.NoticationService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The broadcasts that start the live monitor and start or stop the speed notification, as Android
 * delivers them to the manifest receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorStartReceiversTest {

    @Test
    public void bootConnectivityAndScreenBroadcastsStartAndStopTheMonitors() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The queue still holds the services started when the Application was created; clearing it
        // leaves only what the broadcasts start.
        shadowOf(app).clearStartedServices();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // The start-up alarm is cancelled, so an alarm found after boot must have been scheduled
        // by the boot broadcast.
        alarms.cancel(shadowOf(alarms).getNextScheduledAlarm().operation);

        // Boot: the live monitor always, the notification while it is switched on, and the alarm.
        AppPreferences.setServiceEnabled(false);
        broadcast(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(LiveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // With the notification switched off, boot starts LiveService and nothing else.
        assertNull(shadowOf(app).getNextStartedService());
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        AppPreferences.setServiceEnabled(true);
        broadcast(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // This discards the LiveService start from the second boot, so the next entry taken must
        // be NoticationService.
        shadowOf(app).getNextStartedService();
        assertEquals(NoticationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Losing the network stops the notification; a connection starts it again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        broadcast(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(NoticationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The shadow network is a connected and available Wi-Fi network with subtype 0.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(NoticationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Screen off stops it, screen on with a connection starts it.
        broadcast(app, new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(NoticationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The Wi-Fi network set above is still active, which meets the connection condition for
        // screen-on.
        broadcast(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(NoticationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Every call drains the main looper, so the manifest receivers have finished before the caller
     * asserts on services or alarms.
     */
    private static void broadcast(Application app, Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
