/*
 * Drives the floating data-usage head end to end. LiveService reads foreground events from usage
 * stats and starts DataHeadService with the app's package in "dataPkg". A tap on the head opens
 * DTDetailActivity carrying that app's mobile and Wi-Fi usage, and drags park the head at a screen
 * edge or drop it on a remove target. Usage comes from the shadows at the bottom:
 * StatsManagerShadow answers each per-uid query with at most one bucket read from the static bytes
 * map, and StatsShadow hands that bucket out once. setUp must run first, since it installs the
 * tracked app under UID, registers the manager and clears what earlier tests left in the map.
 */
package phone.speed.jiospeedtest.service;

import android.app.Application;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.INetworkStatsService;
import android.net.NetworkTemplate;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.ui.activity.DTDetailActivity;
import phone.speed.jiospeedtest.ui.activity.SplashActivity;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * Data tracker head as LiveService starts it, and the touch rules it rests on. Robolectric
 * publishes no network-stats service, so the host shadows below serve one bucket per uid query.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DataTrackerHeadTest.StatsManagerShadow.class, DataTrackerHeadTest.StatsShadow.class,
        DataTrackerHeadTest.SubscriberShadow.class})
public class DataTrackerHeadTest {
    // The tracked app's package and uid; the stats shadow serves bytes only to queries for this
    // uid.
    private static final String PKG = "com.example.tracked";
    private static final int UID = 10123;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.uid = UID;
        info.applicationInfo.nonLocalizedLabel = "Tracked App";
        // Installed so that the head and the detail screen can find the uid and the label "Tracked
        // App".
        shadowOf(app.getPackageManager()).installPackage(info);
        // The manager is built with a null service, and every per-uid query it gets goes to
        // StatsManagerShadow instead.
        shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE, ReflectionHelpers.callConstructor(
                NetworkStatsManager.class, from(Context.class, app), from(INetworkStatsService.class, null)));
        // The map is static, so entries from a previous test would otherwise still be served.
        StatsManagerShadow.bytes.clear();
        // Overlay permission is on by default; the second test turns it off to show that no head
        // starts.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).clearStartedServices();
    }

    @Test
    public void liveServiceStartsHeadForForegroundAppAndTapOpensDetailWithUsageSinceStart() {
        // Bytes up to today's midnight (the baselines) and all time: mobile +900 KB, Wi-Fi +1500 KB.
        StatsManagerShadow.bytes.put(TYPE_MOBILE + "base", 2048 * 1024L);
        StatsManagerShadow.bytes.put(TYPE_MOBILE + "all", 2948 * 1024L);
        StatsManagerShadow.bytes.put(TYPE_WIFI + "base", 1000 * 1024L);
        StatsManagerShadow.bytes.put(TYPE_WIFI + "all", 2500 * 1024L);
        // Subscription 7 in slot 0 makes SubscriberShadow answer "sim7". Without a non-null
        // subscriber, the stats shadow serves no mobile bucket.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(0).buildSubscriptionInfo());
        foreground(PKG);
        Robolectric.buildService(LiveService.class).create().startCommand(0, 1);
        // Runs the service's first check, which sees the foreground event and starts the head.
        shadowOf(Looper.getMainLooper()).idle();
        Intent headIntent = shadowOf(app).getNextStartedService();
        assertEquals(DataHeadService.class.getName(), headIntent.getComponent().getClassName());
        assertEquals(PKG, headIntent.getStringExtra("dataPkg"));

        DataHeadService head = Robolectric.buildService(DataHeadService.class, headIntent).create().startCommand(0, 1).get();
        // A down and an up at the same point, with no move between them, count as a tap and open
        // the detail screen.
        touch(head, MotionEvent.ACTION_DOWN, 30, 130);
        touch(head, MotionEvent.ACTION_UP, 30, 130);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DTDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(PKG, detail.getStringExtra("appPackageName"));
        // 2948 − 2048 = 900 KB mobile. Wi-Fi is 2500 − 1000 = 1500 KB, shown as 1 MB plus 1500 −
        // 1024 = 476 KB.
        assertEquals("900KB", detail.getStringExtra("mobileData"));
        assertEquals("1MB & 476KB", detail.getStringExtra("wifiData"));

        DTDetailActivity screen = Robolectric.buildActivity(DTDetailActivity.class, detail).setup().get();
        assertEquals("Tracked App", text(screen, R.id.tv_dt_app_name));
        assertEquals("Mobile : 900KB", text(screen, R.id.tv_dt_mobile));
        assertEquals("WIFI : 1MB & 476KB", text(screen, R.id.tv_dt_wifi));
        // Restart starts SplashActivity and finishes the detail screen.
        screen.findViewById(R.id.btn_dt_restart).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void liveServiceStartsHeadOnlyForAnotherAppNewlyInFrontWithTrackerAndOverlayOn() {
        // With the ads-enabled preference off, the first app brought to the front starts no head.
        AppPreferences.setAdsEnabled(false);
        foreground("com.example.first");
        Robolectric.buildService(LiveService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        AppPreferences.setAdsEnabled(true);
        // With overlay permission off, the tracked app in front starts no head. With the
        // permission back, this app's own package in front starts none either.
        ShadowSettings.setCanDrawOverlays(false);
        foreground(PKG);
        tick();
        ShadowSettings.setCanDrawOverlays(true);
        foreground(app.getPackageName());
        tick();
        // One check covers all three cases above, because started services stay recorded until
        // they are read.
        assertNull(shadowOf(app).getNextStartedService());

        // The tracked app is in front again with every condition met, so now the head starts.
        foreground(PKG);
        tick();
        assertEquals(PKG, shadowOf(app).getNextStartedService().getStringExtra("dataPkg"));
        // Another tick with no new foreground event starts nothing, so the app already in front is
        // not started twice.
        tick();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void formatUsageShowsKbMbAndBothAndNegativesAsZero() {
        // Built without a start command, only to reach formatUsage.
        DataHeadService head = Robolectric.buildService(DataHeadService.class).create().get();
        // Input is in KB. Under 1024 stays KB; 2048 is exactly 2 MB and drops the KB part; 1500
        // splits into 1 MB & 476 KB; a negative amount reads 0KB.
        assertEquals("900KB", format(head, 900));
        assertEquals("2MB", format(head, 2048));
        assertEquals("1MB & 476KB", format(head, 1500));
        assertEquals("0KB", format(head, -5));
    }

    @Test
    public void dragReleasedNearAnEdgeParksTheHeadThere() {
        DataHeadService head = startHead();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) head.counterLayout.getLayoutParams();
        int headWidth = head.counterLayout.findViewById(R.id.data_track_head).getWidth();
        // A zero width would mean the layout had not run, and the x checks below would prove
        // nothing.
        assertTrue(headWidth > 0);
        touch(head, MotionEvent.ACTION_DOWN, 30, 130);
        touch(head, MotionEvent.ACTION_MOVE, 20, 300);
        // Released 10 px from the left edge, the head parks just off screen on the left at x =
        // −headWidth, and its height follows the drag to y = 270.
        touch(head, MotionEvent.ACTION_UP, 10, 300);
        assertEquals(-headWidth, params.x);
        assertEquals(270, params.y);
        assertTrue(AppPreferences.isPromoShown());

        int screenWidth = head.size.x;
        // The second drag runs from the left edge to 10 px short of the right edge with no
        // vertical travel (290 to 290), so y stays 270.
        touch(head, MotionEvent.ACTION_DOWN, 4, 290);
        touch(head, MotionEvent.ACTION_MOVE, 200, 290);
        touch(head, MotionEvent.ACTION_UP, screenWidth - 10, 290);
        // Lets the posted layout pass run, so the left arrow is shown and measured before its
        // width is read.
        shadowOf(Looper.getMainLooper()).idle();
        View leftArrow = head.counterLayout.findViewById(R.id.live_dt_left_arrow);
        assertEquals(View.VISIBLE, leftArrow.getVisibility());
        assertTrue(leftArrow.getWidth() > 0);
        // Only the arrow stays on screen.
        assertEquals(screenWidth - leftArrow.getWidth(), params.x);
        assertEquals(270, params.y);
        assertTrue(AppPreferences.isPromoShown());
    }

    @Test
    public void dropOnTheRemoveTargetHidesTheHead() {
        DataHeadService head = startHead();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) head.counterLayout.getLayoutParams();
        int headWidth = head.counterLayout.findViewById(R.id.data_track_head).getWidth();
        touch(head, MotionEvent.ACTION_DOWN, 30, 130);
        // Holding for 300 ms without moving brings up the remove target.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, head.removeLayout.getVisibility());
        // Moved and released at mid-width 10 px above the bottom, over the remove target.
        touch(head, MotionEvent.ACTION_MOVE, head.size.x / 2, head.size.y - 10);
        touch(head, MotionEvent.ACTION_UP, head.size.x / 2, head.size.y - 10);
        // Two seconds let the drop's delayed work finish before the target is checked as gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, head.removeLayout.getVisibility());
        // After the drop, the head is left parked off the left edge.
        assertEquals(-headWidth, params.x);
        assertTrue(AppPreferences.isPromoShown());
    }

    private DataHeadService startHead() {
        Intent intent = new Intent(app, DataHeadService.class).putExtra("dataPkg", PKG);
        DataHeadService head = Robolectric.buildService(DataHeadService.class, intent).create().startCommand(0, 1).get();
        // Idles so the head's window layout has run before tests read widths and params.
        shadowOf(Looper.getMainLooper()).idle();
        return head;
    }

    private void foreground(String pkg) {
        // Stamped 500 ms before now, so the event already lies in the past when LiveService reads
        // events.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(EventBuilder.buildEvent().setPackage(pkg)
                .setTimeStamp(System.currentTimeMillis() - 500).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
    }

    private static void tick() {
        // One second on the main looper, enough for one more pass of LiveService's repeating check
        // as these tests drive it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void touch(DataHeadService head, int action, int x, int y) {
        // Down time and event time are both now, with meta state 0.
        long now = SystemClock.uptimeMillis();
        // Dispatched to the head's root layout, the same view whose layout params the tests read.
        head.counterLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static String text(DTDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String format(DataHeadService head, long kb) {
        // formatUsage is private, so it is called by reflection with a long amount in KB.
        return ReflectionHelpers.callInstanceMethod(head, "formatUsage", from(long.class, kb));
    }

    // Replaces NetworkStatsManager's per-uid query. Keys in bytes are the connectivity type number
    // followed by "all" for a query ending at Long.MAX_VALUE, or "base" otherwise.
    @Implements(NetworkStatsManager.class)
    public static class StatsManagerShadow {
        /**
         * Shared by every query and every test; setUp clears it.
         */
        static final Map<String, Long> bytes = new HashMap<>();

        @Implementation
        protected NetworkStats queryDetailsForUid(int type, String subscriberId, long start, long end, int uid) {
            // Built through StatsShadow's empty constructor, so no stats service is contacted.
            NetworkStats stats = ReflectionHelpers.callConstructor(NetworkStats.class, from(Context.class, null),
                    from(NetworkTemplate.class, null), from(int.class, 0), from(long.class, start),
                    from(long.class, end), from(INetworkStatsService.class, null));
            // Only the tracked uid gets bytes, and a mobile query gets them only with a subscriber
            // id. A missing key leaves rxBytes null, which reads as no bucket.
            if (uid == UID && (type == TYPE_WIFI || subscriberId != null)) {
                ((StatsShadow) Shadow.extract(stats)).rxBytes = bytes.get(type + (end == Long.MAX_VALUE ? "all" : "base"));
            }
            return stats;
        }
    }

    // Reduces NetworkStats to one optional bucket that holds only received bytes.
    @Implements(NetworkStats.class)
    public static class StatsShadow {
        /**
         * Null means no bucket is left.
         */
        Long rxBytes;

        @Implementation
        protected void __constructor__(Context c, NetworkTemplate t, int f, long s, long e, INetworkStatsService x) {
        }

        @Implementation
        protected boolean hasNextBucket() {
            return rxBytes != null;
        }

        @Implementation
        protected boolean getNextBucket(NetworkStats.Bucket bucket) {
            // Writes the bytes into the bucket's received-bytes field, then clears them so the
            // next hasNextBucket is false; a query therefore yields at most one bucket.
            ReflectionHelpers.setField(bucket, "mRxBytes", rxBytes);
            rxBytes = null;
            return true;
        }

        /**
         * close and finalize do nothing, since the empty constructor built none of the state they
         * would release.
         */
        @Implementation
        protected void close() {
        }

        @Implementation
        protected void finalize() {
        }
    }

    /** The hidden per-subscription lookup the app calls by reflection. */
    @Implements(TelephonyManager.class)
    public static class SubscriberShadow extends ShadowTelephonyManager {
        /**
         * Subscription 7 gives "sim7"; every id gets a non-null answer.
         */
        @Implementation
        protected String getSubscriberId(int subId) {
            return "sim" + subId;
        }
    }
}
