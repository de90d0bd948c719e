package navidata;

/**
 * The navigation core's RouteTraffic data; nothing here reads its content.
 */
public class RouteTraffic {
}
