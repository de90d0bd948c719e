// Stand-in for the map and navigation SDK's t0.a_2 (shrunk name): a location fix with its error code and text.
package t0;

import android.location.Location;

public class a_2 extends Location {
    private final int errorCode;
    private final String errorText;

    public a_2(Location location) {
        super(location);
        errorCode = 0;
        errorText = "success";
    }

    public a_2(int errorCode, String errorText) {
        super("gps");
        this.errorCode = errorCode;
        this.errorText = errorText;
    }

    public int G() {
        return errorCode;
    }

    public String H() {
        return errorText;
    }

    /** The address; this stand-in looks up none. */
    public String x() {
        return "";
    }
}
