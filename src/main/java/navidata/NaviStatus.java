/*
 * Holds one int status field, which is 0 until someone sets it.
 */
package navidata;

/**
 * The navigation core's status report.
 */
public class NaviStatus {
    public int status;
}
