/*
 * register takes the activity and the Flutter messenger, but its body is empty, so calling it
 * changes nothing.
 */
package bridge;

import android.app.Activity;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * The place where MainActivity hands its messenger to further native bridges. No such bridge is
 * part of this project yet, so it registers none.
 */
public final class NativeBridgeRegistrar {
    public static void register(Activity activity, BinaryMessenger messenger) {
    }
}
