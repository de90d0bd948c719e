// Stand-in for the map and navigation SDK's t0.b_2 (shrunk name): the location client.
package t0;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/** Always locates with Android's GPS provider, whatever the option asks. */
public class b_2 {
    private final Context context;
    private d_2 listener;
    private final LocationListener updates = location -> listener.d(new a_2(location));

    public b_2(Context context) {
        this.context = context;
    }

    public void c(d_2 listener) {
        this.listener = listener;
    }

    public void d(c_2 option) {
    }

    /** Starts updates; when they cannot start, the listener gets one fix with a non-zero code. */
    public void e() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            listener.d(new a_2(1, "GPS provider is off"));
            return;
        }
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, updates, Looper.getMainLooper());
        } catch (SecurityException e) {
            listener.d(new a_2(2, e.getMessage()));
        }
    }

    /** Stops updates. */
    public void f() {
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }
}
