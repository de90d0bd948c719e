// Stand-in for the map and navigation SDK's y0.e_2 (shrunk name): the navigation view's options.
package y0;

public class e_2 {
    boolean W;
    boolean b0;
    boolean a0;
    boolean Z;

    public void W(boolean value) {
        W = value;
    }

    public void b0(boolean value) {
        b0 = value;
    }

    public void a0(boolean value) {
        a0 = value;
    }

    public void Z(boolean value) {
        Z = value;
    }
}
