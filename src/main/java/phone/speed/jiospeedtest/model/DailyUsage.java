/*
 * Public-field holder for a daily usage row or for the peak-day summary SpeedDatabase builds.
 */
package phone.speed.jiospeedtest.model;

public class DailyUsage {

    public long total;
    public long mobile;
    public long data;
    public long peakData;
    public long iniMobile;
    public long iniTotal;
    public boolean exceeded;
    public String label;
}
