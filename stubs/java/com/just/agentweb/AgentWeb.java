// Stands in for the AgentWeb web-view library (not served): puts an Android WebView into the given parent and loads the page in it.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    public enum SecurityType { STRICT_CHECK }

    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private android.webkit.WebChromeClient chromeClient;
    private android.webkit.WebViewClient viewClient;
    private WebView webView;
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    /**
     * Shows no progress bar, unlike AgentWeb's default indicator.
     */
    public AgentWeb useDefaultIndicator() {
        return this;
    }

    public AgentWeb setWebChromeClient(WebChromeClient client) {
        chromeClient = client;
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient client) {
        viewClient = client;
        return this;
    }

    /**
     * Arguments ignored: no error view replaces a failed page, unlike AgentWeb.
     */
    public AgentWeb setMainFrameErrorView(int layoutRes, int clickId) {
        return this;
    }

    public AgentWeb setSecurityType(SecurityType type) {
        return this;
    }

    /**
     * Ignored, so nothing asks before another app opens a page, unlike AgentWeb's ASK.
     */
    public AgentWeb setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
        return this;
    }

    public AgentWeb interceptUnkownUrl() {
        return this;
    }

    public AgentWeb createAgentWeb() {
        webView = new WebView(activity);
        if (viewClient != null) webView.setWebViewClient(viewClient);
        if (chromeClient != null) webView.setWebChromeClient(chromeClient);
        parent.addView(webView, layoutParams);
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            parent.removeView(webView);
            webView.destroy();
        }
    }
}
