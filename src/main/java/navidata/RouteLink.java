package navidata;

/**
 * The navigation core's RouteLink data; nothing here reads its content.
 */
public class RouteLink {
}
