/*
 * Stand-in: stands in for Flutter's engine (io.flutter.embedding.engine.FlutterEngine). There is no
 * Dart VM here; the engine only holds its messenger (getDartExecutor()), on which MethodChannels
 * are made. Test hooks: getDartExecutor().sent(channel) lists the calls the host sent on a channel;
 * getDartExecutor().call(channel, call, result) acts as the Dart side calling the host's handler.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterEngine {

    /** The engine's messenger; records what the host sends and keeps the host's handlers. */
    public static class Messenger implements BinaryMessenger {
        private final Map<String, List<MethodCall>> sent = new HashMap<>();
        private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

        @Override
        public synchronized void send(String channel, MethodCall call) {
            List<MethodCall> calls = sent.get(channel);
            if (calls == null) {
                calls = new ArrayList<>();
                sent.put(channel, calls);
            }
            calls.add(call);
        }

        @Override
        public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }

        /** The calls the host sent on the channel, oldest first (a test hook). */
        public synchronized List<MethodCall> sent(String channel) {
            List<MethodCall> calls = sent.get(channel);
            return calls == null ? new ArrayList<>() : new ArrayList<>(calls);
        }

        /** Calls the host's handler of the channel as the Dart side would; false when none is set. */
        public boolean call(String channel, MethodCall call, MethodChannel.Result result) {
            MethodChannel.MethodCallHandler handler;
            synchronized (this) {
                handler = handlers.get(channel);
            }
            if (handler == null) {
                return false;
            }
            handler.onMethodCall(call, result);
            return true;
        }
    }

    private final Messenger messenger = new Messenger();

    public FlutterEngine(Context context) {
    }

    public Messenger getDartExecutor() {
        return messenger;
    }
}
