/*
 * Static helpers that read, window and format the device's network traffic. Live byte counters
 * come from TrafficStats, while per-day, per-app and all-time usage comes from NetworkStatsManager
 * queries split into Wi-Fi and mobile, with mobile counted per SIM subscriber ID from
 * getSubscriberId. getStartMillisBeforeDays and getPeriodStartMillis bound the local-day windows
 * those queries use, and formatSpeed, getSpeedUnitValue and formatDataSize turn byte counts into
 * text. Most helpers fetch system services through SpeedTest.getInstance(), so that instance must
 * exist first. Most catch their exceptions and return 0, null or a default value instead of
 * throwing.
 */
package phone.speed.jiospeedtest.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import phone.speed.jiospeedtest.SpeedTest;

public class TrafficUtils {
    public static long lastTotalBytes;

    /**
     * Bytes sent plus received on all interfaces since boot; a speed is the difference of two
     * readings divided by the time between them.
     */
    public static long getTotalBytes() {
        // TrafficStats returns a negative value when counting is unsupported, so any negative sum,
        // for example -1 + -1, becomes 0.
        final long total = TrafficStats.getTotalTxBytes() + TrafficStats.getTotalRxBytes();
        return total >= 0 ? total : 0;
    }

    /**
     * Counts only the mobile interfaces since boot, so Wi-Fi traffic is left out; getTotalBytes
     * minus this gives the non-mobile share.
     */
    public static long getMobileBytes() {
        // Same clamp as getTotalBytes: an unsupported mobile counter reports 0.
        final long mobile = TrafficStats.getMobileTxBytes() + TrafficStats.getMobileRxBytes();
        return mobile >= 0 ? mobile : 0;
    }

    // just a convenience wrapper for getTotalRxBytes and handle platform limitations
    public static long getTotalRxBytes() {
        // Received bytes since boot on all interfaces, with a negative unsupported marker turned
        // into 0.
        final long total = TrafficStats.getTotalRxBytes();
        return total >= 0 ? total : 0;
    }

    // just a convenience wrapper for getTotalTxBytes and handle platform limitations
    public static long getTotalTxBytes() {
        // Sent bytes since boot, with the same negative-to-0 clamp as getTotalRxBytes.
        final long total = TrafficStats.getTotalTxBytes();
        return total >= 0 ? total : 0;
    }

    /**
     * Picks the largest binary unit that fits, 1024 bytes per KB. flagDecPlaces 1 or 2 gives that
     * many decimals; any other value truncates to a whole number, so 1572864 bytes with flag 0 is
     * "1 MB/s". NaN matches no branch and returns null.
     */
    public static String formatSpeed(float bytes, int flagDecPlaces) {
        // Stays null unless flagDecPlaces is 1 or 2, and null makes each branch below truncate
        // with an int cast instead of formatting. A DecimalFormat built from a pattern uses the
        // default locale's symbols, so 1.5 may print as 1,5.
        DecimalFormat format = null;
        if (flagDecPlaces == 1)
            format = new DecimalFormat("##.#");
        else if (flagDecPlaces == 2)
            format = new DecimalFormat("##.##");

        String speedText = null;
        // The thresholds are 1024^3, 1024^2 and 1024, and each upper bound repeats what the
        // earlier branch already ruled out. Example with flag 1: 1536 bytes fails the first two
        // tests, gives 1536 / 1024 = 1.5 and prints 1.5 KB/s.
        if (bytes >= 1073741824f) {
            float gba = bytes / 1073741824f;
            // The int cast truncates toward zero, so 1.9 GB with flag 0 prints 1 GB/s rather than
            // rounding up to 2.
            speedText = format != null ? format.format(gba) : String.valueOf((int) gba);
            speedText += " GB/s";
        } else if (bytes < 1073741824f && bytes >= 1048576f) {
            float mba = bytes / 1048576f;
            // DecimalFormat rounds half-even at the last kept place, so 2.125 MB with flag 2 shows
            // as 2.12 MB/s.
            speedText = format != null ? format.format(mba) : String.valueOf((int) mba);
            speedText += " MB/s";
        } else if (bytes < 1048576f && bytes >= 1024f) {
            float kba = bytes / 1024f;
            speedText = format != null ? format.format(kba) : String.valueOf((int) kba);
            speedText += " KB/s";
        } else if (bytes < 1024f) {
            // Values under 1024, negatives included, are printed unscaled, so -5 with flag 0 gives
            // -5 B/s.
            speedText = format != null ? format.format(bytes) : String.valueOf((int) bytes);
            speedText += " B/s";
        }
        return speedText;
    }

    /**
     * Whole count in the unit formatSpeed would choose: 3145728 bytes gives 3 (MB). Below 1 MB the
     * count is in KB, so 900 bytes gives 0.
     */
    public static int getSpeedUnitValue(float bytes) {
        // Stays 0 when bytes is NaN, because NaN fails every comparison below.
        int speedValue = 0;
        if (bytes >= 1073741824f) {
            // Dividing as float before the cast keeps values of 2 GB and more from overflowing
            // int; 5 GB gives 5.
            speedValue = (int) (bytes / 1073741824f);
        } else if (bytes < 1073741824f && bytes >= 1048576f) {
            // Here bytes is below 2^30, so it fits in an int, and integer division drops the
            // remainder: 1.9 MB gives 1.
            speedValue = ((int) bytes) / 1048576;
        } else if (bytes < 1048576f) {
            // Negative input also lands in this branch and yields a zero or negative KB count, for
            // example -2048 gives -2.
            speedValue = ((int) bytes) / 1024;
        }
        return speedValue;
    }


    /**
     * Width in pixels of the default display, read through SpeedTest.getInstance(); any exception,
     * including a null window service, gives 400.
     */
    public static int getScreenWidth() {
        int columnWidth;
        try {
            final WindowManager wm = (WindowManager) SpeedTest.getInstance().getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            // Display.getSize exists only above API 12; older versions use the deprecated
            // getWidth.
            if (Build.VERSION.SDK_INT > 12) {
                final Point point = new Point();
                display.getSize(point);
                columnWidth = point.x;
            } else {
                columnWidth = display.getWidth();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Fixed fallback width when the display cannot be read.
            columnWidth = 400;
        }
        return columnWidth;
    }

    /**
     * Returns the active network's NetworkInfo type name, such as WIFI or MOBILE.
     */
    public static String getNetworkTypeName(Context context) {
        // The service lookup and getActiveNetworkInfo run outside the try, so a failure in either
        // reaches the caller instead of giving No Internet.
        final ConnectivityManager cm = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network ni is null, so getTypeName throws and "No Internet" is kept.
        final NetworkInfo ni = cm.getActiveNetworkInfo();
        String type = "No Internet";
        try {
            type = ni.getTypeName();
        } catch (Exception ignored) {
        }
        return type;
    }

    public static boolean isPackageInstalled(String packagename) {
        // Only NameNotFoundException means not installed; any other exception reaches the caller.
        boolean found = true;
        try {
            // Only whether this lookup throws matters; the returned PackageInfo is discarded.
            SpeedTest.getInstance().getPackageManager().getPackageInfo(packagename, 1);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    /**
     * date must be epoch milliseconds as a decimal string; anything else throws
     * NumberFormatException to the caller.
     */
    public static String formatDate(String date, String locFormat) {
        // DateFormat.format renders the millis in the device's default time zone using locFormat's
        // pattern letters, such as dd/MM/yyyy.
        return DateFormat.format(locFormat, Long.parseLong(date)).toString();
    }

    /**
     * Name of the mobile network the device is registered on, which can be an empty string;
     * nothing here catches a failed service lookup.
     */
    public static String getOperatorName() {
        final TelephonyManager manager =
                (TelephonyManager) SpeedTest.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }

    /**
     * SSID of the current Wi-Fi connection as WifiInfo reports it, wrapped in double quotes when
     * it decodes as UTF-8, so a network named Home comes back with quotes around it.
     */
    public static String getWifiSsid() {
        final WifiManager wifiManager = (WifiManager) SpeedTest.
                getInstance().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getSSID();
    }

    /**
     * Maps the current connection's RSSI onto 100 levels, where a stronger signal gives a higher
     * number; no exception is caught, so a missing Wi-Fi service throws to the caller.
     */
    public static int getWifiSignalStrength() {
        final WifiManager wifiManager = (WifiManager) SpeedTest.
                getInstance().getSystemService(Context.WIFI_SERVICE);
        // With 100 levels the result is 0 to 99, not a dBm value.
        int level = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 100);
        if (level < 0) level = -level;
        return level;
    }

    /**
     * Buckets TelephonyManager's current data network type into a generation label; an
     * out-of-service or unknown type also reads as Unknown.
     */
    public static String getNetworkGeneration() {
        String networkAbbr;
        final TelephonyManager manager =
                (TelephonyManager) SpeedTest.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        switch (manager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                // from 2G system
                networkAbbr = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                // from 3G system
                networkAbbr = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkAbbr = "4G";
                break;
            // Any type not listed above, including newer radio types, reports "Unknown".
            default:
                networkAbbr = "Unknown";

        }
        return networkAbbr;
    }

    /**
     * Reverse-geocodes one coordinate into multi-line address text in the default locale,
     * returning an empty string when there is no result or any step fails.
     */
    public static String getAddressFromLocation(double latitude, double longitude) {
        String address = "";
        final Geocoder geocoder = new Geocoder(SpeedTest.getInstance(), Locale.getDefault());
        try {
            // getFromLocation is synchronous and may do network work, so this call blocks the
            // calling thread until it answers or throws.
            final List<Address> addresses = geocoder.getFromLocation(
                    latitude, longitude, 1);
            // A null list is skipped but an empty one is not: get(0) then throws
            // IndexOutOfBoundsException, and the catch keeps the empty result.
            if (null != addresses) {
                final Address returnedAddress = addresses.get(0);
                final StringBuilder strReturnedAddress = new StringBuilder("");
                // getMaxAddressLineIndex is inclusive, hence <=. Each line, including the last,
                // ends with a newline.
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++)
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                address = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Returns the subscriber ID of the SIM in a physical slot, or null when the slot has no active
     * subscription or any call fails; the usage queries below treat null or empty as a slot to
     * skip.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static String getSubscriberId(TelephonyManager tManager, int simSlotIndex) {
        String simOperator = null;
        try {
            // The single-int overload is found by reflection with Integer.TYPE; where the platform
            // lacks it, getMethod throws NoSuchMethodException and null is returned.
            final java.lang.reflect.Method method = TelephonyManager.class.getMethod("getSubscriberId",
                    Integer.TYPE);
            final SubscriptionManager subscriptionManager = (SubscriptionManager) SpeedTest.getInstance()
                    .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            // info is null for an empty slot; the NullPointerException from getSubscriptionId then
            // falls to the last catch, which returns null without printing.
            final SubscriptionInfo info = subscriptionManager
                    .getActiveSubscriptionInfoForSimSlotIndex(simSlotIndex);
            // The overload takes a subscription ID, not a slot index, so the slot is first turned
            // into that subscription's ID.
            simOperator = (String) method.
                    invoke(tManager, info.getSubscriptionId());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return simOperator;
    }

    /**
     * Reports whether the user granted usage access to this app, an app-op toggled in system
     * settings rather than a runtime permission, so it is read through AppOpsManager.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        boolean granted = true;
        // Below API 23 the check is skipped and the permission is treated as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOps = (AppOpsManager) context
                    .getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), context.getPackageName());
            // Only MODE_ALLOWED counts; default or ignored modes are reported as not granted.
            granted = mode == AppOpsManager.MODE_ALLOWED;
        }
        return granted;
    }

    // gives val in bytes
    @TargetApi(23)
    public static long getMobileUsageForDay(int daysAgo) {
        long totalMobileData = 0;
        // 86400000 ms is 24 * 60 * 60 * 1000, so the query window always spans exactly 24 hours
        // from local midnight.
        final long oneDayMillis = 86400000;
        // daysAgo 0 starts at today's midnight and daysAgo 1 at yesterday's; on the 10th, 1 covers
        // the 9th from 00:00 for 24 hours.
        final long startTime = getStartMillisBeforeDays(daysAgo);
        try {
            final SubscriptionManager subScrManager = (SubscriptionManager) SpeedTest.
                    getInstance().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            final TelephonyManager telManager = (TelephonyManager) SpeedTest.getInstance().getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int subCnt = subScrManager.getActiveSubscriptionInfoCount();
            String subscriberId_0 = null;
            String subscriberId_1 = null;
            // With exactly one active subscription the SIM may sit in either slot, so slot 1 is
            // tried only when slot 0 gives null. With zero or more than two subscriptions no ID is
            // set and the result is 0.
            if (subCnt == 2) {
                subscriberId_0 = getSubscriberId(telManager, 0);
                subscriberId_1 = getSubscriberId(telManager, 1);
            } else if (subCnt == 1) {
                subscriberId_0 = getSubscriberId(telManager, 0);
                if (subscriberId_0 == null) subscriberId_1 = getSubscriberId(telManager, 1);
            }
            // The stats queries need the usage access that hasUsageStatsPermission checks; without
            // it they throw SecurityException, which the catch prints, and 0 is returned.
            final NetworkStatsManager networkStatsManager = SpeedTest.getInstance().
                    getApplicationContext().getSystemService(NetworkStatsManager.class);
            long data0 = 0;
            if (!TextUtils.isEmpty(subscriberId_0)) {
                // Device-wide total for this subscriber's mobile network between the two instants,
                // summing every app's received and sent bytes.
                final NetworkStats.Bucket summaryForDevice = networkStatsManager.
                        querySummaryForDevice(ConnectivityManager.TYPE_MOBILE,
                                subscriberId_0, startTime, startTime + oneDayMillis);
                data0 = summaryForDevice.getRxBytes() + summaryForDevice.getTxBytes();
            }
            long data1 = 0;
            // the second SIM is only counted when it differs from the first one
            if (!TextUtils.isEmpty(subscriberId_1) && !subscriberId_1.
                    equalsIgnoreCase(subscriberId_0)) {
                final NetworkStats.Bucket summaryForDevice = networkStatsManager.
                        querySummaryForDevice(ConnectivityManager.TYPE_MOBILE,
                                subscriberId_1, startTime, startTime + oneDayMillis);
                data1 = summaryForDevice.getRxBytes() + summaryForDevice.getTxBytes();
            }
            // The total is assigned only here, so an exception anywhere above leaves the method
            // returning 0.
            totalMobileData = data0 + data1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalMobileData;
    }

    // gives val in bytes
    @TargetApi(23)
    public static long getWifiUsageForDay(int daysAgo) {
        long totalWifiData = 0;
        final long oneDayMillis = 86400000;
        // Same 24-hour window from local midnight as getMobileUsageForDay.
        final long startTime = getStartMillisBeforeDays(daysAgo);
        try {
            // querying summary for Wi-Fi (as type) data, sum of all the apps.
            final NetworkStatsManager networkStatsManager = SpeedTest.getInstance().
                    getApplicationContext().getSystemService(NetworkStatsManager.class);
            // Wi-Fi is not tied to a SIM, so the subscriber ID is null.
            final NetworkStats.Bucket summaryForDevice = networkStatsManager.querySummaryForDevice(
                    ConnectivityManager.TYPE_WIFI, null,
                    startTime, startTime + oneDayMillis);
            // The bucket holds every app's Wi-Fi bytes for the window; an exception before this
            // line leaves 0.
            totalWifiData = summaryForDevice.getRxBytes() + summaryForDevice.getTxBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalWifiData;
    }

    /**
     * Local midnight daysAgo days before today; 0 gives today's midnight. Returns 0 if the
     * calendar throws.
     */
    public static long getStartMillisBeforeDays(int daysAgo) {
        long started = 0;
        try {
            Calendar calendar = Calendar.getInstance();
            // Days are subtracted before the time is zeroed, so Calendar handles month and year
            // boundaries: daysAgo 2 at 15:30 on 1 March gives 00:00 on 27 or 28 February. A
            // negative daysAgo moves forward.
            calendar.add(Calendar.DATE, -daysAgo);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            started = calendar.getTimeInMillis();
        } catch (Exception e) {
        }
        return started;
    }

    /**
     * Uses two decimals and no space before the unit. Anything under 1 MB is shown in KB, so 512
     * bytes is "0.5KB". Zero is "Not Used" and a negative value returns null.
     */
    public static String formatDataSize(float bytes) {
        String formattedByteSize = null;
        // ##.## keeps at most two decimals and drops trailing zeros, so 1572864 bytes prints 1.5MB
        // and exactly 2 GB prints 2GB; the separator follows the default locale.
        final DecimalFormat format = new DecimalFormat("##.##");
        if (bytes >= 1073741824f) {
            float gba = bytes / 1073741824f;
            formattedByteSize = format.format(gba);
            formattedByteSize += "GB";
        } else if (bytes < 1073741824f && bytes >= 1048576f) {
            float mba = bytes / 1048576f;
            formattedByteSize = format.format(mba);
            formattedByteSize += "MB";
        } else if (bytes < 1048576f && bytes > 0) {
            float kba = bytes / 1024f;
            formattedByteSize = format.format(kba);
            formattedByteSize += "KB";
        } else if (bytes == 0) {
            formattedByteSize = "Not Used";
        }
        return formattedByteSize;
    }

    /**
     * Returns the end of the day that getStartMillisBeforeDays(daysAgo) starts. For 0 this is the
     * current time; for 1 it is today's midnight, so yesterday runs from yesterday's midnight to
     * today's.
     */
    public static long getPeriodStartMillis(int daysAgo) {
        long tillDateMillis = 0;
        try {
            if (daysAgo == 0) {
                tillDateMillis = System.currentTimeMillis();
            } else {
                Calendar calendar = Calendar.getInstance();
                // Going back daysAgo - 1 days lands on the midnight after the requested day;
                // daysAgo = 3 gives midnight two days ago.
                calendar.add(Calendar.DATE, -daysAgo + 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                tillDateMillis = calendar.getTimeInMillis();
            }
        } catch (Exception e) {
        }
        return tillDateMillis;
    }

    /**
     * Offers the app's store link as plain text through the system chooser; every failure is
     * printed and nothing else happens.
     */
    public static void shareApp(Context context) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Internet Speed and internet usage Download this app\n\n\n");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=phone.speed.jiospeedtest");

            // Starting the chooser only when some app handles text/plain avoids
            // ActivityNotFoundException.
            if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                // createChooser shows the app picker every time, even when one app is set as the
                // default for text/plain.
                context.startActivity(Intent.createChooser(sendIntent, "Share"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getAppLabel(String packageName) {
        // Stays "Unknown" when the package is not installed.
        String appLabel = "Unknown";
        final PackageManager pm = SpeedTest.getInstance().getPackageManager();
        // Only NameNotFoundException is caught here; any other exception reaches the caller.
        try {
            final ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            appLabel = (String) pm.getApplicationLabel(info);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appLabel;
    }

    // gives value in bytes
    @TargetApi(23)
    public static long getAppMobileUsageForDay(int daysAgo, String pkgName) {
        long totalMobileDataApp = 0;
        try {
            final SubscriptionManager subScrManager = (SubscriptionManager) SpeedTest.
                    getInstance().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            final TelephonyManager telManager = (TelephonyManager) SpeedTest.getInstance().getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String subscriberId_0 = null;
            String subscriberId_1 = null;
            int subCnt = subScrManager.getActiveSubscriptionInfoCount();

            // Same slot rule as getMobileUsageForDay: slot 1 is read on its own only when slot 0
            // gives null.
            if (subCnt == 2) {
                subscriberId_0 = getSubscriberId(telManager, 0);
                subscriberId_1 = getSubscriberId(telManager, 1);
            } else if (subCnt == 1) {
                subscriberId_0 = getSubscriberId(telManager, 0);
                if (subscriberId_0 == null) subscriberId_1 = getSubscriberId(telManager, 1);
            }

            // An uninstalled pkgName throws NameNotFoundException here, and the catch below turns
            // that into 0.
            final ApplicationInfo appInfo = SpeedTest.getInstance().getApplicationContext().getPackageManager().
                    getApplicationInfo(pkgName, 0);
            final NetworkStatsManager networkStatsManager = SpeedTest.getInstance().
                    getApplicationContext().getSystemService(NetworkStatsManager.class);

            long data0 = 0;
            if (!TextUtils.isEmpty(subscriberId_0)) {
                // Unlike getMobileUsageForDay's fixed 24 hours, this window runs from
                // getStartMillisBeforeDays to getPeriodStartMillis: daysAgo 1 spans yesterday's
                // midnight to today's, and daysAgo 0 spans today's midnight to now. Only buckets
                // for the app's uid are returned.
                final NetworkStats queryDetailsForUid = networkStatsManager.
                        queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, subscriberId_0,
                                getStartMillisBeforeDays(daysAgo), getPeriodStartMillis(daysAgo),
                                appInfo.uid);
                final NetworkStats.Bucket bucket_0 = new NetworkStats.Bucket();
                // One Bucket is reused for every step; getNextBucket overwrites it, so each value
                // is added before the next call.
                while (queryDetailsForUid.hasNextBucket()) {
                    queryDetailsForUid.getNextBucket(bucket_0);
                    data0 += bucket_0.getRxBytes() + bucket_0.getTxBytes();
                }
                // Closing releases the query's resources once every bucket has been read.
                queryDetailsForUid.close();
            }
            long data1 = 0;
            // the second SIM is only counted when it differs from the first one
            if (!TextUtils.isEmpty(subscriberId_1) && !subscriberId_1.equalsIgnoreCase(subscriberId_0)) {
                final NetworkStats queryDetailsForUid = networkStatsManager.
                        queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, subscriberId_1,
                                getStartMillisBeforeDays(daysAgo), getPeriodStartMillis(daysAgo),
                                appInfo.uid);
                final NetworkStats.Bucket bucket_1 = new NetworkStats.Bucket();
                while (queryDetailsForUid.hasNextBucket()) {
                    queryDetailsForUid.getNextBucket(bucket_1);
                    data1 += bucket_1.getRxBytes() + bucket_1.getTxBytes();
                }
                queryDetailsForUid.close();
            }
            totalMobileDataApp = data1 + data0;
        } catch (Exception e) {
            e.printStackTrace();
            totalMobileDataApp = 0;
        }
        return totalMobileDataApp;
    }

    // gives value in bytes
    @TargetApi(23)
    public static long getAppWifiUsageForDay(int daysAgo, String pkgName) {
        long totalWifiDataApp = 0;
        try {
            // Looked up before any query, so an uninstalled package fails at once and the method
            // returns 0.
            final ApplicationInfo appInfo = SpeedTest.getInstance().getApplicationContext().getPackageManager().
                    getApplicationInfo(pkgName, 0);
            final NetworkStatsManager networkStatsManager = SpeedTest.getInstance().
                    getApplicationContext().getSystemService(NetworkStatsManager.class);

            // Wi-Fi takes a null subscriber ID; the window and the per-bucket sum work as in
            // getAppMobileUsageForDay.
            final NetworkStats queryDetailsForUid = networkStatsManager.
                    queryDetailsForUid(ConnectivityManager.TYPE_WIFI, null, getStartMillisBeforeDays(daysAgo),
                            getPeriodStartMillis(daysAgo), appInfo.uid);
            final NetworkStats.Bucket bucket_0 = new NetworkStats.Bucket();
            while (queryDetailsForUid.hasNextBucket()) {
                queryDetailsForUid.getNextBucket(bucket_0);
                totalWifiDataApp += bucket_0.getRxBytes() + bucket_0.getTxBytes();
            }
            queryDetailsForUid.close();
        } catch (Exception e) {
            e.printStackTrace();
            totalWifiDataApp = 0;
        }
        return totalWifiDataApp;
    }

    // gives value in bytes
    @TargetApi(23)
    public static long getAppMobileUsageTotal(String pkgName) {
        long totalMobileDataApp = 0;
        try {
            final SubscriptionManager subScrManager = (SubscriptionManager) SpeedTest.
                    getInstance().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            final TelephonyManager telManager = (TelephonyManager) SpeedTest.getInstance().getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String subscriberId_0 = null;
            String subscriberId_1 = null;
            int subCnt = subScrManager.getActiveSubscriptionInfoCount();

            // Same slot selection as getAppMobileUsageForDay; only the time window differs.
            if (subCnt == 2) {
                subscriberId_0 = getSubscriberId(telManager, 0);
                subscriberId_1 = getSubscriberId(telManager, 1);
            } else if (subCnt == 1) {
                subscriberId_0 = getSubscriberId(telManager, 0);
                if (subscriberId_0 == null) subscriberId_1 = getSubscriberId(telManager, 1);
            }

            final ApplicationInfo appInfo = SpeedTest.getInstance().getApplicationContext().getPackageManager().
                    getApplicationInfo(pkgName, 0);
            final NetworkStatsManager networkStatsManager = SpeedTest.getInstance().
                    getApplicationContext().getSystemService(NetworkStatsManager.class);

            long data0 = 0;
            if (!TextUtils.isEmpty(subscriberId_0)) {
                // Long.MIN_VALUE up to getPeriodStartMillis(1), which is today's midnight, covers
                // all recorded history before today, so today's traffic is left out.
                final NetworkStats queryDetailsForUid = networkStatsManager.
                        queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, subscriberId_0,
                                Long.MIN_VALUE, getPeriodStartMillis(1), appInfo.uid);
                final NetworkStats.Bucket bucket_0 = new NetworkStats.Bucket();
                while (queryDetailsForUid.hasNextBucket()) {
                    queryDetailsForUid.getNextBucket(bucket_0);
                    data0 += bucket_0.getRxBytes() + bucket_0.getTxBytes();
                }
                queryDetailsForUid.close();
            }
            long data1 = 0;
            // the second SIM is only counted when it differs from the first one
            if (!TextUtils.isEmpty(subscriberId_1) && !subscriberId_1.equalsIgnoreCase(subscriberId_0)) {
                final NetworkStats queryDetailsForUid = networkStatsManager.
                        queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, subscriberId_1,
                                Long.MIN_VALUE, getPeriodStartMillis(1), appInfo.uid);
                final NetworkStats.Bucket bucket_1 = new NetworkStats.Bucket();
                while (queryDetailsForUid.hasNextBucket()) {
                    queryDetailsForUid.getNextBucket(bucket_1);
                    data1 += bucket_1.getRxBytes() + bucket_1.getTxBytes();
                }
                queryDetailsForUid.close();
            }
            totalMobileDataApp = data1 + data0;
        } catch (Exception e) {
            e.printStackTrace();
            totalMobileDataApp = 0;
        }
        return totalMobileDataApp;
    }

    // gives value in bytes
    @TargetApi(23)
    public static long getAppWifiUsageTotal(String pkgName) {
        long totalWifiDataApp = 0;
        try {
            final ApplicationInfo appInfo = SpeedTest.getInstance().getApplicationContext().getPackageManager().
                    getApplicationInfo(pkgName, 0);
            final NetworkStatsManager networkStatsManager = SpeedTest.getInstance().
                    getApplicationContext().getSystemService(NetworkStatsManager.class);

            // Same window as getAppMobileUsageTotal: everything recorded before today's midnight.
            final NetworkStats queryDetailsForUid = networkStatsManager.
                    queryDetailsForUid(ConnectivityManager.TYPE_WIFI, null, Long.MIN_VALUE,
                            getPeriodStartMillis(1), appInfo.uid);
            final NetworkStats.Bucket bucket_0 = new NetworkStats.Bucket();
            while (queryDetailsForUid.hasNextBucket()) {
                queryDetailsForUid.getNextBucket(bucket_0);
                totalWifiDataApp += bucket_0.getRxBytes() + bucket_0.getTxBytes();
            }
            queryDetailsForUid.close();
        } catch (Exception e) {
            e.printStackTrace();
            totalWifiDataApp = 0;
        }
        return totalWifiDataApp;
    }

    // gives value in bytes
    @TargetApi(23)
    public static long getAppMobileUsageAll(String pkgName) {
        long totalMobileDataApp = 0;
        try {
            final SubscriptionManager subScrManager = (SubscriptionManager) SpeedTest.
                    getInstance().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            final TelephonyManager telManager = (TelephonyManager) SpeedTest.getInstance().getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String subscriberId_0 = null;
            String subscriberId_1 = null;
            int subCnt = subScrManager.getActiveSubscriptionInfoCount();

            if (subCnt == 2) {
                subscriberId_0 = getSubscriberId(telManager, 0);
                subscriberId_1 = getSubscriberId(telManager, 1);
            } else if (subCnt == 1) {
                subscriberId_0 = getSubscriberId(telManager, 0);
                if (subscriberId_0 == null) subscriberId_1 = getSubscriberId(telManager, 1);
            }

            final ApplicationInfo appInfo = SpeedTest.getInstance().getApplicationContext().getPackageManager().
                    getApplicationInfo(pkgName, 0);
            final NetworkStatsManager networkStatsManager = SpeedTest.getInstance().
                    getApplicationContext().getSystemService(NetworkStatsManager.class);

            long data0 = 0;
            if (!TextUtils.isEmpty(subscriberId_0)) {
                // Long.MIN_VALUE to Long.MAX_VALUE sets no time bound, so unlike
                // getAppMobileUsageTotal this also counts today's traffic so far.
                final NetworkStats queryDetailsForUid = networkStatsManager.
                        queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, subscriberId_0,
                                Long.MIN_VALUE, Long.MAX_VALUE,
                                appInfo.uid);
                final NetworkStats.Bucket bucket_0 = new NetworkStats.Bucket();
                while (queryDetailsForUid.hasNextBucket()) {
                    queryDetailsForUid.getNextBucket(bucket_0);
                    data0 += bucket_0.getRxBytes() + bucket_0.getTxBytes();
                }
                queryDetailsForUid.close();
            }
            long data1 = 0;
            // the second SIM is only counted when it differs from the first one
            if (!TextUtils.isEmpty(subscriberId_1) && !subscriberId_1.equalsIgnoreCase(subscriberId_0)) {
                final NetworkStats queryDetailsForUid = networkStatsManager.
                        queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, subscriberId_1,
                                Long.MIN_VALUE, Long.MAX_VALUE,
                                appInfo.uid);
                final NetworkStats.Bucket bucket_1 = new NetworkStats.Bucket();
                while (queryDetailsForUid.hasNextBucket()) {
                    queryDetailsForUid.getNextBucket(bucket_1);
                    data1 += bucket_1.getRxBytes() + bucket_1.getTxBytes();
                }
                queryDetailsForUid.close();
            }
            totalMobileDataApp = data1 + data0;
        } catch (Exception e) {
            e.printStackTrace();
            totalMobileDataApp = 0;
        }
        return totalMobileDataApp;
    }

    // gives value in bytes
    @TargetApi(23)
    public static long getAppWifiUsageAll(String pkgName) {
        long totalWifiDataApp = 0;
        try {
            final ApplicationInfo appInfo = SpeedTest.getInstance().getApplicationContext().getPackageManager().
                    getApplicationInfo(pkgName, 0);
            final NetworkStatsManager networkStatsManager = SpeedTest.getInstance().
                    getApplicationContext().getSystemService(NetworkStatsManager.class);

            // Unbounded window like getAppMobileUsageAll, so today's Wi-Fi traffic is included.
            final NetworkStats queryDetailsForUid = networkStatsManager.
                    queryDetailsForUid(ConnectivityManager.TYPE_WIFI, null, Long.MIN_VALUE,
                            Long.MAX_VALUE, appInfo.uid);
            final NetworkStats.Bucket bucket_0 = new NetworkStats.Bucket();
            while (queryDetailsForUid.hasNextBucket()) {
                queryDetailsForUid.getNextBucket(bucket_0);
                totalWifiDataApp += bucket_0.getRxBytes() + bucket_0.getTxBytes();
            }
            queryDetailsForUid.close();
        } catch (Exception e) {
            e.printStackTrace();
            totalWifiDataApp = 0;
        }
        return totalWifiDataApp;
    }

    /**
     * Both times are read in the device's default time zone and compared by era, year and day of
     * year.
     */
    public static boolean isSameDay(long millis0, long millis1) {
        final Calendar cal0 = Calendar.getInstance();
        cal0.setTimeInMillis(millis0);
        final Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(millis1);
        if (cal0 == null || cal1 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        // ERA and YEAR are compared along with DAY_OF_YEAR so day 5 of one year never matches day
        // 5 of another; 23:59 and 00:01 on consecutive days differ in DAY_OF_YEAR and give false.
        return (cal0.get(Calendar.ERA) == cal1.get(Calendar.ERA) &&
                cal0.get(Calendar.YEAR) == cal1.get(Calendar.YEAR) &&
                cal0.get(Calendar.DAY_OF_YEAR) == cal1.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Same steps as getScreenWidth but reads the height, goes through the application context, and
     * falls back to 800.
     */
    public static int getScreenHeight() {
        int columnHeight;
        try {
            final WindowManager wm = (WindowManager) SpeedTest.getInstance().
                    getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            if (Build.VERSION.SDK_INT > 12) {
                final Point point = new Point();
                display.getSize(point);
                columnHeight = point.y;
            } else {
                columnHeight = display.getHeight();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Fixed fallback height when the display cannot be read.
            columnHeight = 800;
        }
        return columnHeight;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        try {
            final ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Requires both connected and available; a missing network or any exception gives
            // false.
            connected = networkInfo != null && networkInfo.isConnected()
                    && networkInfo.isAvailable();
        } catch (Exception ignored) {
        }
        return connected;
    }

    public static boolean hasUsageAccessSettings() {
        // Not every device has a usage access settings screen, so callers can check here before
        // starting this intent.
        final Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        final ComponentName cName = intent.resolveActivity(SpeedTest.getInstance().getPackageManager());
        return cName != null;
    }

    @TargetApi(23)
    public static boolean canDrawOverlays() {
        // Up to API 22 the overlay permission is granted at install time, so true is returned
        // without asking.
        return Build.VERSION.SDK_INT <= 22 ||
                Settings.canDrawOverlays(SpeedTest.getInstance().getApplicationContext());
    }

    @TargetApi(14)
    public static boolean isAccessibilityServiceEnabled() {
        boolean enabled = false;
        try {
            final AccessibilityManager am =
                    (AccessibilityManager) SpeedTest.getInstance().
                            getSystemService(Context.ACCESSIBILITY_SERVICE);
            // FEEDBACK_ALL_MASK asks for enabled services of every feedback type, so none is
            // filtered out by its feedback kind.
            final List<AccessibilityServiceInfo> enabledServices =
                    am.getEnabledAccessibilityServiceList(
                            AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            // Matches any enabled service whose ID contains the app's package name, since service
            // IDs begin with the owning package.
            for (AccessibilityServiceInfo enabledService : enabledServices) {
                final String sId = enabledService.getId();
                if (sId.contains("phone.speed.jiospeedtest")) {
                    enabled = true;
                    break;
                }
            }
        } catch (Exception ignored) {}
        // A null manager, list or service ID throws inside the try, and the empty catch turns that
        // into false.
        return enabled;
    }

    // return value in bytes
    public static long getAppTotalBytes(String pkgName) {
        // The per-uid TrafficStats counters run from boot, and packages sharing one uid report one
        // combined total.
        long total = 0;
        try {
            // An uninstalled package throws NameNotFoundException here; the catch prints it and 0
            // is returned.
            final ApplicationInfo appInfo = SpeedTest.getInstance().
                    getApplicationContext().getPackageManager().
                    getApplicationInfo(pkgName, 0);
            // Per-uid counters can be negative when unsupported; the sum is clamped to 0 below.
            final long tx = TrafficStats.getUidTxBytes(appInfo.uid);
            final long rx = TrafficStats.getUidRxBytes(appInfo.uid);
            total = tx + rx;
            if (total < 0) total = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    public static boolean isXiaomiPopupAllowed() {
        boolean allowed = false;
        // Only the brand matched here on KitKat or later is checked. Every other device returns
        // true.
        if (Build.BRAND.contains("Xiaomi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager ops;
            Class<?> cls;
            Class<?>[] args;
            try {
                ops = (AppOpsManager) SpeedTest.getInstance().getApplicationContext()
                        .getSystemService(Context.APP_OPS_SERVICE);
                cls = ops.getClass();
                // Parameter types for checkOp(int, int, String), used to pick that overload by
                // reflection.
                args = new Class[3];
                args[0] = int.class;
                args[1] = int.class;
                args[2] = String.class;
            } catch (Exception ignored) {
                // If the app-ops service cannot be reached the popup is treated as allowed.
                return true;
            }
            try {
                // getMethod looks up the public checkOp(int, int, String) on the concrete app-ops
                // class; if it is missing, the exception is swallowed and allowed stays false.
                final Method checkOp = cls.getMethod("checkOp", args);
                if (checkOp != null) {
                    // op 24 is the "draw over other apps" permission
                    final Object[] opsArgs = new Object[3];
                    opsArgs[0] = 24;
                    // Outside an incoming binder call, Binder.getCallingUid returns this process's
                    // own uid, so the op is checked for this app.
                    opsArgs[1] = Binder.getCallingUid();
                    opsArgs[2] = SpeedTest.getInstance().getApplicationContext().getPackageName();
                    // The reflective result is boxed and unboxed by the int cast. A reflection
                    // failure leaves allowed false.
                    final Object result = checkOp.invoke(ops, opsArgs);
                    allowed = ((int) result) == AppOpsManager.MODE_ALLOWED;
                }
            } catch (Exception ignored) {
            }
        } else {
            // Not a Xiaomi device or SDK below KitKat, returning true
            allowed = true;
        }
        return allowed;
    }
}
