package guidance;

/**
 * The navigation core's NaviCameraEvent data; nothing here reads its content.
 */
public class NaviCameraEvent {
}
