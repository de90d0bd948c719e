/*
 * Mutable pair of ints; NaviCallback.getRouteInfo fills both on each call.
 */
package routeinfo;

/**
 * Where on the route the guidance stands: the segment and the index within it.
 */
public class RouteNode {
    public int segment;
    public int index;
}
