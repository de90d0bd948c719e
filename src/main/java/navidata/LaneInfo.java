package navidata;

/**
 * The navigation core's LaneInfo data; nothing here reads its content.
 */
public class LaneInfo {
}
