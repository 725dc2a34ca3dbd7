/*
 * Keeps the app's flags, counters, timestamps and promo strings in one private SharedPreferences
 * file named "5de6888fd433", fetched again from the SpeedTest singleton on every call. Each getter
 * returns the stored value or a fixed default when the key was never written. Each setter writes
 * one key and calls apply(), which updates the in-memory copy at once and writes to disk in the
 * background, so a getter called right after sees the new value. The file is the only real shared
 * state: the two static fields are overwritten by every method. Some methods work in pairs, such
 * as incrementRating and markRatingDone with shouldShowRating, and each ad "Shown" recorder with
 * its matching "Due" check.
 */
package phone.speed.jiospeedtest.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import phone.speed.jiospeedtest.SpeedTest;

public class AppPreferences {


    /**
     * Handle to the preferences file, reassigned at the start of every method, so no method
     * depends on the value a previous call left here.
     */
    private static SharedPreferences prefs;
    /**
     * Editor reused by the setters; each setter takes a fresh one from prefs.edit() before
     * writing, so an earlier value is never relied on.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Defaults to true, so on a fresh install the service counts as enabled until
     * setServiceEnabled(false) is stored.
     */
    public static boolean isServiceEnabled() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        return prefs.getBoolean("f9571a983be9ddfb2b73543ed", true);
    }

    public static void setServiceEnabled(boolean flag) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("f9571a983be9ddfb2b73543ed", flag);
        editor.apply();
    }

    /**
     * Defaults to true. disableSecondary is the only writer and only ever stores false, so once
     * disabled this stays false until the preferences are cleared.
     */
    public static boolean isSecondaryEnabled() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        return prefs.getBoolean("e9ddfb2b73543ed", true);
    }

    public static void disableSecondary() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("e9ddfb2b73543ed", false);
        editor.apply();
    }

    public static long getStoredTimestamp() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        // Returns 0 when no timestamp has been stored yet.
        return prefs.getLong("uusgwerkg", 0);
    }

    public static void setStoredTimestamp(long timestamp) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putLong("uusgwerkg", timestamp);
        editor.apply();
    }

    public static boolean isShortcutCreated() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        // The key is spelled "isShotcutCreated" as stored; changing the string would make existing
        // installs read the default false again.
        return prefs.getBoolean("isShotcutCreated", false);
    }

    public static void markShortcutCreated() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("isShotcutCreated", true);
        editor.apply();
    }

    /**
     * The rating counter reads as 1 when absent. The prompt is due only while markRatingDone has
     * not been called and the counter is a multiple of 15: 15 gives true, 16 gives false, and 30
     * gives true again.
     */
    public static boolean shouldShowRating() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        int rating = prefs.getInt("rating", 1);
        boolean status = isRatingStatusSet();
        if (!status && rating % 15 == 0) {
            return true;
        } else
            return false;
    }

    public static void incrementRating() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Reads and then writes in one call. An absent counter is read as 1 and stored as 2, so
        // the first prompt comes after 14 calls, when the counter reaches 15.
        editor.putInt("rating", prefs.getInt("rating", 1) + 1);
        editor.apply();
    }

    /**
     * Private helper read only by shouldShowRating; markRatingDone sets it to true.
     */
    private static boolean isRatingStatusSet() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        return prefs.getBoolean("rating_status", false);
    }

    public static void markRatingDone() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("rating_status", true);
        editor.apply();
    }

    public static void setPermissionCheck(boolean permissionCheck) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("permissionCheck", permissionCheck);
        editor.apply();
    }

    public static boolean isPermissionCheck() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        // Defaults to true when no value has been stored.
        return prefs.getBoolean("permissionCheck", true);
    }

    public static void setUsageAccess(boolean permissionCheck) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // The key is spelled "UsageAcces" as stored; it is separate from the "UsageAcces2" key
        // used by the Tab2 pair.
        editor.putBoolean("UsageAcces", permissionCheck);
        editor.apply();
    }

    public static boolean isUsageAccess() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        return prefs.getBoolean("UsageAcces", true);
    }

    /**
     * Despite the parameter name, this stores an int day count under "days"; getDays returns 7
     * until it is set.
     */
    public static void setDays(int permissionCheck) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt("days", permissionCheck);
        editor.apply();
    }

    public static int getDays() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        return prefs.getInt("days", 7);
    }

    public static void setNotificationTime(int notificationTime) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt("notificationTime", notificationTime);
        editor.apply();


    }

    public static int getNotificationTime() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        // Defaults to 3 when no value has been stored.
        return prefs.getInt("notificationTime", 3);
    }

    public static void setUsageAccessTab2(boolean permissionCheck) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("UsageAcces2", permissionCheck);
        editor.apply();
    }

    public static boolean isUsageAccessTab2() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        return prefs.getBoolean("UsageAcces2", true);
    }


    /**
     * Due when more than 20 seconds of wall-clock time have passed since recordAdTab2Shown. An
     * absent time reads as 0, so the first call is due. For example, with a record at 1,000,000
     * ms, a call at 1,020,000 ms is not due because the test is strictly greater, while 1,020,001
     * ms is due.
     */
    public static boolean isAdTab2Due() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        long adCallTime = prefs.getLong("setAdCallTab2", 0);
        if (System.currentTimeMillis() > adCallTime + 20 * 1000L) {
            return true;
        } else {
            return false;
        }
    }

    public static void recordAdTab2Shown() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Stores the current wall-clock time in milliseconds, the same clock that isAdTab2Due
        // compares against.
        editor.putLong("setAdCallTab2", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Uses the same 20-second rule as isAdTab2Due, but its own "setAdCallTab3" key, so the two
     * tabs' timers do not affect each other.
     */
    public static boolean isAdTab3Due() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        long adCallTime = prefs.getLong("setAdCallTab3", 0);
        if (System.currentTimeMillis() > adCallTime + 20 * 1000L) {
            return true;
        } else {
            return false;
        }
    }

    public static void recordAdTab3Shown() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putLong("setAdCallTab3", System.currentTimeMillis());
        editor.apply();
    }

    public static void setShowTempList(boolean isShowTempList) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("isShowTempList", isShowTempList);
        editor.apply();

    }

    public static boolean isShowTempList() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        // Defaults to false when no value has been stored.
        return prefs.getBoolean("isShowTempList", false);
    }

    public static boolean isDailyUsageCardShown() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        // Defaults to true, so the card shows until setDailyUsageCardShown(false) is stored.
        return prefs.getBoolean("showDailyInterNetUsageCard", true);
    }

    public static void setDailyUsageCardShown(boolean shown) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("showDailyInterNetUsageCard", shown);
        editor.apply();
    }


    public static boolean isPromoShown() {
        // This group goes through getApplicationContext() instead of the singleton directly. The
        // file name and mode are the same, so both groups read and write the same store.
        prefs = SpeedTest.getInstance().getApplicationContext().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        return prefs.getBoolean("ff6df6f1fb684779", false);
    }

    public static void setPromoShown(boolean shown) {
        prefs = SpeedTest.getInstance().getApplicationContext().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("ff6df6f1fb684779", shown);
        editor.apply();
    }

    public static int getSessionCount() {
        prefs = SpeedTest.getInstance().getApplicationContext().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        // Defaults to 0. No increment helper exists here; a new count replaces the old one whole
        // through setSessionCount.
        return prefs.getInt("sa4fae25ada2dfeffe", 0);
    }

    public static void setSessionCount(int count) {
        prefs = SpeedTest.getInstance().getApplicationContext().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt("sa4fae25ada2dfeffe", count);
        editor.apply();
    }

    public static boolean isAdsEnabled() {
        prefs = SpeedTest.getInstance().getApplicationContext().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        // Ads default to on, while isBannerEnabled below defaults to off.
        return prefs.getBoolean("a8d5asd1584fa68433e", true);
    }

    public static void setAdsEnabled(boolean isEnabled) {
        prefs = SpeedTest.getInstance().getApplicationContext().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("a8d5asd1584fa68433e", isEnabled);
        editor.apply();
    }

    public static boolean isBannerEnabled() {
        prefs = SpeedTest.getInstance().getApplicationContext().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        return prefs.getBoolean("fdafaf1afab68a4779", false);
    }

    public static void setBannerEnabled(boolean isEnabled) {
        prefs = SpeedTest.getInstance().getApplicationContext().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("fdafaf1afab68a4779", isEnabled);
        editor.apply();
    }


    /**
     * Returns an empty string when absent; no method in this class writes this key.
     */
    public static String getExtraText() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        return prefs.getString("32asredtyvuy", "");

    }

    public static boolean isSoundEnabled() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        // Defaults to true; no method in this class writes this key.
        return prefs.getBoolean("sascvdva", true);
    }

    /**
     * Only ever stores true, so the flag cannot be cleared through this class.
     */
    public static void markTutorialShown() {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("setUserShowDTTutorialScreen", true);
        editor.apply();
    }

    public static void setAppName(String appName) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("setAppName", appName);
        editor.apply();
    }

    public static String getAppName() {
        String appName;
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        // Falls back to a built-in name when no promo app name has been stored; the promo getters
        // below follow the same pattern with their own built-in defaults.
        appName = prefs.getString("setAppName", "Promo Game");
        return appName;
    }

    public static void setIcon(String icon) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("setIcon", icon);
        editor.apply();
    }

    public static String getIcon() {
        String icon;
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        // Falls back to a built-in image address when setIcon has never been called.
        icon = prefs.getString("setIcon", "https://storage.promo.example/512.png");
        return icon;
    }
    public static void setBigImageUrl(String profileUrl) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("bigImage", profileUrl);
        editor.apply();
    }



    public static String getBigImageUrl() {
        String url;
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        // Falls back to a built-in banner address when setBigImageUrl has never been called.
        url = prefs.getString("bigImage", "https://storage.promo.example/banner.png");
        return url;
    }



    public static void setMessage(String message) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("setMessage", message);
        editor.apply();
    }

    public static String getMessage() {
        String message;
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        // Falls back to a built-in promo message when setMessage has never been called.
        message = prefs.getString("setMessage", "No 1 Enjoyable Ludo App Under 1MB Size");
        return message;
    }

    public static void setTargetPackageName(String packageName) {
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("setPkgName", packageName);
        editor.apply();

    }

    public static String getTargetPackageName() {
        String packageName;
        prefs = SpeedTest.getInstance().getSharedPreferences("5de6888fd433", Context.MODE_PRIVATE);
        // Falls back to a built-in package name when setTargetPackageName has never been called.
        packageName = prefs.getString("setPkgName", "com.example.promogame");
        return packageName;
    }
}
