// Stand-in for the map and navigation SDK's a1.a0_2 (shrunk name): a latitude and longitude.
package a1;

public class a0_2 {
    public final double latitude;
    public final double longitude;

    public a0_2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
