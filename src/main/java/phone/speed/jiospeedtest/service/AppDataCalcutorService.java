/*
 * On API 23 and above, builds per-day mobile and Wi-Fi usage records from TrafficUtils, either for
 * the whole stored day range or for today only. A request with the "for_noti" extra posts today's
 * figures as a notification. Any other request stores the day list through SpeedTest.setUsageList
 * and then signals the caller's ResultReceiver with code 1. Both lists are framed by the same
 * "Date" header sample, whose -1 values mark it as a header rather than usage.
 */
package phone.speed.jiospeedtest.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.model.NetSample;
import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.ui.activity.SplashActivity;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class AppDataCalcutorService extends IntentService {

    private ArrayList<NetSample> entries;

    public AppDataCalcutorService() {
        super(AppDataCalcutorService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Below API 23 the intent is dropped, so a waiting receiver is never signalled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (intent.hasExtra("for_noti")) {
                sendDailyNotification();
            } else {
                ResultReceiver receiver = (ResultReceiver) intent.getParcelableExtra("receiver");
                SpeedTest.setUsageList(buildWeekEntries());
                // The list is stored before the signal, so the caller can read it from SpeedTest
                // once code 1 arrives.
                receiver.send(1, new Bundle());
            }
        }

    }

    /**
     * Day i is i days before today. With getDays() of 7 the list holds the header, today back to
     * six days ago, then the header again: 9 items. With 0 days it holds only the two headers.
     */
    private ArrayList<NetSample> buildWeekEntries() {
        entries = new ArrayList<NetSample>();
        NetSample head = new NetSample();
        head.setName("Date");
        head.setDownload(-1);
        head.setUpload(-1);
        entries.add(head);
        long total = 0;
        for (int i = 0; i < AppPreferences.getDays(); i++) {
            Calendar week = Calendar.getInstance();
            week.add(Calendar.DATE, -i);
            Date weekDate = week.getTime();
            String label = new SimpleDateFormat("EEE, d MMM yyyy").format(weekDate);
            NetSample entry = new NetSample();
            entry.setName(label);
            // Download carries the mobile usage and upload carries the Wi-Fi usage for day i.
            entry.setDownload(TrafficUtils.getMobileUsageForDay(i));
            entry.setUpload(TrafficUtils.getWifiUsageForDay(i));
            entries.add(entry);
            total += 0 + 0;
        }
        entries.add(head);
        return entries;
    }

    private void sendDailyNotification() {
        entries = new ArrayList<NetSample>();
        NetSample head = new NetSample();
        head.setName("Date");
        head.setDownload(-1);
        head.setUpload(-1);
        entries.add(head);
        long total = 0;
        for (int i = 0; i < 1; i++) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -i);
            Date ret = cal.getTime();
            String day = new SimpleDateFormat("EEE, d MMM").format(ret);
            NetSample t = new NetSample();
            t.setName(day);
            t.setDownload(TrafficUtils.getMobileUsageForDay(i));
            t.setUpload(TrafficUtils.getWifiUsageForDay(i));
            entries.add(t);
            total += 0 + 0;
        }
        entries.add(head);
        // Index 1 is today's record, because index 0 is the header.
        SpeedTest.getInstance().showDataNotification("", entries.get(1), SplashActivity.class, 1050, "daily summary");
    }

}
