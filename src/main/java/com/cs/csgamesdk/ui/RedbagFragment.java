/*
 * Hosts a WebView that loads the redbag URL taken from the launching intent, with JavaScript and
 * DOM storage on and a DownloadGame bridge exposed to the page. processLogic relies on
 * getExtraParams having stored mRedbagUrl, since it both loads that URL and compares link hosts
 * against it. Links to the same host stay in the WebView, and back presses walk its history before
 * the activity closes.
 */
package com.cs.csgamesdk.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cs.csgamesdk.ui.base.BaseActivity;
import com.cs.csgamesdk.ui.webview.CSDownloadGame;

/**
 * 悬浮窗红包页面，加载菜单下发的红包链接(redbagUrl)
 */
public class RedbagFragment extends BaseActivity {

    private WebView mWebView;
    private ImageView ivBackDialog;
    private String mRedbagUrl;

    @Override
    protected void getExtraParams() {
        mRedbagUrl = getIntent().getStringExtra("redbagUrl");
    }

    @Override
    protected void loadViewLayout() {
        setContentView("cs_redbag_fragment");
    }

    @Override
    protected void findViewById() {
        mWebView = (WebView) findViewById("redbag_webview");
        ivBackDialog = (ImageView) findViewById("iv_back_dialog");
    }

    @Override
    protected void setListener() {
        ivBackDialog.setOnClickListener(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void processLogic() {
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setUseWideViewPort(true);
        // Page script can call DownloadGame.getGameUrl(url) to hand an http or https link to the
        // system.
        mWebView.addJavascriptInterface(new CSDownloadGame(mContext), "DownloadGame");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //只在红包页的站点内跳转，别的站点不在这里打开
                String host = Uri.parse(url).getHost();
                // Returning false lets the WebView load the link itself, which happens only when
                // the link host equals the redbag page host. A link with no host, or with a
                // different host, returns true and is not opened anywhere.
                return host == null || !host.equals(Uri.parse(mRedbagUrl).getHost());
            }
        });
        mWebView.loadUrl(mRedbagUrl);
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener, so any click here closes
        // the page.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; only when it cannot go back does the
        // activity handle the key normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
