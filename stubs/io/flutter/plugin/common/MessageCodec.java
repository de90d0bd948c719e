// Stand-in for Flutter's MessageCodec: messages stay plain Java objects, so it encodes nothing.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
