/*
 * Drives NavigationMapView through DartEnd and Robolectric's location shadow. A view is created,
 * Dart sends a destination, simulated GPS fixes are fed in, and the test checks the remaining time
 * and distance messages sent back on the channel. Further tests cover stopping by message,
 * disposing a view and a failing fix.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import example.com.fluttertechnician.DartEnd;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class NavigationMapViewTest {
    private static final String CHANNEL = "lootOrderMessageChannel";
    private final ShadowLocationManager gps = shadowOf((LocationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    private NavigationMapView view;

    /** Creates the view and has Dart send the destination (30, 120); returns what Dart then hears. */
    private List<Object> navigateTo(DartEnd dart) {
        List<Object> heard = dart.listen(CHANNEL);
        view = (NavigationMapView) dart.createView("platform_loot_order_view", null);
        dart.send(CHANNEL, Map.of("method", "sendCoord", "data", Map.of("latitude", 30.0, "longitude", 120.0)));
        return heard;
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        gps.simulateLocation(location);
        // Runs the main looper's pending work so that location callbacks posted there have run
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsWhatRemainsFromEachFixUntilStopped() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DartEnd dart = new DartEnd();
        List<Object> heard = navigateTo(dart);

        // The navigator is one per process, so views from earlier tests may add copies: read the last.
        fix(30.0, 120.01);
        // A fix 0.01° of longitude from the destination at latitude 30 is roughly 0.96 km away,
        // which comes back as 965米.
        assertEquals(Map.of("remainTime", "1分钟", "remainDis", "965米"), heard.get(heard.size() - 1));
        fix(30.5, 120.0);
        // Half a degree of latitude is roughly 55.4 km. Together with the first check this fits
        // one pace of about 36 km/h with partial minutes dropped: 965 m takes about 96 s, shown as
        // 1分钟, and 55.428 km takes about 92.4 min, shown as 1小时32分钟.
        assertEquals(Map.of("remainTime", "1小时32分钟", "remainDis", "55.428公里"), heard.get(heard.size() - 1));
        assertEquals(1, view.trackPoints.size());

        int count = heard.size();
        // After stopNavi, a further fix must add no message.
        dart.send(CHANNEL, Map.of("method", "stopNavi"));
        fix(30.0, 120.01);
        assertEquals(count, heard.size());
    }

    @Test
    public void aDisposedViewStopsLocatingAndHearsNoMoreGuidance() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<Object> heard = navigateTo(new DartEnd());
        // The first view, held so that it can be disposed after the second one is made.
        NavigationMapView disposed = view;
        // A live view keeps the shared navigator guiding.
        navigateTo(new DartEnd());
        int locating = gps.getLocationRequests(LocationManager.GPS_PROVIDER).size();

        disposed.dispose();
        fix(30.0, 120.01);

        // Disposing removes exactly that view's GPS request, and its Dart end hears nothing from
        // the later fix.
        assertEquals(locating - 1, gps.getLocationRequests(LocationManager.GPS_PROVIDER).size());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void logsAFixThatFailsAndSendsNothing() {
        // With the provider off, the fix counts as a failure: one entry under the AmapErr tag and
        // nothing sent to Dart.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        List<Object> heard = navigateTo(new DartEnd());
        fix(30.0, 120.01);

        List<ShadowLog.LogItem> errors = ShadowLog.getLogsForTag("AmapErr");
        assertEquals(1, errors.size());
        assertEquals("定位失败,1: GPS provider is off", errors.get(0).msg);
        assertTrue(heard.isEmpty());
    }
}
