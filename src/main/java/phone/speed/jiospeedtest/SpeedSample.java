/*
 * Plain holder for one speed reading with sent and lost packet counts.
 */
package phone.speed.jiospeedtest;

public class SpeedSample {
    public double speed;
    public int packetCount;
    public int lostCount;
}
