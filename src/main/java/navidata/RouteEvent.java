package navidata;

/**
 * The navigation core's RouteEvent data; nothing here reads its content.
 */
public class RouteEvent {
}
