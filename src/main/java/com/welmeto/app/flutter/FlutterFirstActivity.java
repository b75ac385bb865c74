package com.welmeto.app.flutter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.welmeto.app.flutter.plugins.FlutterPluginAtoF;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivity;

/**
 * Host of the Flutter pages. startCache opens a page on the app's cached engine: the page and its
 * arguments travel as the extras "page" (e.g. "/goods") and "arguments" (a HashMap of strings),
 * and onCreate asks the Flutter side to show them. Started without extras it shows the home page
 * "/".
 */
public class FlutterFirstActivity extends FlutterActivity {

    /**
     * Extra names read back by getPage and getArguments; an intent built elsewhere must use the
     * same keys.
     */
    public static final String EXTRA_PAGE = "page";
    public static final String EXTRA_ARGUMENTS = "arguments";

    public static final String PAGE_HOME = "/";
    public static final String PAGE_USER = "/user";
    public static final String PAGE_GOODS = "/goods";

    /**
     * 个人主页
     */
    public static void startCache(String userId) {
        // The user page gets userId as its only argument.
        HashMap<String, String> args = new HashMap<>();
        args.put("userId", userId);
        startCache(PAGE_USER, args);
    }

    /**
     * 商品详情
     *
     * @param type 来源，直播间里为 "1"
     */
    public static void startCache(String commodityId, String type, String liveRoomId, String anchorId) {
        // All four keys are always put, null values included, so the Flutter side sees the same
        // key set every time.
        HashMap<String, String> args = new HashMap<>();
        args.put("commodityId", commodityId);
        args.put("type", type);
        args.put("liveRoomId", liveRoomId);
        args.put("anchorId", anchorId);
        startCache(PAGE_GOODS, args);
    }

    /**
     * Arguments travel as a Serializable extra, which is why this takes a HashMap rather than any
     * Map. The start uses the application context, not an activity.
     */
    public static void startCache(String page, HashMap<String, String> arguments) {
        Context context = Utils.getApp();
        // The engine must be in the cache before an intent names it.
        FlutterPluginAtoF.getEngine(context);
        // withCachedEngine puts the engine id in the intent's extras; setClass keeps those extras
        // and points the intent at this subclass.
        Intent intent = FlutterActivity.withCachedEngine(FlutterPluginAtoF.ENGINE_ID).build(context);
        intent.setClass(context, FlutterFirstActivity.class);
        intent.putExtra(EXTRA_PAGE, page);
        intent.putExtra(EXTRA_ARGUMENTS, arguments);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String page = getPage();
        // Home is never sent over the channel. Any other page is requested only after
        // super.onCreate has set up the cached engine.
        if (!PAGE_HOME.equals(page)) {
            FlutterPluginAtoF.getInstance().openPage(page, getArguments());
        }
    }

    public String getPage() {
        String page = getIntent().getStringExtra(EXTRA_PAGE);
        // A missing or empty extra both mean home.
        return TextUtils.isEmpty(page) ? PAGE_HOME : page;
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> getArguments() {
        Serializable args = getIntent().getSerializableExtra(EXTRA_ARGUMENTS);
        // A missing extra, or one that is not a Map, gives an empty map, never null. The values
        // are not checked to be strings.
        return args instanceof Map ? (Map<String, String>) args : new HashMap<>();
    }
}
