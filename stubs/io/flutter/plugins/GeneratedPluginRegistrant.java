// Stand-in for the registrant that Flutter's tool writes from the Dart side's plugin list, which
// this project does not hold: it registers none.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
