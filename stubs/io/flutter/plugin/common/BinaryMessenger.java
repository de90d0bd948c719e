// Stand-in for Flutter's BinaryMessenger: messages pass as plain Java objects.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void send(String channel, Object message, BasicMessageChannel.Reply<Object> callback);

    void setMessageHandler(String channel, BasicMessageChannel.MessageHandler<Object> handler);
}
