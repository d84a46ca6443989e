/*
 * After the Capacitor bridge starts, sets up the app's WebView to accept first- and third-party
 * cookies and keep DOM storage, hides zoom controls, scrollbars and overscroll, and gives the
 * status bar a white background with dark icons. Cookie acceptance is set again on each resume,
 * and cookies are flushed on destroy.
 */
package com.telrovio.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

/**
 * Android 入口 Activity
 */
public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Configuration comes after the superclass call, which builds the bridge whose WebView
        // configureCookies reads.
        super.onCreate(savedInstanceState);

        // 配置 WebView Cookie（含第三方 Cookie 支持）
        configureCookies();

        // 配置状态栏
        configureStatusBar();
    }

    private void configureCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        WebView webView = getBridge().getWebView();
        // Without a WebView, only the global accept flag is set.
        if (webView != null) {
            // 允许第三方 Cookie
            cookieManager.setAcceptThirdPartyCookies(webView, true);

            // WebView 设置
            WebSettings settings = webView.getSettings();
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);
            settings.setDomStorageEnabled(true);


            // 禁止过度滚动效果
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
        }
    }

    private void configureStatusBar() {
        // 状态栏背景设为白色
        getWindow().setStatusBarColor(Color.WHITE);

        // 设置状态栏文字为深色
        View decorView = getWindow().getDecorView();
        // Adds the light-status-bar bit to the current flags so other flags already set are kept.
        int flags = decorView.getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(flags);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 确保接受 Cookie
        CookieManager.getInstance().setAcceptCookie(true);
    }

    @Override
    public void onDestroy() {
        // 持久化 Cookie
        CookieManager.getInstance().flush();
        // The flush comes before the superclass teardown so in-memory cookies are written to
        // persistent storage first.
        super.onDestroy();
    }
}
