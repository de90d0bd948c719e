package navidata;

/**
 * The navigation core's NaviNotice data; nothing here reads its content.
 */
public class NaviNotice {
}
