/*
 * Exercises three small channel jobs through a fresh DartEnd: password encryption on
 * "flutter_and_native_custom_login", the phone maker on "flutter_android_brand", and the
 * "platform_web_view" view type. The encryption test checks results by decrypting them with the
 * private key held in test resources.
 */
package example.com.fluttertechnician;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.webkit.WebView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** The password encryption, phone brand and web view jobs. */
@RunWith(RobolectricTestRunner.class)
public class SmallJobsTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity.
     */
    private final DartEnd dart = new DartEnd();

    /**
     * Decodes the PKCS#8 key from a Base64 file and reads the Base64 "ras" field with NO_WRAP. It
     * then decrypts with RSA and PKCS#1 padding and returns the UTF-8 text, which the test
     * compares with the password it sent.
     */
    private String decrypt(Object message) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        byte[] key = Base64.decode(Files.readAllBytes(Paths.get("src/test/resources/rsa_private_key.b64")), Base64.DEFAULT);
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)));
        String ras = (String) ((Map<?, ?>) message).get("ras");
        return new String(cipher.doFinal(Base64.decode(ras, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    @Test
    public void getRasSendsThePasswordEncryptedForTheServer() throws Exception {
        List<Object> received = dart.listen("flutter_and_native_custom_login");
        dart.send("flutter_and_native_custom_login", Map.of("method", "getRAS", "pwd", "s3cret"));
        // PKCS#1 v1.5 encryption adds random padding, so the same password should produce a
        // different "ras" on each call; the assertNotEquals below checks this.
        dart.send("flutter_and_native_custom_login", Map.of("method", "getRAS", "pwd", "s3cret"));
        // An empty password still produces a message, and that message decrypts to "".
        dart.send("flutter_and_native_custom_login", Map.of("method", "getRAS", "pwd", ""));

        // Results arrive as pushed channel messages, not replies: one per getRAS call.
        assertEquals(3, received.size());
        assertEquals("s3cret", decrypt(received.get(0)));
        assertNotEquals(received.get(0), received.get(1));
        assertEquals("", decrypt(received.get(2)));
    }

    @Test
    public void getAndroidBrandRepliesTheMakerOrUnknown() {
        // Pairs of Build.MANUFACTURER and the expected brand. "Xiaomi" is lowercased, while
        // "Nokia" isn't recognised and gives "unknown".
        String[][] cases = {{"Xiaomi", "xiaomi"}, {"vivo", "vivo"}, {"Nokia", "unknown"}};
        for (String[] c : cases) {
            ShadowBuild.setManufacturer(c[0]);
            // The brand comes back as the single reply to the request.
            assertEquals(Collections.singletonList(Map.of("brand", c[1])),
                    dart.send("flutter_android_brand", Map.of("method", "getAndroidBrand")));
        }
    }

    @Test
    public void webViewLoadsTheUrlOfItsCreationParams() {
        // Two views are created one after the other to show that each one loads the URL from its
        // own creation parameters.
        WebView first = (WebView) dart.createView("platform_web_view", Map.of("url", "https://example.com/a")).getView();
        WebView second = (WebView) dart.createView("platform_web_view", Map.of("url", "https://example.com/b")).getView();

        assertTrue(first.getSettings().getJavaScriptEnabled());
        assertEquals("https://example.com/a", shadowOf(first).getLastLoadedUrl());
        assertEquals("https://example.com/b", shadowOf(second).getLastLoadedUrl());
    }
}
