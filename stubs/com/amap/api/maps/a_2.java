// Stand-in for the map and navigation SDK's com.amap.api.maps.a_2 (shrunk name): the map.
package com.amap.api.maps;

public class a_2 {
    private final UiSettings uiSettings = new UiSettings();
    /** The map's own listener for the source's fixes; this stand-in draws no location dot. */
    private final l_2.a_2 myLocation = location -> { };
    private l_2 source;

    public void v(l_2 source) {
        this.source = source;
    }

    /** Turns "my location" on or off by activating or deactivating the location source. */
    public void x(boolean enabled) {
        if (source == null) {
            return;
        }
        if (enabled) {
            source.c(myLocation);
        } else {
            source.deactivate();
        }
    }

    public UiSettings r() {
        return uiSettings;
    }

    /** The map's UI settings; this stand-in draws no controls, so they change nothing. */
    public static class UiSettings {
        public void e(boolean b) {
        }

        public void j(boolean b) {
        }
    }
}
