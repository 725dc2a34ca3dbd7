/*
 * Records the current day's traffic in SpeedDatabase and returns the stored per-day history to the
 * UI. Each request updates the database and sorts the day rows with ReportComparator. It stores
 * them in SpeedTest.cards, framed by a "Date" header at both ends, and sends code 5 to the
 * ResultReceiver found under "tab3". Any exception, including a missing receiver, is printed and
 * the receiver is not signalled.
 */
package phone.speed.jiospeedtest.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.db.SpeedDatabase;
import phone.speed.jiospeedtest.model.DailyUsage;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class DailyReportService extends IntentService {


    private ArrayList<DailyUsage> weeks;
    private SpeedDatabase dbm;

    public DailyReportService() {
        super("DailyReportService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            ResultReceiver receiver = (ResultReceiver) intent
                    .getParcelableExtra("tab3");
            SpeedTest.cards = updateData();
            receiver.send(5, new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The day row's usage is the current counter minus the counter saved when the row was started;
     * e.g. iniMobile 1000 and nowMobile 1500 store 500. When the row's exceeded flag is false, a
     * new row is also inserted with the current counters as its starting point.
     */
    private ArrayList<DailyUsage> updateData() {
        long millis = System.currentTimeMillis();
        dbm = new SpeedDatabase();
        DailyUsage card = dbm.getPeakDay(millis);
        long nowTotal = TrafficUtils.getTotalBytes();
        long nowMobile = TrafficUtils.getMobileBytes();

        if (card.exceeded) {
            dbm.updateDailyUse("" + card.peakData, nowMobile - card.iniMobile, nowTotal - card.iniTotal);
        } else {
            dbm.updateDailyUse("" + card.peakData, nowMobile - card.iniMobile, nowTotal - card.iniTotal);
            dbm.insertDailyUse(millis, nowMobile, nowTotal);
        }
        return returnEntries();
    }

    private ArrayList<DailyUsage> returnEntries() {
        weeks = new ArrayList<DailyUsage>();
        DailyUsage head = new DailyUsage();
        head.label = "Date";
        head.mobile =-1;
        head.total =-1;
        weeks.add(head);
        List<DailyUsage> list=dbm.getDailyUsages();
        list = sort(list);
        long total = 0;
        // Each row's data field is a time in milliseconds, formatted here as its label.
        for (int i = 0; i < list.size(); i++) {
            Date weekDate = new Date(list.get(i).data);
            String label = new SimpleDateFormat("EEE, d MMM yyyy").format(weekDate);
            DailyUsage entry = new DailyUsage();
            entry.label = label;
            entry.mobile = list.get(i).mobile;
            entry.total = list.get(i).total;
            weeks.add(entry);
            total += 0 + 0;
        }
        weeks.add(head);
        return weeks;
    }

    private List<DailyUsage> sort(List<DailyUsage> list) {
        Collections.sort(list, new ReportComparator(this));
        return list;
    }
}
