// Stand-in for the map and navigation SDK's y0.c_2 (shrunk name): the navigation map view.
package y0;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class c_2 extends View {
    private final com.amap.api.maps.a_2 map = new com.amap.api.maps.a_2();

    public c_2(Context context) {
        super(context);
    }

    /** Creates the view from saved state; this stand-in draws nothing, so there is none to restore. */
    public void d(Bundle bundle) {
    }

    /** Destroys the view; this stand-in draws nothing, so there is nothing to release. */
    public void b() {
    }

    public void setViewOptions(e_2 options) {
    }

    public com.amap.api.maps.a_2 getMap() {
        return map;
    }
}
