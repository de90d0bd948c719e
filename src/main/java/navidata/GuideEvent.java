package navidata;

/**
 * The navigation core's GuideEvent data; nothing here reads its content.
 */
public class GuideEvent {
}
