package navidata;

/**
 * The navigation core's RouteRoad data; nothing here reads its content.
 */
public class RouteRoad {
}
