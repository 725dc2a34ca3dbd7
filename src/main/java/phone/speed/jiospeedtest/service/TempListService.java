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
import phone.speed.jiospeedtest.utils.NetworkUtils2;

/**
 * Builds a usage list for the package names published through setTags, reporting each step through
 * the receiver.
 */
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
            // Below API 23 nothing runs.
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

    /**
     * Replaces the appList field on every call; a failed icon lookup leaves the icon null but the
     * entry is still added.
     */
    public ArrayList<AppUsage> loadAppList(List<String> appList1) {


        appList = new ArrayList<>();
        Log.d("/*/*/", "getList: ");
        for (int i = 0; i < appList1.size(); i++) {

            AppUsage appUsage = new AppUsage();
            appUsage.setPackageName(appList1.get(i));

            Drawable ic = null;
            try {
                ic = SpeedTest.getInstance().getApplicationContext().getPackageManager().getApplicationIcon(appList1.get(i));
                appUsage.setIcon(ic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            long mobileUsage = NetworkUtils2.getAppMobileUsageTotal(appList1.get(i));
            long wifiUsage = NetworkUtils2.getAppWifiUsageTotal(appList1.get(i));

            long mobileUsageBefore = NetworkUtils2.getAppMobileUsageAll(appList1.get(i));
            long wifiUsageBefore = NetworkUtils2.getAppWifiUsageAll(appList1.get(i));

            // Shown usage is the "All" value minus the "Total" value, e.g. 800 MB minus 300 MB
            // gives 500 MB.
            String mobile = NetworkUtils2.formatDataSize(mobileUsageBefore - mobileUsage);
            String wifi = NetworkUtils2.formatDataSize(wifiUsageBefore - wifiUsage);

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

        // appList is the object already published, so this sort reorders the shared list again.
        ArrayList<AppUsage> trafficApps_ = sortByTraffic(appList);
        return trafficApps_;
    }

    private ArrayList<AppUsage> sortByTraffic(ArrayList<AppUsage> trafficApps_) {

        Collections.sort(trafficApps_, new TempListComparator(this));
        return trafficApps_;
    }
}
