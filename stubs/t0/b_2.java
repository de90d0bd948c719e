// Stand-in for the map and navigation SDK's t0.b_2 (shrunk name): the location client. SHELL
package t0;

import android.content.Context;

public class b_2 {
    public b_2(Context context) {
    }

    public void c(d_2 listener) {
    }

    public void d(c_2 option) {
    }

    public void e() {
    }
}
