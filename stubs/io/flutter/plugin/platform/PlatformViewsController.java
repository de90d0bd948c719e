// Stand-in for Flutter's PlatformViewsController: keeps the registered factories and lets the
// Dart end create a view by its type name with creation params.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController {
    private final Context context;
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final PlatformViewRegistry registry = (viewTypeId, factory) -> factories.putIfAbsent(viewTypeId, factory) == null;

    public PlatformViewsController(Context context) {
        this.context = context;
    }

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    /** What Dart's platform view widget asks for: a view of a registered type. */
    public PlatformView createForDart(String viewType, int viewId, Object creationParams) {
        // An unregistered type throws NullPointerException here; Flutter's controller throws
        // IllegalStateException.
        return factories.get(viewType).create(context, viewId, creationParams);
    }
}
