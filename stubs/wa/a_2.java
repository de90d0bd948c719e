// Stand-in for the file downloader's task wa.a_2 (shrunk name).
package wa;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads one URL over HTTP on a background thread, then calls the listener's b (done) or
 * d (failed) on the main thread. A status other than 2xx fails.
 */
public class a_2 {
    private final String url;
    private String path;
    private boolean pathAsDirectory;
    private m_2 listener;
    private String name;

    a_2(String url) {
        this.url = url;
    }

    /** Target path; as a folder, the file takes the last segment of the URL's path. */
    public a_2 z(String path, boolean pathAsDirectory) {
        this.path = path;
        this.pathAsDirectory = pathAsDirectory;
        return this;
    }

    /** Progress settings: no progress events are sent, so they are not kept. */
    public a_2 L(int value) {
        return this;
    }

    public a_2 g(int value) {
        return this;
    }

    public a_2 h(m_2 listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                URL source = new URL(url);
                File file = pathAsDirectory ? new File(path, new File(source.getPath()).getName()) : new File(path);
                name = file.getName();
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) source.openConnection();
                int status = connection.getResponseCode();
                if (status / 100 != 2) {
                    connection.disconnect();
                    throw new IOException("HTTP " + status + " for " + url);
                }
                try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                main.post(() -> listener.b(this));
            } catch (Exception e) {
                main.post(() -> listener.d(this, e));
            }
        }).start();
    }

    /** The downloaded file's name. */
    public String Q() {
        return name;
    }
}
