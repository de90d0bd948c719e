// Stand-in for the file downloader's listener wa.m_2 (shrunk name): each event does nothing by itself.
package wa;

public class m_2 {
    protected void b(a_2 task) {
    }

    protected void c(a_2 task, String etag, boolean isResuming, int sofarBytes, int totalBytes) {
    }

    protected void d(a_2 task, Throwable e) {
    }

    protected void f(a_2 task, int progressRate, int offsetInKilobytes) {
    }

    protected void g(a_2 task, int waveRate, int offsetInKilobytes) {
    }

    protected void h(a_2 task, int speedInKBSecond, int sizeInKB) {
    }
}
