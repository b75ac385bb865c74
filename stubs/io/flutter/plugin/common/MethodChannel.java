/*
 * Stand-in: stands in for Flutter's method channel (io.flutter.plugin.common.MethodChannel): a
 * named channel on a messenger. invokeMethod hands the call to the messenger.
 */
package io.flutter.plugin.common;

public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        // Arguments go unencoded, so types Flutter's codec rejects don't throw here.
        messenger.send(name, new MethodCall(method, arguments));
    }
}
