// Stand-in for the map and navigation SDK's t0.c_2 (shrunk name): the location client's option.
package t0;

public class c_2 {
    b_2 mode;
    boolean I;

    public enum b_2 {
        Hight_Accuracy
    }

    public c_2 F(b_2 mode) {
        this.mode = mode;
        return this;
    }

    public c_2 I(boolean value) {
        I = value;
        return this;
    }
}
