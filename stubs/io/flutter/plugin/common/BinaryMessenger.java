/*
 * Stand-in: stands in for Flutter's messenger between the Android host and Dart
 * (io.flutter.plugin.common.BinaryMessenger). There is no Dart side here: a MethodChannel hands its
 * calls to the messenger.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** A method call from the host to the Dart side of a channel. */
    void send(String channel, MethodCall call);
}
