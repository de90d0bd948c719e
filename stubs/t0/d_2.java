// Stand-in for the map and navigation SDK's t0.d_2 (shrunk name): the location listener.
package t0;

public interface d_2 {
    void d(a_2 location);
}
