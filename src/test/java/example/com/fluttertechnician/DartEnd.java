/*
 * Stands in for the Dart side. Each instance builds and sets up MainActivity, then takes the
 * messenger on the Dart side of its engine. send and listen wrap BasicMessageChannel with
 * StandardMessageCodec on that messenger, so the handlers registered by native code see these
 * calls as coming from Dart. Field initializers run before the constructor body, so the activity
 * is already set up when the download service binding is registered.
 */
package example.com.fluttertechnician;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays Dart for the tests and the launcher: starts MainActivity as Android does and talks to it
 * over the stand-in engine's Dart end.
 */
public final class DartEnd {
    /**
     * setup() takes the activity through create, start and resume, so its channels are registered
     * before any send.
     */
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final BinaryMessenger end = activity.getFlutterEngine().getDartExecutor().getDartEnd();

    /** The downloader's service: one per JVM, as the library keeps one connection per process. */
    private static IBinder downloadService;

    public DartEnd() {
        // Android runs the services that an app binds to; Robolectric leaves that to its host.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        // Only the first DartEnd in a JVM creates the service; later ones reuse its binder.
        if (downloadService == null) {
            downloadService = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get().onBind(intent);
        }
        // Registered on every construction, so a bindService call from this application for the
        // download service's component receives the saved binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(intent.getComponent(), downloadService);
    }

    /** Sends message on channel and returns the replies that have come so far. */
    public List<Object> send(String channel, Object message) {
        // The reply callback appends to this list. Replies posted to the main thread land before
        // idle() returns, and later ones from other threads are added afterwards, which
        // AppLauncher relies on.
        List<Object> replies = new ArrayList<>();
        new BasicMessageChannel<>(end, channel, StandardMessageCodec.INSTANCE).send(message, replies::add);
        shadowOf(Looper.getMainLooper()).idle();
        return replies;
    }

    /** Collects every message that native code sends on channel from now on. */
    public List<Object> listen(String channel) {
        List<Object> received = new ArrayList<>();
        // Setting a handler replaces any earlier one on the same channel, so call this once per
        // channel. The handler stores each message and never answers it.
        new BasicMessageChannel<>(end, channel, StandardMessageCodec.INSTANCE).setMessageHandler((message, reply) -> received.add(message));
        return received;
    }

    /** Creates a platform view of a registered type, as Dart's platform view widget does. */
    public PlatformView createView(String viewType, Object creationParams) {
        // Every view is created with ID 0, whatever was created before.
        return activity.getFlutterEngine().getPlatformViewsController().createForDart(viewType, 0, creationParams);
    }
}
