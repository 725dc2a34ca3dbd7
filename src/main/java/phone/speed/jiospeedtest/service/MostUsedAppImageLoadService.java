/*
 * Fills in icons and per-app usage text for a list of most-used apps and reports progress through
 * a ResultReceiver. onHandleIntent picks the source, either the in-memory history list from
 * SpeedTest or the rows saved in SpeedDatabase, and passes it to loadAppUsage. That method updates
 * each entry, republishes the list and writes the text back to the database.
 */
package phone.speed.jiospeedtest.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.db.SpeedDatabase;
import phone.speed.jiospeedtest.model.AppUsage;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class MostUsedAppImageLoadService extends IntentService {


    public MostUsedAppImageLoadService() {
        super("MostUsedAppImageLoadService");
    }


    ResultReceiver receiver;

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.d("/*/*/", "onHandleIntent: ");
        try {
            // Below API 23 nothing runs and the receiver gets no result.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                receiver = intent.getParcelableExtra("receiver");
                // This method is called on a worker thread

                if (SpeedTest.getHistoryList() != null && SpeedTest.getHistoryList().size() > 0) {
                    loadAppUsage(SpeedTest.getHistoryList());
                } else {

                    // Only reached when no history list is held in memory; the rows that
                    // MostUsedAppService saves with replaceMostPp serve as the fallback.
                    SpeedDatabase speedDatabase = new SpeedDatabase();
                    ArrayList<AppUsage> appList = speedDatabase.getMostPp();

                    if (appList != null && appList.size() > 0) {
                        loadAppUsage(appList);
                    } else {
                        Bundle b = new Bundle();
                        // Code 4 tells the receiver there is nothing to show: there is no history
                        // and there are no saved rows.
                        receiver.send(4, b);
                    }

                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public ArrayList<AppUsage> loadAppUsage(ArrayList<AppUsage> appList) {

        Log.d("/*/*/", "getList: ");
        SpeedDatabase speedDatabase = null;
        for (int i = 0; i < appList.size(); i++) {
            // Entries that already have an icon keep it; a failed lookup, as for an uninstalled
            // package, leaves it null and the app stays in the list.
            if (appList.get(i).getIcon() == null) {
                try {


                    Drawable ic = null;
                    ic = SpeedTest.getInstance().getApplicationContext().getPackageManager().getApplicationIcon(appList.get(i).getPackageName());
                    appList.get(i).setIcon(ic);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            long mobileUsage = TrafficUtils.getAppMobileUsageTotal(appList.get(i).getPackageName());
            long wifiUsage = TrafficUtils.getAppWifiUsageTotal(appList.get(i).getPackageName());

            long mobileUsageBefore = TrafficUtils.getAppMobileUsageAll(appList.get(i).getPackageName());
            long wifiUsageBefore = TrafficUtils.getAppWifiUsageAll(appList.get(i).getPackageName());

            // The text shows the All figure minus the Total figure for each network, e.g. 5000000
            // minus 2000000 bytes is formatted as 3000000 bytes.
            String mobile = TrafficUtils.formatDataSize(mobileUsageBefore - mobileUsage);
            String wifi = TrafficUtils.formatDataSize(wifiUsageBefore - wifiUsage);

            appList.get(i).setMobile("Mobile : " + mobile);
            appList.get(i).setTotal("WIFI : " + wifi);
            // A sorted copy is republished after each app, so receiver.send(1, ...) runs once per app
            // while later entries are still unfilled, and this loop's own order never changes.
            SpeedTest.setHistoryList(sortByTraffic(new ArrayList<>(appList)));

            Bundle b1 = new Bundle();
            receiver.send(1, b1);
            // The database helper is created on the first pass only and is reused for every later
            // package.
            if (speedDatabase == null) {
                speedDatabase = new SpeedDatabase();
            }
            speedDatabase.updateMostPp(appList.get(i).getPackageName(), "Mobile : " + mobile, "WIFI : " + wifi);

        }
        Log.d("/*/*/", "getList: finish");

        // Sorting happens in place on the caller's list, keyed on the numeric usage fields each
        // entry already holds, since this loop sets only the text fields.
        return sortByTraffic(appList);
    }

    private ArrayList<AppUsage> sortByTraffic(ArrayList<AppUsage> trafficApps) {

        Collections.sort(trafficApps, new TrafficComparator(this));
        return trafficApps;
    }

}
