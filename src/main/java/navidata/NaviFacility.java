/*
 * Public-field holder; until set, name is null and the numbers are 0.
 */
package navidata;

/**
 * A facility along the route (a service area, a toll gate) and the distance left to it.
 */
public class NaviFacility {
    public String name;
    public int type;
    public double lat;
    public double lon;
    public int remainDist;
}
