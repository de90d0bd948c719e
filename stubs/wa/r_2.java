// Stand-in for the file downloader wa.r_2 (shrunk name).
package wa;

public class r_2 {
    private static final r_2 INSTANCE = new r_2();

    /** The one downloader. */
    public static r_2 d() {
        return INSTANCE;
    }

    /** A new download task for url. */
    public a_2 c(String url) {
        return new a_2(url);
    }
}
