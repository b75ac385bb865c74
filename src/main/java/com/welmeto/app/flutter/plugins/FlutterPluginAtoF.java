package com.welmeto.app.flutter.plugins;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

/**
 * Android-to-Flutter channel. Calls go through a MethodChannel on the app's Flutter engine, the
 * FlutterEngineCache entry ENGINE_ID; the engine is made and cached here when nothing has made it
 * yet.
 */
public class FlutterPluginAtoF {

    /** Id of the app's engine in FlutterEngineCache. */
    public static final String ENGINE_ID = "welmeto_engine";
    /** Name of the channel; the Flutter side listens on the same name. */
    public static final String CHANNEL = "com.welmeto.app/android_to_flutter";

    /**
     * volatile so that the double-checked lock in getInstance never hands out a half-built
     * instance.
     */
    private static volatile FlutterPluginAtoF instance;

    private FlutterEngine mEngine;
    private MethodChannel mChannel;

    private FlutterPluginAtoF() {
    }

    /**
     * One instance for the whole app, made on first use.
     */
    public static FlutterPluginAtoF getInstance() {
        if (instance == null) {
            synchronized (FlutterPluginAtoF.class) {
                if (instance == null) {
                    instance = new FlutterPluginAtoF();
                }
            }
        }
        return instance;
    }

    /**
     * The app's cached engine, made and put into the cache when it is not there.
     */
    public static synchronized FlutterEngine getEngine(Context context) {
        // Static synchronized, so two callers cannot both make an engine and cache it.
        FlutterEngineCache cache = FlutterEngineCache.getInstance();
        FlutterEngine engine = cache.get(ENGINE_ID);
        if (engine == null) {
            // The engine outlives any one activity, so it takes the application context.
            engine = new FlutterEngine(context.getApplicationContext());
            cache.put(ENGINE_ID, engine);
        }
        return engine;
    }

    /**
     * Synchronized on the instance so that mEngine and mChannel always change together.
     */
    private synchronized MethodChannel channel() {
        FlutterEngine engine = getEngine(Utils.getApp());
        // A new engine in the cache needs a new channel on its messenger.
        if (mChannel == null || mEngine != engine) {
            mEngine = engine;
            mChannel = new MethodChannel(engine.getDartExecutor(), CHANNEL);
        }
        return mChannel;
    }

    /**
     * 分享直播间：交给 Flutter 端弹出分享
     */
    public void sendShareLive(String title, String coverUrl, String liveId) {
        Map<String, Object> args = new HashMap<>();
        args.put("title", title);
        args.put("coverUrl", coverUrl);
        args.put("liveId", liveId);
        // No result callback is given, so an error on the Flutter side is not reported here.
        channel().invokeMethod("shareLive", args);
    }

    /**
     * Asks the Flutter side to show a page, e.g. "/goods" with its arguments.
     */
    public void openPage(String page, Map<String, String> arguments) {
        // The argument map is nested as one value; a null page is sent as null.
        Map<String, Object> args = new HashMap<>();
        args.put("page", page);
        args.put("arguments", arguments);
        channel().invokeMethod("openPage", args);
    }
}
