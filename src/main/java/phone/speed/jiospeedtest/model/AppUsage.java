package phone.speed.jiospeedtest.model;

import android.app.usage.UsageStats;
import android.graphics.drawable.Drawable;

/**
 * Usage figures for one app. mobile and total are strings because they round-trip through the text
 * columns of the mostpp table.
 */
public class AppUsage
{
    /**
     * SpeedDatabase reads and writes only package name, app name, mobile and total; these other
     * fields are not stored by it.
     */
    private UsageStats usageStats;
    private long usageTime;
    private long lastUsed;
    private String mobile;
    private String total;
    private String packageName;
    private String appName;
    private Drawable icon;

    public UsageStats getUsageStats ()
    {
        return usageStats;
    }

    public long getUsageTime ()
    {
        return usageTime;
    }

    public long getLastUsed ()
    {
        return lastUsed;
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

    public void setUsageTime(long usageTime) {
        this.usageTime = usageTime;
    }

    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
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
