/*
 * Each isX method compares one lower-case maker name with the build's manufacturer string.
 */
package device;

import android.os.Build;

/**
 * Tells the phone's maker from Build.MANUFACTURER, compared without regard to case.
 */
public final class DeviceBrandUtil {
    public static boolean isXiaomi() {
        return is("xiaomi");
    }

    public static boolean isHuawei() {
        return is("huawei");
    }

    public static boolean isMeizu() {
        return is("meizu");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    private static boolean is(String maker) {
        // Calling equalsIgnoreCase on the literal means a null MANUFACTURER gives false instead of
        // throwing.
        return maker.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
