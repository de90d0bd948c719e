// Stand-in for the file downloader's task wa.a_2 (shrunk name). SHELL
package wa;

public class a_2 {
    public a_2 z(String path, boolean pathAsDirectory) { return this; }
    public a_2 L(int value) { return this; }
    public a_2 g(int value) { return this; }
    public a_2 h(m_2 listener) { return this; }
    public int start() { return 0; }
    public String Q() { return null; }
}
