/*
 * Stand-in: stands in for Flutter's engine (io.flutter.embedding.engine.FlutterEngine). There is no
 * Dart VM here; the engine only holds its messenger (getDartExecutor()), on which MethodChannels
 * are made. The messenger keeps what the host sends: getDartExecutor().sent(channel) lists it.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterEngine {

    /** The engine's messenger; records what the host sends on each channel. */
    public static class Messenger implements BinaryMessenger {
        private final Map<String, List<MethodCall>> sent = new HashMap<>();

        @Override
        public synchronized void send(String channel, MethodCall call) {
            List<MethodCall> calls = sent.get(channel);
            if (calls == null) {
                calls = new ArrayList<>();
                sent.put(channel, calls);
            }
            calls.add(call);
        }

        /** The calls the host sent on the channel, oldest first. */
        public synchronized List<MethodCall> sent(String channel) {
            List<MethodCall> calls = sent.get(channel);
            return calls == null ? new ArrayList<>() : new ArrayList<>(calls);
        }
    }

    private final Messenger messenger = new Messenger();

    /**
     * Ignores the context; Flutter's engine loads and starts its native code here.
     */
    public FlutterEngine(Context context) {
    }

    public Messenger getDartExecutor() {
        return messenger;
    }
}
