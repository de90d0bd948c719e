/*
 * Runs the chat channel's file jobs against a local HTTP server. Each test checks both the replies
 * sent to Dart and the files left on disk or in MediaStore. A reply is a map whose status is "1"
 * on success and "0" on failure, with extra keys such as name or path. Downloads finish on another
 * thread and post their reply to the main looper, and reply() waits for it.
 */
package chat.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;

import example.com.fluttertechnician.DartEnd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import storage.FilePaths;

@RunWith(RobolectricTestRunner.class)
public class ChatFileJobsTest {
    private static final byte[] BODY = "file body".getBytes();
    /**
     * Counts every request, so a test can prove that a job was answered without fetching.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;
    private String base;
    private DartEnd dart;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; base then carries that
        // port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // Any path starting with /missing gets a 404 with no body (length -1); every other
            // path gets 200 with BODY.
            boolean found = !exchange.getRequestURI().getPath().startsWith("/missing");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? BODY.length : -1);
            if (found) {
                exchange.getResponseBody().write(BODY);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        dart = new DartEnd();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadsReplyWithTheNameAndFailOnAMissingFile() throws Exception {
        // downloadPdf and downloadHtml save into this subfolder of the app's Downloads folder and
        // reply with the URL's last path segment as name.
        File downloads = new File(dart.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "currentFileName");
        Map<?, ?> pdf = reply(job("downloadPdf", "params", Map.of("fileUrl", base + "doc/a.pdf")));
        assertEquals("1", pdf.get("status"));
        assertEquals("a.pdf", pdf.get("name"));
        assertArrayEquals(BODY, Files.readAllBytes(new File(downloads, "a.pdf").toPath()));
        // A 404 replies status 0 and leaves no partial file behind.
        assertEquals("0", reply(job("downloadPdf", "params", Map.of("fileUrl", base + "missing.pdf"))).get("status"));
        assertFalse(new File(downloads, "missing.pdf").exists());

        // The same message is sent twice, so the second send finds the file already on disk.
        Map<String, Object> html = job("downloadHtml", "params", Map.of("fileUrl", base + "p.html"));
        assertEquals("p.html", reply(html).get("name"));
        int before = hits.get();
        Map<?, ?> again = reply(html);
        assertEquals("1", again.get("status"));
        assertNull(again.get("name"));
        // The repeat answers status 1 without a name, and no request reaches the server.
        assertEquals(before, hits.get());

        // saveMessageFile reads fileUrl from the top level of the message, not from params, and
        // saves into the messageFile folder.
        assertEquals("1", reply(job("saveMessageFile", "fileUrl", base + "m.txt")).get("status"));
        assertArrayEquals(BODY, Files.readAllBytes(new File(FilePaths.getMessageFileDir(dart.activity), "m.txt").toPath()));
    }

    @Test
    public void saveVideoPutsTheVideoInTheAlbum() throws Exception {
        ShadowContentResolver resolver = shadowOf(dart.activity.getContentResolver());
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // The test expects the first insert to get id 1, so this stream catches the bytes written
        // to the new video entry.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), album);
        assertEquals("1", reply(job("saveVideo", "fileUrl", base + "v.mp4")).get("status"));
        assertEquals("v.mp4", resolver.getInsertStatements().get(0).getContentValues().get(MediaStore.Video.Media.DISPLAY_NAME));
        assertEquals("DCIM/example.com.fluttertechnician", resolver.getInsertStatements().get(0).getContentValues().get(MediaStore.Video.Media.RELATIVE_PATH));
        assertArrayEquals(BODY, album.toByteArray());
        // On this SDK level the video goes only to MediaStore; no copy stays in the app's video
        // folder.
        assertFalse(new File(FilePaths.getVideoDir(dart.activity), "v.mp4").exists());

        int sdk = Build.VERSION.SDK_INT;
        // Pretending to run on API 28 takes the older path, which writes straight into the public
        // DCIM folder; finally restores the real level so later tests are unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertEquals("1", reply(job("saveVideo", "fileUrl", base + "old.mp4")).get("status"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        File legacy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "example.com.fluttertechnician/old.mp4");
        assertArrayEquals(BODY, Files.readAllBytes(legacy.toPath()));
    }

    @Test
    public void saveFileWritesInsideTheFileFolderOnly() throws Exception {
        Map<String, Object> save = job("saveFile", "fileName", "n.txt");
        // fileData carries raw bytes, and the reply names the saved path.
        save.put("fileData", BODY);
        Map<?, ?> saved = reply(save);
        assertEquals("1", saved.get("status"));
        assertArrayEquals(BODY, Files.readAllBytes(new File((String) saved.get("path")).toPath()));

        // The same message with a name that climbs out of the folder must be refused with status
        // 0.
        save.put("fileName", "../x");
        assertEquals("0", reply(save).get("status"));
        // The OS resolves ../x against the file folder, so this checks that no x appeared beside
        // it.
        assertFalse(new File(FilePaths.getFileDir(dart.activity), "../x").exists());
    }

    @Test
    public void openFile2ViewsTheUrlWhenAnAppCan() {
        // The test needs no reply here, so a plain send is enough before reading the started
        // intent.
        dart.send("chatMessageChannel", job("openFile2", "fileUrl", base + "a.pdf"));
        Intent intent = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(base + "a.pdf", intent.getDataString());

        // No installed app views the URL: nothing opens, and the handler does not throw.
        shadowOf(dart.activity.getApplication()).checkActivities(true);
        shadowOf(dart.activity).clearNextStartedActivities();
        dart.send("chatMessageChannel", job("openFile2", "fileUrl", base + "b.pdf"));
        assertNull(shadowOf(dart.activity).getNextStartedActivity());
    }

    /**
     * Returns a mutable HashMap so a test can add keys, as saveFile adds fileData.
     */
    private static Map<String, Object> job(String method, String key, Object value) {
        Map<String, Object> message = new HashMap<>();
        message.put("method", method);
        message.put(key, value);
        return message;
    }

    /** Sends message and waits up to five seconds, as the clock runs, for the reply that a download posts. */
    private Map<?, ?> reply(Map<String, Object> message) throws InterruptedException {
        List<Object> replies = dart.send("chatMessageChannel", message);
        // Runs up to 500 rounds of 10 ms. The real sleep lets the download thread progress, and
        // idleFor advances the main looper's clock so the posted reply runs. If no reply comes,
        // get(0) throws and the test fails.
        for (int i = 0; i < 500 && replies.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return (Map<?, ?>) replies.get(0);
    }
}
