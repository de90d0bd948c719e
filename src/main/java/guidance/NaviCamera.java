/*
 * Plain data holder with public mutable fields and no methods; any field left unset stays 0.
 */
package guidance;

/**
 * A traffic camera ahead, with its speed limit and, for interval cameras, the interval's length,
 * remaining distance and speeds.
 */
public class NaviCamera {
    public int type;
    public int speed;
    public double locX;
    public double locY;
    public int distance;
    public int roadClass;
    public int intervalLength;
    public int intervalRemainDistance;
    public int intervalAverageSpeed;
    public int intervalReasonableSpeed;
}
