/*
 * Builds a list of up to ten launcher apps that request internet access, ranked by usage, saves it
 * to SpeedDatabase and hands it to SpeedTest, reporting through a ResultReceiver. onHandleIntent
 * first caches the launcher package set, which isEligiblePackage relies on. getMostUsedApps then
 * calls getUsageStatsList to query daily usage stats, filter them to internet apps with day-0
 * traffic and sort them. On a first run with an empty database, cacheTopApps also publishes a
 * package-only list through SpeedTest.setTags with code 2, before the full list is reported with
 * code 1.
 */
package phone.speed.jiospeedtest.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.db.SpeedDatabase;
import phone.speed.jiospeedtest.model.AppUsage;
import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class MostUsedAppService extends IntentService {

    ResultReceiver receiver;
    PackageManager packageManager;
    List<ResolveInfo> launcherActivities;
    ArrayList<String> launcherPackages;


    public MostUsedAppService() {
        super(MostUsedAppService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            // Below API 23 the service does nothing and the receiver gets no result.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                // The receiver must be set before getMostUsedApps runs, because cacheTopApps sends
                // through it during that call.
                receiver = intent.getParcelableExtra("tab2_list1");
                // This method is called on a worker thread
                packageManager = this.getPackageManager();
                // Packages that own an ACTION_MAIN/CATEGORY_LAUNCHER activity define which apps
                // isEligiblePackage accepts.
                Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
                launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launcherActivities = packageManager.queryIntentActivities(launcherIntent, 0);
                launcherPackages = getLauncherPackages();

                // Any exception along this path skips the code-1 send below, so the receiver hears
                // only about a completed list.
                SpeedTest.setHistoryList(getMostUsedApps());

                Bundle b = new Bundle();
                receiver.send(1, b);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ArrayList<AppUsage> getMostUsedApps() {


        // The input is already sorted by MostUsedAppComparator, so taking entries in order keeps
        // the highest-ranked ones.
        List<AppUsage> useage = getUsageStatsList();
        ArrayList<String> packages = new ArrayList<>();
        ArrayList<AppUsage> mostUsed = new ArrayList<>();
        for (int i = 0; i < useage.size(); i++) {
            AppUsage appUsage = useage.get(i);
            appUsage.getIcon();

            // A daily query can return several buckets for one package; the packages list keeps
            // only the first, highest-ranked one.
            if (!packages.contains(appUsage.getUsageStats().getPackageName())) {
                if (isEligiblePackage(appUsage.getUsageStats().getPackageName())) {

                    AppUsage mostUsedApp = new AppUsage();
                    mostUsedApp.setUsageStats(appUsage.getUsageStats());


                    packages.add(appUsage.getUsageStats().getPackageName());

                    try {

                        // If the icon lookup fails, the app is still added, without an icon.
                        Drawable ic = packageManager.getApplicationIcon(appUsage.getUsageStats().getPackageName());
                        mostUsedApp.setIcon(ic);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }


                    // filterInternetApps fills mobileUsage and wifiUsage with the byte counts for
                    // day 0.
                    mostUsedApp.setMobile("Mobile : " + TrafficUtils.formatDataSize((appUsage.getMobileUsage())));
                    mostUsedApp.setTotal("WIFI : " + TrafficUtils.formatDataSize(appUsage.getWifiUsage()));

                    mostUsedApp.setPackageName(appUsage.getUsageStats().getPackageName());
                    mostUsed.add(mostUsedApp);
                    // Stops at ten eligible apps; fewer are returned when the stats hold fewer.
                    if (mostUsed.size() == 10) {
                        break;
                    }
                }

            }
        }

        SpeedDatabase speedDatabase = new SpeedDatabase();
        // The saved list replaces the earlier one, and MostUsedAppImageLoadService reads it back
        // when no history is in memory.
        speedDatabase.replaceMostPp(mostUsed);
        return mostUsed;
    }

    /**
     * Flattens launcherActivities to package names, one per activity, for the contains lookups in
     * isEligiblePackage.
     */
    private ArrayList<String> getLauncherPackages() {
        ArrayList<String> packages = new ArrayList<>();
        for (ResolveInfo rInfo : launcherActivities) {
            packages.add(rInfo.activityInfo.packageName);
        }
        return packages;
    }

    /**
     * Accepts a package only when it has a launcher activity and is not this app itself (compared
     * ignoring case); if launcherPackages is null the exception is caught and the package is
     * rejected.
     */
    private boolean isEligiblePackage(String packageName) {
        String[] skip_sys_apps_ = new String[]{
                "phone.speed.jiospeedtest"
        };
        boolean isNotSystemService = false;
        try {
            if (!packageName.equalsIgnoreCase("phone.speed.jiospeedtest")) {
                isNotSystemService = launcherPackages.contains(packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNotSystemService;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public List<AppUsage> getUsageStatsList() {

        Log.d("MostUsedList", "getUsageStatsList: ");
        UsageStatsManager usageStatsManager = (UsageStatsManager) SpeedTest.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
        // Queries INTERVAL_DAILY stats between the two day-0 bounds from TrafficUtils;
        // cacheTopApps and then filterInternetApps both work on the resulting list.
        long beginTime = TrafficUtils.getStartMillisBeforeDays(0);
        long endTime = TrafficUtils.getPeriodStartMillis(0);
        List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, beginTime, endTime);
        // Runs before filtering because it may reorder usageStatsList in place.
        cacheTopApps(usageStatsList);
        ArrayList<AppUsage> appUsageList = filterInternetApps(usageStatsList);
        Collections.sort(appUsageList, new MostUsedAppComparator(this));

        Log.d("MostUsedList", "done: ");
        return appUsageList;
    }

    private ArrayList<AppUsage> filterInternetApps(List<UsageStats> usageStatsList) {

        ArrayList<AppUsage> appList = new ArrayList<>();

        // To get a list of installed apps.
        this.packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);

        // Apps whose package info cannot be found, or that declare no permissions, are dropped;
        // only apps requesting android.permission.INTERNET are kept, each with day-0 mobile and
        // wifi byte counts.
        for (UsageStats usageStats : usageStatsList) {
            try {
                if (this.packageManager.getPackageInfo(usageStats.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions != null) {
                    if (Arrays.asList(this.packageManager.getPackageInfo(usageStats.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains("android.permission.INTERNET")) {
                        AppUsage appUsage = new AppUsage();
                        appUsage.setUsageStats(usageStats);
                        appUsage.setMobileUsage(TrafficUtils.getAppMobileUsageForDay(0, usageStats.getPackageName()));
                        appUsage.setWifiUsage(TrafficUtils.getAppWifiUsageForDay(0, usageStats.getPackageName()));
                        appList.add(appUsage);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return appList;
    }

    private void cacheTopApps(List<UsageStats> usageStatsList) {

        // The temporary list is built only when the flag is unset and no saved list exists; the
        // flag is set before building, so an empty or failed attempt is not retried.
        if (AppPreferences.isShowTempList()) {

        } else {
            SpeedDatabase speedDatabase = new SpeedDatabase();
            ArrayList<AppUsage> appList = speedDatabase.getMostPp();
            if (appList != null && appList.size() > 0) {

            } else {
                AppPreferences.setShowTempList(true);

                // Sorts the caller's list in place, which changes the order that
                // filterInternetApps later walks.
                Collections.sort(usageStatsList, new ForegroundTimeComparator(this));

                ArrayList<String> packages = new ArrayList<>();
                List<Long> timeInForeground = new ArrayList<>();
                for (int i = 0; i < usageStatsList.size(); i++) {
                    UsageStats usageStats = usageStatsList.get(i);
                    String packageName = usageStats.getPackageName();
                    try {
                        // A package with null requestedPermissions makes Arrays.asList throw; the
                        // catch below skips it like any other lookup failure.
                        if (Arrays.asList(SpeedTest.getInstance().getApplicationContext().getPackageManager().getPackageInfo(usageStats.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains("android.permission.INTERNET")) {
                            if (!packages.contains(usageStats.getPackageName())){


                                if (isEligiblePackage(usageStats.getPackageName())){
                                    timeInForeground.add(usageStats.getTotalTimeInForeground());
                                    packages.add(usageStats.getPackageName());

                                    // Stops once ten distinct eligible packages have been
                                    // collected.
                                    if (packages.size() == 10) {
                                        break;
                                    }
                                }


                            }
                        }
                    } catch (Exception ignored) {

                    }

                }
                // Only package names are published here; TempListService turns them into full
                // entries.
                SpeedTest.setTags(packages);
                Bundle b1 = new Bundle();
                // Code 2 tells the receiver that the tag list is ready.
                receiver.send(2, b1);
            }
        }
    }
}
