/*
 * Mutable holder for one app's usage, filled from two sources: numeric mobile and Wi-Fi usage with
 * an optional UsageStats and icon, and the string mobile, total, package and label values that
 * SpeedDatabase writes to and reads from its per-app table.
 */
package phone.speed.jiospeedtest.model;

import android.app.usage.UsageStats;
import android.graphics.drawable.Drawable;

public class AppUsage
{
    private UsageStats usageStats;
    private long mobileUsage;
    private long wifiUsage;
    /**
     * Strings because they pass unchanged through the text columns of the mostpp table; they are
     * separate fields, not computed from mobileUsage or wifiUsage.
     */
    private String mobile;
    private String total;
    private String packageName;
    private String appName;
    private Drawable icon;

    public UsageStats getUsageStats ()
    {
        return usageStats;
    }

    public long getMobileUsage ()
    {
        return mobileUsage;
    }

    public long getWifiUsage ()
    {
        return wifiUsage;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setUsageStats(UsageStats usageStats){
        this.usageStats = usageStats;
    }

    public void setMobileUsage(long mobileUsage) {
        this.mobileUsage = mobileUsage;
    }

    public void setWifiUsage(long wifiUsage) {
        this.wifiUsage = wifiUsage;
    }

    public String getMobile() {
        return mobile;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal() {
        return total;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
