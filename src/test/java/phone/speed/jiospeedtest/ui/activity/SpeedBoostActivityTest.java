/*
 * Robolectric test of the phone-boost screen: fake packages go into the shadow package manager,
 * the activity is launched with its shortcut intent, and the test polls until the status text
 * reports the result. It then checks which packages were listed and killed, and when the closing
 * dialog shows and the activity finishes.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone boost, opened with the intent its home-screen shortcut carries.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedBoostActivityTest {

    @Test
    public void boostKillsUserAppsThenShowsResultInDialogAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.one", 0);
        install(app, "com.example.two", 0);
        // The FLAG_SYSTEM package must not be listed; only the two user packages are expected
        // below.
        install(app, "com.example.system", ApplicationInfo.FLAG_SYSTEM);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

        SpeedBoostActivity boost = Robolectric.buildActivity(SpeedBoostActivity.class,
                new Intent(app, SpeedBoostActivity.class)).setup().get();
        // The package list and the ticks come from real background threads.
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!boost.statusText.getText().toString().contains("Phone is Boosted")) {
            assertTrue("no boost result", System.nanoTime() < deadline);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected form is digits, dots or commas, then the percent sign, for example 37.5%
        // Phone is Boosted.
        assertTrue(boost.statusText.getText().toString().matches("[0-9.,]+% Phone is Boosted"));
        assertTrue(boost.boostMessages.contains(boost.cardMessageText.getText().toString()));

        Set<String> listed = new HashSet<>();
        // appItems is keyed like a sparse array; each item's description holds its package name.
        for (int i = 0; i < boost.appItems.size(); i++) listed.add(boost.appItems.valueAt(i).getDescription());
        assertEquals(Set.of("com.example.one", "com.example.two"), listed);
        // The shadow ActivityManager records the last package passed to killBackgroundProcesses;
        // it must be the one stored under key 2.
        assertEquals(boost.appItems.get(2).getDescription(), shadowOf(am).getBackgroundPackage());

        // Two more seconds bring the dialog up; three after that the activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(boost.adDialog, ShadowDialog.getLatestDialog());
        assertTrue(boost.adDialog.isShowing());
        assertFalse(boost.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(boost.isFinishing());
    }

    private static void install(Application app, String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
