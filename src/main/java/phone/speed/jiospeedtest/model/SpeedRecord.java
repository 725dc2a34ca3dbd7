/*
 * Holds one speed-test result as the strings read from the speed table; speed, data and avgSpeed
 * are public as well as having accessors, while netType and operator can be reached only through
 * theirs.
 */
package phone.speed.jiospeedtest.model;

public class SpeedRecord {

    public String speed;
    public String data;
    public String avgSpeed;
    private String netType;
    private String operator;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getNetType() {
        return netType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
