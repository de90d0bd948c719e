/*
 * Checks what happens when MainActivity starts: it runs inside myApplication, and it asks only for
 * permissions that aren't granted yet.
 */
package example.com.fluttertechnician;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.example.flutter_technician2.myApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    @Test
    public void startsWithTheAppClassAndAsksForPermissionsNotGrantedYet() {
        // Camera is granted before the activity starts, so fine location is the only permission
        // expected in the request below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        MainActivity activity = new DartEnd().activity;

        assertTrue(activity.getApplication() instanceof myApplication);
        // getLastRequestedPermission shows only the most recent request.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
