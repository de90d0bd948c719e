// Stand-in for the map and navigation SDK's com.amap.api.maps.l_2 (shrunk name): a location source for the map.
package com.amap.api.maps;

import android.location.Location;

public interface l_2 {
    void c(a_2 listener);

    void deactivate();

    interface a_2 {
        void onLocationChanged(Location location);
    }
}
