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
import phone.speed.jiospeedtest.utils.NetworkUtils2;

/**
 * Fills icons and data-usage labels into the cached app list, reporting progress through the
 * receiver taken from the intent.
 */
public class MostUsedAppImageLoadService extends IntentService {


    public MostUsedAppImageLoadService() {
        super("MostUsedAppImageLoadService");
    }


    ResultReceiver receiver;

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.d("/*/*/", "onHandleIntent: ");
        try {
            // Below API 23 the intent is ignored and nothing reaches the receiver.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                receiver = intent.getParcelableExtra("receiver");
                // This method is called on a worker thread

                if (SpeedTest.getHistoryList() != null && SpeedTest.getHistoryList().size() > 0) {
                    // The in-memory list wins; the database copy is read only when that list is
                    // null or empty.
                    loadAppUsage(SpeedTest.getHistoryList());
                } else {

                    SpeedDatabase speedDatabase = new SpeedDatabase();
                    ArrayList<AppUsage> appList = speedDatabase.getMostPp();

                    if (appList != null && appList.size() > 0) {
                        loadAppUsage(appList);
                    } else {
                        Bundle b = new Bundle();
                        // 4 is passed only when neither the memory list nor the database holds any
                        // app.
                        receiver.send(4, b);
                    }

                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Icons are looked up only for entries without one; a failed lookup leaves the icon null and
     * the entry is still processed.
     */
    public ArrayList<AppUsage> loadAppUsage(ArrayList<AppUsage> appList1) {

        Log.d("/*/*/", "getList: ");
        SpeedDatabase speedDatabase = null;
        for (int i = 0; i < appList1.size(); i++) {
            if (appList1.get(i).getIcon() == null) {
                try {


                    Drawable ic = null;
                    ic = SpeedTest.getInstance().getApplicationContext().getPackageManager().getApplicationIcon(appList1.get(i).getPackageName());
                    appList1.get(i).setIcon(ic);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            long mobileUsage = NetworkUtils2.getAppMobileUsageTotal(appList1.get(i).getPackageName());
            long wifiUsage = NetworkUtils2.getAppWifiUsageTotal(appList1.get(i).getPackageName());

            long mobileUsageBefore = NetworkUtils2.getAppMobileUsageAll(appList1.get(i).getPackageName());
            long wifiUsageBefore = NetworkUtils2.getAppWifiUsageAll(appList1.get(i).getPackageName());

            // The shown figure is the "All" value minus the "Total" value, e.g. 500 MB all and 120
            // MB total gives 380 MB.
            String mobile = NetworkUtils2.formatDataSize(mobileUsageBefore - mobileUsage);
            String wifi = NetworkUtils2.formatDataSize(wifiUsageBefore - wifiUsage);

            appList1.get(i).setMobile("Mobile : " + mobile);
            appList1.get(i).setTotal("WIFI : " + wifi);
            // A sorted copy is republished after each app, so receiver.send(1, ...) runs once per app
            // while later entries are still unfilled, and this loop's own order never changes.
            SpeedTest.setHistoryList(sortByTraffic(new ArrayList<>(appList1)));

            Bundle b1 = new Bundle();
            receiver.send(1, b1);
            // Opened once on first use and reused for every row update.
            if (speedDatabase == null) {
                speedDatabase = new SpeedDatabase();
            }
            speedDatabase.updateMostPp(appList1.get(i).getPackageName(), "Mobile : " + mobile, "WIFI : " + wifi);

        }
        Log.d("/*/*/", "getList: finish");

        ArrayList<AppUsage> trafficApps_ = sortByTraffic(appList1);
        return trafficApps_;
    }

    private ArrayList<AppUsage> sortByTraffic(ArrayList<AppUsage> trafficApps_) {

        Collections.sort(trafficApps_, new TrafficComparator(this));
        return trafficApps_;
    }

}
