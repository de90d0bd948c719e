// Stand-in for the map and navigation SDK's t0.c_2 (shrunk name): the location client's option;
// the stand-in client always uses the GPS provider, so it keeps nothing.
package t0;

public class c_2 {
    public enum b_2 {
        Hight_Accuracy
    }

    public c_2 F(b_2 mode) {
        return this;
    }

    public c_2 I(boolean value) {
        return this;
    }
}
