/*
 * Creates a new NavigationMapView for each platform view Flutter requests, giving every one the
 * same messenger and the bundle received at construction; the view id and args from Dart are not
 * passed on.
 */
package app.navigation;

import android.content.Context;
import android.os.Bundle;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class NavigationViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;
    private Bundle bundle;

    public NavigationViewFactory(BinaryMessenger messenger,Bundle bundle) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.bundle = bundle;
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        return new NavigationMapView(context, messenger, bundle);
    }
}
