// Stand-in for the file downloader wa.r_2 (shrunk name). SHELL
package wa;

public class r_2 {
    public static r_2 d() { return null; }
    public a_2 c(String url) { return null; }
}
