// Stand-in for the map and navigation SDK's com.amap.api.maps.a_2 (shrunk name): the map. SHELL
package com.amap.api.maps;

public class a_2 {
    public void v(l_2 source) {
    }

    public void x(boolean enabled) {
    }

    public UiSettings r() {
        return null;
    }

    public static class UiSettings {
        public void e(boolean b) {
        }

        public void j(boolean b) {
        }
    }
}
