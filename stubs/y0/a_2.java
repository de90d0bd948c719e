// Stand-in for the map and navigation SDK's y0.a_2 (shrunk name): the navigator. SHELL
package y0;

import android.content.Context;

import a1.a0_2;

import java.util.List;

public class a_2 {
    public static a_2 e(Context context) {
        return null;
    }

    public void o(boolean b) {
    }

    public void p(boolean b, boolean b1) {
    }

    public void a(b_2 listener) {
    }

    public boolean c(List<a0_2> from, List<a0_2> to, List<a0_2> wayPoints, int strategy) {
        return false;
    }

    public boolean r(int type) {
        return false;
    }

    public void s() {
    }

    public void q() {
    }

    public void t() {
    }

    public void u() {
    }

    public void v() {
    }
}
