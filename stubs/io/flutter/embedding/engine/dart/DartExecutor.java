// Stand-in for Flutter's DartExecutor. No Dart VM runs: the native end and the Dart end are two
// BinaryMessengers joined in-process, and what one end sends reaches the other end's handler for
// that channel, synchronously, as plain Java objects.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BasicMessageChannel.MessageHandler<Object>> handlers = new HashMap<>();
    private final DartExecutor peer;

    public DartExecutor() {
        peer = new DartExecutor(this);
    }

    private DartExecutor(DartExecutor peer) {
        this.peer = peer;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /** The Dart end: channels made on it send to the native handlers and receive what native code sends. */
    public BinaryMessenger getDartEnd() {
        return peer;
    }

    @Override
    public void send(String channel, Object message, BasicMessageChannel.Reply<Object> callback) {
        BasicMessageChannel.MessageHandler<Object> handler = peer.handlers.get(channel);
        BasicMessageChannel.Reply<Object> reply = callback != null ? callback : answer -> { };
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    @Override
    public void setMessageHandler(String channel, BasicMessageChannel.MessageHandler<Object> handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
