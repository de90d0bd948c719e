/*
 * A static helper that writes the given tag and text at debug level.
 */
package app.navi.observer;

import android.util.Log;

/**
 * Logs the navigation core's network traffic to Android's log.
 */
final class NetworkLogger {
    static void log(String tag, String text) {
        Log.d(tag, text);
    }
}
