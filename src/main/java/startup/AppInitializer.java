/*
 * Collects the wanted permissions, keeps those not yet granted and asks for them in one system
 * dialog. init returns at once, and the user's answer arrives later through the activity's
 * permission-result callback.
 */
package startup;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Start-up work for MainActivity: asks once for the runtime permissions that the scan, location and
 * download jobs need and that are not granted yet.
 */
public final class AppInitializer {
    /**
     * Passed with the request so the activity's result callback can recognise this answer.
     */
    static final int PERMISSION_REQUEST_CODE = 1;

    public static void init(Activity activity) {
        List<String> wanted = new ArrayList<>();
        wanted.add(Manifest.permission.CAMERA);
        wanted.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // From API 29 on, the app's own and MediaStore files need no storage permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            wanted.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted the request is skipped, so no dialog appears on later
        // starts.
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }
}
