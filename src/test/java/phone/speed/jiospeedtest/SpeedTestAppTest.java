/*
 * Checks what the Application does on its first start and on a later one. Robolectric has already
 * created the Application and run its onCreate before the test body runs. The test reads the
 * effects of that first start: a recorded FIRST_LAUNCH time, LiveService and then
 * NoticationService started, and a daily-summary alarm aimed at InAppNotification. It then marks
 * the app as already launched and points the firebase.database.file property at a temporary JSON
 * file. It reruns onCreate and checks that the file's home_ad fields reach AppPreferences while
 * nothing is started again.
 */
package phone.speed.jiospeedtest;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.receiver.InAppNotification;
import phone.speed.jiospeedtest.service.LiveService;
import phone.speed.jiospeedtest.service.NoticationService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App start: the Application as Android creates it before each test, then a later start.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestAppTest {

    @Test
    public void firstStartStartsServicesSchedulesSummaryAndLaterStartStoresHomeAd() throws Exception {
        // This is the instance whose onCreate already ran, so the first-run effects are read back
        // from its shadows rather than triggered here.
        SpeedTest app = (SpeedTest) RuntimeEnvironment.getApplication();
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(defaults.getLong("FIRST_LAUNCH", 0) > 0);
        // getNextStartedService removes the entry it returns, so this call and the next one
        // together check the order: LiveService first, then NoticationService.
        assertEquals(LiveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(NoticationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm was set three hours (10,800,000 ms) after onCreate ran, and some time has
        // passed since then. The remaining delay may therefore be up to a minute short, which
        // means it must lie in (10,740,000, 10,800,000].
        long inMs = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(inMs > 3 * 3600_000L - 60_000 && inMs <= 3 * 3600_000L);
        Intent summary = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(InAppNotification.class.getName(), summary.getComponent().getClassName());
        assertTrue(summary.getBooleanExtra("daily_summary", false));

        // The temporary file holds a single home_ad object whose five fields are compared one by
        // one after the second start.
        File json = File.createTempFile("remote-db", ".json");
        Files.write(json.toPath(), ("{'home_ad': {'name': 'Ad', 'icon': 'i.png', 'message': 'Hi',"
                + " 'pkgName': 'com.example.ad', 'bigImage': 'b.png'}}").getBytes(StandardCharsets.UTF_8));
        // Any nonzero FIRST_LAUNCH marks the app as launched before; 42 is distinctive enough to
        // show later that the stored value was left untouched.
        defaults.edit().putLong("FIRST_LAUNCH", 42L).apply();
        System.setProperty("firebase.database.file", json.getPath());
        // The property and the file exist only around the second start; finally removes both even
        // if onCreate throws, so no later test sees them.
        try {
            app.onCreate();
            // Draining the main looper lets any work the second start posted finish before
            // AppPreferences is read.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("firebase.database.file");
            json.delete();
        }
        assertEquals("Ad", AppPreferences.getAppName());
        assertEquals("i.png", AppPreferences.getIcon());
        assertEquals("Hi", AppPreferences.getMessage());
        assertEquals("com.example.ad", AppPreferences.getTargetPackageName());
        assertEquals("b.png", AppPreferences.getBigImageUrl());
        // Not a first run any more: the launch time is kept and no service is started again.
        assertEquals(42L, defaults.getLong("FIRST_LAUNCH", 0));
        // Both queued starts were consumed above, so null here means the second start queued none.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
