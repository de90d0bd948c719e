package navidata;

/**
 * The navigation core's RouteSegment data; nothing here reads its content.
 */
public class RouteSegment {
}
