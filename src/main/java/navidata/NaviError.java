package navidata;

/**
 * The navigation core's NaviError data; nothing here reads its content.
 */
public class NaviError {
}
