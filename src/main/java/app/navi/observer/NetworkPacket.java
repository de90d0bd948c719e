/*
 * Immutable record of one network answer with every field set once in the constructor; the data
 * array is kept as passed, not copied.
 */
package app.navi.observer;

/**
 * A network answer that the navigation core hands back for the request it made.
 */
final class NetworkPacket {
    final int requestId;
    final byte[] data;
    final String tag;
    final String extra;

    NetworkPacket(int requestId, byte[] data, String tag, String extra) {
        this.requestId = requestId;
        this.data = data;
        this.tag = tag;
        this.extra = extra;
    }
}
