/*
 * With usage access on, MainActivity starts MostUsedAppService and, on the first run,
 * TempListService too. Each is run by hand through Host, and its result fills rv_app_list, whose
 * rows are read by title. The other tests cover the service that loads icons into SpeedTest's
 * shared history list, and the upgrade of a first-version database.
 */
package phone.speed.jiospeedtest.service;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.*;
import android.content.pm.*;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import com.facebook.ads.NativeAdsManager;
import java.util.*;
import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.adapter.MostUsedAdapter;
import phone.speed.jiospeedtest.db.SpeedDatabase;
import phone.speed.jiospeedtest.model.AppUsage;
import phone.speed.jiospeedtest.ui.activity.MainActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Tab 2 with usage access: today's most used apps; a row tap opens that app. */
@RunWith(RobolectricTestRunner.class)
public class MostUsedAppServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mostUsedAppsReachTheLiveTabAndOpenOnTap() {
        // Listed: launchable apps that request INTERNET and were used today, never this app.
        install("com.example.alpha", "Alpha", true, true);
        install("com.example.beta", "Beta", true, true);
        install("com.example.nonet", "NoNet", false, true);
        install("com.example.nolauncher", "NoLauncher", true, false);
        // This app's own usage is recorded, so the list can be seen to leave it out.
        use(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigateTo(2);
        // 600 ms let the tab start MostUsedAppService.
        Host.idle(600);

        Intent start = Host.nextStart(app, MostUsedAppService.class);
        // Runs the service on the test thread; the 100 ms of idling after it deliver its result to
        // the tab.
        Robolectric.buildService(MostUsedAppService.class, start).create().get().onHandleIntent(start);
        Host.idle(100);
        assertEquals("Today Most Used Apps", ((TextView) main.findViewById(R.id.tv_most_title)).getText().toString());
        TreeMap<String, View> rows = rows(main.findViewById(R.id.rv_app_list));
        // NoNet lacks INTERNET and NoLauncher has no launcher activity, so neither is listed. The
        // map sorts titles, so the check does not depend on row order.
        assertEquals("[Alpha, Beta]", rows.keySet().toString());

        rows.get("Alpha").findViewById(R.id.ll_item_most).performClick();
        // The tap opens the app through the launcher activity registered in install.
        assertEquals("com.example.alpha", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // The first run also asked for the interim list (code 2); its rows name their apps too.
        Intent temp = Host.nextStart(app, TempListService.class);
        Robolectric.buildService(TempListService.class, temp).create().get().onHandleIntent(temp);
        Host.idle(100);
        // The interim list swaps in the preparing title while keeping both apps.
        assertEquals("Need few seconds more. List preparing...", ((TextView) main.findViewById(R.id.tv_most_title)).getText().toString());
        rows = rows(main.findViewById(R.id.rv_app_list));
        assertEquals("[Alpha, Beta]", rows.keySet().toString());
        rows.get("Beta").findViewById(R.id.ll_item_most).performClick();
        assertEquals("com.example.beta", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // Once native ads load, row 1 is an ad slot and both apps keep their rows.
        RecyclerView withAds = new RecyclerView(main);
        withAds.setAdapter(new MostUsedAdapter(main, new NativeAdsManager(main, "", 2)));
        assertEquals("[, Alpha, Beta]", rows(withAds).keySet().toString());
    }

    @Test
    public void iconLoadFillsEveryAppOnceAndKeepsTheMostRecentFirst() {
        ArrayList<AppUsage> apps = new ArrayList<>();
        // The apps app1, app3 and app2 get Wi-Fi usage 1, 3 and 2; the expected order app3, app2,
        // app1 follows those values in descending order.
        for (int used : new int[]{1, 3, 2}) {
            AppUsage usage = new AppUsage();
            usage.setPackageName("com.example.app" + used);
            usage.setWifiUsage(used);
            apps.add(usage);
        }
        // The service reads and rewrites this shared static list.
        SpeedTest.setHistoryList(apps);
        // The receiver's Handler belongs to the looper of the thread running the test.
        Intent intent = new Intent(app, MostUsedAppImageLoadService.class).putExtra("receiver", new ResultReceiver(new Handler()));
        Robolectric.buildService(MostUsedAppImageLoadService.class, intent).create().get().onHandleIntent(intent);
        StringBuilder shown = new StringBuilder();
        for (AppUsage usage : SpeedTest.getHistoryList()) shown.append(usage.getPackageName()).append(' ').append(usage.getMobile()).append(';');
        // Each app appears exactly once, and each gets the mobile text "Mobile : Not Used".
        assertEquals("com.example.app3 Mobile : Not Used;com.example.app2 Mobile : Not Used;com.example.app1 Mobile : Not Used;", shown.toString());
    }

    @Test
    public void databaseOfTheFirstVersionGainsTheMostUsedTable() {
        // Builds a first-version file by hand that holds only joketable, at version 1.
        SQLiteDatabase old = app.openOrCreateDatabase("jokedatabase", 0, null);
        old.execSQL("CREATE TABLE joketable (_id INTEGER PRIMARY KEY AUTOINCREMENT, speed VARCHAR(255))");
        old.setVersion(1);
        old.close();
        // Opening the file through SpeedDatabase must add the most-used table, or the insert below
        // has no table to write to.
        SpeedDatabase db = new SpeedDatabase();
        db.insertMostPp("com.example.alpha", "Mobile : 1KB", "WIFI : 2KB");
        // getTotal returns the third argument given to insertMostPp.
        assertEquals("WIFI : 2KB", db.getMostPp().get(0).getTotal());
    }

    /** The list's rows by their titles; a repeated title would lose a row. */
    private static TreeMap<String, View> rows(ViewGroup list) {
        TreeMap<String, View> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.tv_mu_title)).getText().toString(), row);
        }
        assertEquals(list.getChildCount(), rows.size());
        return rows;
    }

    private void install(String pkg, String label, boolean internet, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // An app without INTERNET requests VIBRATE instead, so it still has a requested
        // permission.
        info.requestedPermissions = new String[]{internet ? "android.permission.INTERNET" : "android.permission.VIBRATE"};
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        // The MAIN filter gets the launcher category only for launchable apps, and the default
        // category otherwise.
        filter.addCategory(launcher ? Intent.CATEGORY_LAUNCHER : Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(pm.addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Main")).getComponentName(), filter);
        // Every installed app is also marked as used today.
        use(pkg);
    }

    private void use(String pkg) {
        long now = System.currentTimeMillis();
        // Records daily usage for the minute before now.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder
                .newBuilder().setPackageName(pkg).setFirstTimeStamp(now - 60_000).setLastTimeStamp(now).build());
    }
}
