/*
 * Builds a provisional app list from bare package names, such as those
 * MostUsedAppService.cacheTopApps stores with SpeedTest.setTags. onHandleIntent takes the names
 * from SpeedTest.getTags, and loadAppList turns each name into an AppUsage with an icon and usage
 * text.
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
import java.util.List;

import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.model.AppUsage;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class TempListService extends IntentService {

    ResultReceiver receiver;
    ArrayList<AppUsage> appList;

    public TempListService() {
        super("TempListService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.d("/*/*/", "onHandleIntent: ");
        try {
            // Below API 23, or when no tags are held, nothing runs and the receiver gets no
            // result.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                receiver = intent.getParcelableExtra("receiver");
                // This method is called on a worker thread
                if (SpeedTest.getTags() != null && SpeedTest.getTags().size() > 0) {
                    loadAppList(SpeedTest.getTags());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<AppUsage> loadAppList(List<String> packageNames) {


        // A new list replaces the field on every call, so entries from an earlier intent are
        // discarded, not merged.
        appList = new ArrayList<>();
        Log.d("/*/*/", "getList: ");
        for (int i = 0; i < packageNames.size(); i++) {

            AppUsage appUsage = new AppUsage();
            appUsage.setPackageName(packageNames.get(i));

            Drawable ic = null;
            try {
                // A failed icon lookup leaves the entry without an icon, but it is still listed.
                ic = SpeedTest.getInstance().getApplicationContext().getPackageManager().getApplicationIcon(packageNames.get(i));
                appUsage.setIcon(ic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            long mobileUsage = TrafficUtils.getAppMobileUsageTotal(packageNames.get(i));
            long wifiUsage = TrafficUtils.getAppWifiUsageTotal(packageNames.get(i));

            long mobileUsageBefore = TrafficUtils.getAppMobileUsageAll(packageNames.get(i));
            long wifiUsageBefore = TrafficUtils.getAppWifiUsageAll(packageNames.get(i));

            // The text shows the All figure minus the Total figure for each network, e.g. 700000
            // minus 200000 bytes is formatted as 500000 bytes.
            String mobile = TrafficUtils.formatDataSize(mobileUsageBefore - mobileUsage);
            String wifi = TrafficUtils.formatDataSize(wifiUsageBefore - wifiUsage);

            appUsage.setMobile("Mobile : " + mobile);
            appUsage.setTotal("WIFI : " + wifi);
            appList.add(appUsage);

            // The shared history list is resorted and republished after each package and
            // receiver.send(3, ...) runs each time, so the list grows one entry per call.
            SpeedTest.setHistoryList(sortByTraffic(appList));

            Bundle b1 = new Bundle();
            receiver.send(3, b1);

        }
        Log.d("/*/*/", "getList: finish");

        // sortByTraffic sorts appList in place with TempListComparator and returns the same
        // object.
        return sortByTraffic(appList);
    }

    private ArrayList<AppUsage> sortByTraffic(ArrayList<AppUsage> trafficApps) {

        Collections.sort(trafficApps, new TempListComparator(this));
        return trafficApps;
    }
}
