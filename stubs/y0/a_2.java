// Stand-in for the map and navigation SDK's y0.a_2 (shrunk name): the navigator.
package y0;

import android.content.Context;
import android.location.Location;

import a1.a0_2;
import a1.z_2;

import java.util.ArrayList;
import java.util.List;

/** Plans straight-line routes and guides along them at one speed; one per process. */
public class a_2 {
    /** The speed guidance assumes, in metres per second (36 km/h). */
    static final float SPEED = 10;
    private static a_2 instance;
    private final List<b_2> listeners = new ArrayList<>();
    /** Length of the planned route in metres, -1 when there is none. */
    private float route = -1;

    public static synchronized a_2 e(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void o(boolean b) {
    }

    public void p(boolean b, boolean b1) {
    }

    public void a(b_2 listener) {
        listeners.add(listener);
    }

    public void b(b_2 listener) {
        listeners.remove(listener);
    }

    /** Plans from the first start point to the last end point; way points and strategy are ignored. */
    public boolean c(List<a0_2> from, List<a0_2> to, List<a0_2> wayPoints, int strategy) {
        a0_2 start = from.get(0);
        a0_2 end = to.get(to.size() - 1);
        float[] metres = new float[1];
        Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, metres);
        route = metres[0];
        for (b_2 listener : listeners) {
            listener.Y(new a1.a_2());
        }
        return true;
    }

    /** Starts guidance along the planned route and reports what remains of it. */
    public boolean r(int type) {
        if (route < 0) {
            return false;
        }
        z_2 info = new z_2(Math.round(route), (int) (route / SPEED));
        for (b_2 listener : listeners) {
            listener.i(info);
        }
        return true;
    }

    public void s() {
    }

    public void q() {
    }

    /** Stops guidance and drops the route. */
    public void t() {
        route = -1;
    }

    public void u() {
    }

    public void v() {
    }
}
