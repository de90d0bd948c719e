/*
 * Follows a QR scan from Dart to the camera and back. The "openCamer" request makes MainActivity
 * start ScanActivity for a result. The test builds that activity, sets the camera preview size to
 * match its synthetic frames, and fires surfaceCreated to start the preview. It then feeds a blank
 * frame, after which the scan keeps running, and a frame with a QR code, after which it finishes
 * with RESULT_OK. Passing the result back to MainActivity must deliver {"data": text} to Dart on
 * the same channel.
 */
package example.com.fluttertechnician.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import example.com.fluttertechnician.DartEnd;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * Frame width and height, also set as the camera's preview size so the frames below match it.
     */
    private static final int W = 240;
    private static final int H = 160;

    /** An NV21 frame of W x H whose luminance plane holds the matrix (no matrix: all white). */
    private static byte[] frame(BitMatrix matrix) {
        byte[] nv21 = new byte[W * H * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int i = 0; i < W * H; i++) {
            nv21[i] = (byte) (matrix != null && matrix.get(i % W, i / W) ? 0 : 255);
        }
        return nv21;
    }

    @Test
    public void scansUntilAFrameHoldsAQrCodeAndDartReceivesItsText() throws Exception {
        DartEnd dart = new DartEnd();
        List<Object> received = dart.listen("flutter_and_native_custom_100");
        dart.send("flutter_and_native_custom_100", Map.of("method", "openCamer"));
        ShadowActivity.IntentForResult started = shadowOf(dart.activity).getNextStartedActivityForResult();
        // The activity was started for a result; its intent and request code are kept so the
        // result can be fed back to MainActivity later.
        assertEquals(10086, started.requestCode);

        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class, started.intent).setup();
        ScanActivity scan = controller.get();
        // The camera field is private, so it is read by reflection.
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(W, H);
        camera.setParameters(parameters);
        ViewGroup content = scan.findViewById(android.R.id.content);
        // The activity's first content child is the SurfaceView. Robolectric creates no real
        // surface, so surfaceCreated is fired by hand, and the preview is expected to start from
        // that callback.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) content.getChildAt(0)).getFakeSurfaceHolder();
        holder.getCallbacks().forEach(callback -> callback.surfaceCreated(holder));
        assertTrue(shadowOf(camera).isPreviewing());

        // An all-white frame holds no code, so scanning goes on.
        shadowOf(camera).invokePreviewCallback(frame(null));
        assertFalse(scan.isFinishing());

        // Encoding at W × H makes the matrix cover the whole luminance plane.
        shadowOf(camera).invokePreviewCallback(frame(new QRCodeWriter().encode("order-42", BarcodeFormat.QR_CODE, W, H)));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // Pausing must release the camera.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());

        // Returns the scan's result intent to MainActivity as the answer to the started request.
        // The decoded text then reaches Dart as a pushed message under the key "data".
        shadowOf(dart.activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        assertEquals(List.of(Map.of("data", "order-42")), received);
    }
}
