/*
 * Stand-in: stands in for AgentWeb (com.just.agentweb.AgentWeb), a builder that puts a WebView into
 * a given parent. Only the chain the app calls: with(activity) .setAgentWebParent(parent, params)
 * .useDefaultIndicator(color) .setWebChromeClient(client) .createAgentWeb() .ready() .go(url).
 * The WebView fills a frame added to the parent, runs JavaScript, uses the given chrome client and
 * loads the URL; a thin bar in the indicator colour shows while a page loads.
 */
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class AgentWeb {

    /** The WebView this AgentWeb shows. */
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams params;
        int indicatorColor;
        WebChromeClient chromeClient;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return new IndicatorBuilder(this);
        }
    }

    public static class IndicatorBuilder {
        private final AgentBuilder builder;

        IndicatorBuilder(AgentBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder useDefaultIndicator(int color) {
            builder.indicatorColor = color;
            return new CommonBuilder(builder);
        }
    }

    public static class CommonBuilder {
        private final AgentBuilder builder;

        CommonBuilder(AgentBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            builder.chromeClient = client;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(builder);
        }
    }

    public static class PreAgentWeb {
        private final AgentBuilder builder;
        private WebView webView;

        PreAgentWeb(AgentBuilder builder) {
            this.builder = builder;
        }

        /** Builds the WebView and puts it into the parent. */
        public PreAgentWeb ready() {
            if (webView != null) {
                return this;
            }
            Activity activity = builder.activity;
            FrameLayout frame = new FrameLayout(activity);
            webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));

            View indicator = new View(activity);
            indicator.setBackgroundColor(builder.indicatorColor);
            indicator.setVisibility(View.GONE);
            int height = Math.max(1, (int) (3 * activity.getResources().getDisplayMetrics().density));
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, height));

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    indicator.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    indicator.setVisibility(View.GONE);
                }
            });
            if (builder.chromeClient != null) {
                webView.setWebChromeClient(builder.chromeClient);
            }
            if (builder.params != null) {
                builder.parent.addView(frame, builder.params);
            } else {
                builder.parent.addView(frame);
            }
            return this;
        }

        /** Loads the URL (building the WebView first if ready was not called). */
        public AgentWeb go(String url) {
            ready();
            if (url != null) {
                webView.loadUrl(url);
            }
            return new AgentWeb(webView);
        }
    }
}
