/*
 * Stand-in: stands in for Flutter's messenger between the Android host and Dart
 * (io.flutter.plugin.common.BinaryMessenger). There is no Dart side here: a MethodChannel hands its
 * calls to the messenger, which records them; the handlers set on channels are kept so a caller
 * (a test acting as the Dart side) can call into the host.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** A method call from the host to the Dart side of a channel. */
    void send(String channel, MethodCall call);

    /** The host's handler for calls from the Dart side of a channel; null removes it. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
