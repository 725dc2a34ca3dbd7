/*
 * Shared helpers for the service tests. They provide a stub usage source with known per-day
 * numbers, a switch for usage access, and runners that pull a recorded service start, execute it
 * on the test thread, then advance the main looper so results reach the screen. serveDailyUsage
 * must be called before the code under test looks up its telephony and stats services.
 */
package phone.speed.jiospeedtest.service;

import android.app.*;
import android.app.usage.*;
import android.content.*;
import android.os.Looper;
import android.telephony.*;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.*;

import static android.net.ConnectivityManager.*;
import static org.robolectric.Shadows.shadowOf;

/** Host parts for the tests (Robolectric 4.18.1 publishes no network-stats service). */
final class Host {
    /** SIM "sub-0" (subscription 7); d days ago: (d + 1) MB mobile, 2 (d + 1) MB Wi-Fi, per whole day. */
    static void serveDailyUsage(Application app) {
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(0).buildSubscriptionInfo());
        // Set on the application's base context, so that app.getSystemService returns the stubs
        // below.
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService(Context.TELEPHONY_SERVICE, new TelephonyManager(app) {
            @Override
            public String getSubscriberId(int subId) {
                // Only subscription 7 has a subscriber id; any other id gets null.
                return subId == 7 ? "sub-0" : null;
            }
        });
        context.setSystemService(Context.NETWORK_STATS_SERVICE, new NetworkStatsManager(app, null) {
            @Override
            public NetworkStats.Bucket querySummaryForDevice(int type, String subscriber, long start, long end) {
                // Walks back from today's local midnight one day at a time until it is no later
                // than start, counting the steps in d. A start at yesterday's midnight gives d =
                // 1.
                Calendar now = Calendar.getInstance();
                Calendar day = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
                int d = 0;
                for (; day.getTimeInMillis() > start; d++) day.add(Calendar.DATE, -1);
                boolean mobile = type == TYPE_MOBILE && "sub-0".equals(subscriber);
                // Returns null for anything but a whole 86,400,000 ms day starting at a midnight,
                // or for any query other than mobile for "sub-0" or Wi-Fi with a null subscriber.
                if (day.getTimeInMillis() != start || end - start != 86400000L
                        || !(mobile || type == TYPE_WIFI && subscriber == null)) return null;
                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                // Received bytes are short by 1000 and sent bytes add it back, so the sum is a
                // whole number of MB: d = 1 gives 2 MB mobile and 4 MB Wi-Fi.
                ReflectionHelpers.setField(bucket, "mRxBytes", (mobile ? 1 : 2) * (d + 1) * 1048576L - 1000);
                ReflectionHelpers.setField(bucket, "mTxBytes", 1000L);
                return bucket;
            }
        });
    }

    static void usageAccess(Application app, boolean allowed) {
        // Sets the usage-stats app op for this process's uid and package; false makes it ignored
        // rather than allowed.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /** The next recorded start of that service, passing over the others. */
    static Intent nextStart(Application app, Class<?> service) {
        // Each record read is consumed, so starts of other services skipped here are gone for
        // later calls.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) return i;
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    /** Runs the calculator started last, as Android would, and lets its result arrive. */
    static void runCalculator(Application app) {
        Intent start = nextStart(app, AppDataCalcutorService.class);
        // onHandleIntent runs directly on the test thread, so the work is done when it returns.
        Robolectric.buildService(AppDataCalcutorService.class, start).create().get().onHandleIntent(start);
        // 500 ms let what the calculator posted to the main looper reach the screen.
        idle(500);
    }

    static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs everything that comes due; 0
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
