/*
 * Plain data holder; until set, numbers stay 0, success stays false and the strings stay null.
 */
package guidance;

/**
 * A notice about the route, such as a closed road or a new route, with where it applies.
 */
public class RouteNotifyData {
    public int type;
    public boolean success;
    public int distance;
    public double lat;
    public double lon;
    public String roadName;
    public String reason;
    public String subTitle;
    public String voiceText;
}
