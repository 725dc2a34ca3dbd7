/*
 * Application subclass that runs once per process start: it records itself for getInstance, stores
 * a first-launch timestamp, restarts two background services when a preference flag is set,
 * schedules the daily summary alarm on API 23 and up, and starts a single Firebase read of the
 * home ad. That read's result comes back through HomeAdListener into applyHomeAd, which copies
 * each field into AppPreferences. Static lists are shared between screens through plain getters
 * and setters and stay null until a setter runs. The notification helpers each post an
 * auto-cancelling, maximum-priority notification whose tap opens an activity with marker extras.
 */
package phone.speed.jiospeedtest;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.facebook.ads.NativeAdsManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.model.AppUsage;
import phone.speed.jiospeedtest.model.DailyUsage;
import phone.speed.jiospeedtest.model.NetSample;
import phone.speed.jiospeedtest.receiver.InAppNotification;
import phone.speed.jiospeedtest.service.LiveService;
import phone.speed.jiospeedtest.service.NoticationService;
import phone.speed.jiospeedtest.ui.activity.MainActivity;
import phone.speed.jiospeedtest.utils.IntentKeys;
import phone.speed.jiospeedtest.utils.TrafficUtils;

/**
 * Android Application class. Used for accessing singletons.
 */
public class SpeedTest extends Application {

    /**
     * Log tag, used only by the alarm scheduling log line.
     */
    private String TAG = "SpeedTest";
    /**
     * Assigned in onCreate, so getInstance returns null before the Application has been created.
     */
    private static SpeedTest instance;
    /**
     * Counter held only for callers of setCount and getCount; nothing in this class changes it.
     */
    private int count;
    /**
     * Held only through getAd and setAd; this class never creates or loads it.
     */
    private NativeAdsManager ad;
    /**
     * Process-wide lists: the getters return the same list object the setter stored, so changes
     * made by one caller are seen by all.
     */
    private static ArrayList<NetSample> usageList;
    private static ArrayList<AppUsage> historyList;
    private static List<String> tags;
    /**
     * Public and static with no accessor, so any code may replace or read it directly.
     */
    public static ArrayList<DailyUsage> cards;

    public static void setUsageList(ArrayList<NetSample> usageList) {
        SpeedTest.usageList = usageList;
    }

    public static ArrayList<NetSample> getUsageList() {
        return usageList;
    }

    public static ArrayList<AppUsage> getHistoryList() {
        return historyList;
    }

    public static void setHistoryList(ArrayList<AppUsage> historyList) {
        SpeedTest.historyList = historyList;
    }

    public static void setTags(ArrayList<String> tags) {
        SpeedTest.tags = tags;
    }

    public static List<String> getTags() {
        return tags;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else in onCreate, so getInstance is non-null from here on.
        instance = this;
        SpeedTest.saveFirstLaunch(this);
        // The flag is cleared before the services start, so the restart happens only on the launch
        // that sees it set.
        if (AppPreferences.isSecondaryEnabled()) {
            AppPreferences.disableSecondary();
            startService(new Intent(getApplicationContext(), LiveService.class));
            startService(new Intent(getApplicationContext(), NoticationService.class));
        }
        // Older devices never get the daily summary alarm from this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scheduleDataSyncAlarm();
        }

        // Returns at once; the stored values change later, when the listener's callback runs.
        fetchHomeAd();
    }

    /**
     * Access to application class
     *
     * @return Application Class
     */
    public static SpeedTest getInstance() {
        return instance;
    }

    /**
     * Utility method used to save first launch time stamp in shared preferences.
     *
     * @param context application context
     */
    private static void saveFirstLaunch(Context context) {
        // The contains check means only the very first launch is recorded; later launches keep
        // that timestamp.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (!pref.contains("FIRST_LAUNCH")) {
            // apply writes in the background, so a read right after may still find the key missing
            // on disk, though it is already in memory.
            pref.edit().putLong("FIRST_LAUNCH", (new Date()).getTime()).apply();
        }
    }

    /**
     * It is used to save install referrer intent time in shared preferences.
     */
    public static void saveReferrerDate(Context mContext, long mDate) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
        // First value wins: once REFERRER_DATE is stored, later calls are ignored.
        if (!pref.contains("REFERRER_DATE")) {
            pref.edit().putLong("REFERRER_DATE", mDate).apply();
        }
    }

    /**
     * Save referral's value
     */
    public static void saveReferrerData(Context mContext, String mVal) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
        // Same first-write-only rule as the referrer date, for the referrer string.
        if (!pref.contains("REFERRER_DATA")) {
            pref.edit().putString("REFERRER_DATA", mVal).apply();
        }
    }

    //Schedules the daily summary broadcast after the configured number of hours (3 if unavailable).
    public void scheduleDataSyncAlarm() {
        AlarmManager alarmMgr;
        PendingIntent alarmIntent;
        alarmMgr = (AlarmManager) this.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this.getApplicationContext(), InAppNotification.class);
        intent.putExtra("daily_summary", true);
        // The same target class and request code 21 give a PendingIntent matching any earlier one,
        // so the cancel below removes an already scheduled summary before a new one is set.
        alarmIntent = PendingIntent.getBroadcast(this.getApplicationContext(), 21, intent, 0);
        int syncTime;

        Log.v(TAG, "dataSyncAlarm() called syncTime: ");
        if (alarmMgr != null) {
            alarmMgr.cancel(alarmIntent);
        } else {
            alarmMgr = (AlarmManager) this.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            alarmMgr.cancel(alarmIntent);
        }
        // If reading the hour setting throws, the delay falls back to 3 hours.
        try {
            syncTime = AppPreferences.getNotificationTime();
        } catch (Exception e) {
            syncTime = 3;
            e.printStackTrace();
        }
        // Hours become milliseconds in int arithmetic, for example 3 * 60 * 60 * 1000 = 10,800,000
        // ms; the product stays exact up to 596 hours. The alarm fires once and is not repeating.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (syncTime * 60 * 60 * 1000), alarmIntent);

    }

    /**
     * It is used to show notification.
     */
    public void showNotification(String title, String message, Class target, int notifId, String type) {
        // Any failure while building or posting is caught and printed, so callers never receive an
        // exception.
        try {
            NotificationCompat.Builder builder;

            builder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.ic_noti_not_active);
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);

            Intent intent = new Intent(getApplicationContext(), target);
            // A time-based action makes each intent distinct, so with request code 0 each call
            // gets its own PendingIntent rather than reusing an earlier one.
            intent.setAction(Long.toString(System.currentTimeMillis()));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Long.toString(System.currentTimeMillis()));
            // Marker extra the target activity can read to tell where the tap came from.
            intent.putExtra("noti_from_tab2", true);

            // A non-empty type names an extra that is set to true; null or empty adds nothing.
            if (!TextUtils.isEmpty(type))
                intent.putExtra(type, true);

            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting with an id that is already shown replaces that notification instead of
            // adding a second one.
            mNotificationManager.notify(notifId, builder.build());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the daily data usage summary notification
     *
     * @param title   Not used
     * @param netItem Net sample data
     * @param target  Activity to be opened
     * @param notifId Notification id
     * @param type    Name of an extra set to true, if not empty
     */
    public void showDataNotification(String title, NetSample netItem, Class target, int notifId, String type) {
        try {
            NotificationCompat.Builder builder;
            builder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle("Today " + netItem.getName() + " Summary")
                    .setContentText("Mobile:" + (netItem.getDownload() < 0L ? "Not Used" : TrafficUtils.formatDataSize(netItem.getDownload())) + "  Wifi : " + (netItem.getUpload() < 0L ? "Not Used" : TrafficUtils.formatDataSize(netItem.getUpload())))
                    .setSmallIcon(R.drawable.ic_noti_data);
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);

            Intent intent = new Intent(getApplicationContext(), target);
            intent.setAction(Long.toString(System.currentTimeMillis()));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Long.toString(System.currentTimeMillis()));

            // Marker extra for this summary, differing from the one in showNotification.
            intent.putExtra("noti_from_tab3", true);
            if (!TextUtils.isEmpty(type))
                intent.putExtra(type, true);

            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(notifId, builder.build());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /**
     * Launch notification with button
     *
     * @param title   Text to be displayed in notification
     * @param message Text to be displayed in notification
     */
    public void showButtonNotification(String title, String message, int pos, int notifId, String notifType) {
        try {
            NotificationCompat.Builder builder;

            // Custom layout notification: title goes to the header view and message to the footer
            // view, with no standard title or text.
            RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.notif_with_button);
            builder = new NotificationCompat.Builder(getApplicationContext())
                    .setSmallIcon(R.drawable.ic_noti_not_active)
                    .setContent(mRemoteViews);

            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);

            Intent intent = new Intent(getApplicationContext(), MainActivity.class);

            intent.setAction(Long.toString(System.currentTimeMillis()));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // These extras tell MainActivity that it was opened from a notification, which type it
            // was, and which position to switch to.
            intent.putExtra(IntentKeys.fromNotification, true);
            intent.putExtra(IntentKeys.notiType, notifType);
            intent.putExtra(IntentKeys.changeTab, true);
            intent.putExtra("pos", pos);

            // Only notification id 1006 adds the extra "notif".
            if (notifId == 1006)
                intent.putExtra("notif", true);

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mRemoteViews.setTextViewText(R.id.notif_header, title);

            // A null or empty message leaves the footer as the layout defines it.
            if (!TextUtils.isEmpty(message))
                mRemoteViews.setTextViewText(R.id.notif_footer, message);

            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(notifId, builder.build());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetch home ad from firebase
     */
    private void fetchHomeAd() {
        // A single-value listener receives one callback and then detaches, so the node is read
        // once per app start.
        FirebaseDatabase.getInstance().getReference("home_ad").addListenerForSingleValueEvent(new HomeAdListener(this));
    }

    /**
     * Lets the home ad listener store the fetched data.
     */
    static void applyHomeAd(SpeedTest speedTest, DataSnapshot mData) {
        // Static bridge that lets HomeAdListener, in the same package, reach the private
        // storeRemoteConfig.
        speedTest.storeRemoteConfig(mData);
    }

    /**
     * Parse home ad data and store in preference
     *
     * @param mData Data snapshot
     */
    private void storeRemoteConfig(DataSnapshot mData) {
        // Fields are written in order. A missing child returns a null value, and its toString
        // throws, so every field before it stays stored and the ones after are skipped. For
        // example, if "message" is absent, name and icon are saved but pkgName and bigImage are
        // not.
        try {
            AppPreferences.setAppName(mData.child("name").getValue().toString());
            AppPreferences.setIcon(mData.child("icon").getValue().toString());
            AppPreferences.setMessage(mData.child("message").getValue().toString());
            AppPreferences.setTargetPackageName(mData.child("pkgName").getValue().toString());
            AppPreferences.setBigImageUrl(mData.child("bigImage").getValue().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NativeAdsManager getAd() {
        return ad;
    }

    public void setAd(NativeAdsManager ad) {
        this.ad = ad;
    }
}
