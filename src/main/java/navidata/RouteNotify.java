package navidata;

/**
 * The navigation core's RouteNotify data; nothing here reads its content.
 */
public class RouteNotify {
}
