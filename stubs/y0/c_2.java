// Stand-in for the map and navigation SDK's y0.c_2 (shrunk name): the navigation map view. SHELL
package y0;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class c_2 extends View {
    public c_2(Context context) {
        super(context);
    }

    public void d(Bundle bundle) {
    }

    public void setViewOptions(e_2 options) {
    }

    public com.amap.api.maps.a_2 getMap() {
        return null;
    }
}
