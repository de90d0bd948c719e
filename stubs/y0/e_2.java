// Stand-in for the map and navigation SDK's y0.e_2 (shrunk name): the navigation view's options; this stand-in draws nothing, so they change nothing.
package y0;

public class e_2 {
    public void W(boolean value) {
    }

    public void b0(boolean value) {
    }

    public void a0(boolean value) {
    }

    public void Z(boolean value) {
    }
}
