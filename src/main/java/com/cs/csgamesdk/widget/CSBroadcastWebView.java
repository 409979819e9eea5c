/*
 * Shows an announcement web page in a full activity: the page address and title come from the
 * launching Intent, and the title bar reads the title followed by 公告. Links open inside the
 * WebView, and Back steps through the page history before falling back to the activity's normal
 * handling. The back icon closes the activity. processLogic reads url, title, mWebView and mTitle,
 * so those fields must already be set when it runs.
 */
package com.cs.csgamesdk.widget;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.ui.base.BaseActivity;
import com.cs.csgamesdk.util.ResourceUtil;

/**
 * 公告详情页面
 */
public class CSBroadcastWebView extends BaseActivity {

    private WebView mWebView;
    private TextView mTitle;
    private ImageView ivBackDialog;
    private String url;
    private String title;

    @Override
    protected void getExtraParams() {
        // Null if the Intent has no "url" extra; this value is passed straight to loadUrl.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void loadViewLayout() {
        setContentView("cs_webview_broadcast");
    }

    @Override
    protected void findViewById() {
        mWebView = (WebView) findViewById("broadcast_webview");
        mTitle = (TextView) findViewById("tv_title");
        ivBackDialog = (ImageView) findViewById("iv_back_dialog");
    }

    @Override
    protected void setListener() {
        ivBackDialog.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void processLogic() {
        // The title extra is joined directly with the suffix 公告.
        mTitle.setText(title + "公告");
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        // Wide viewport lays the page out at its own viewport width, and overview mode then zooms
        // out so that width fits the screen.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // The id is looked up by name at runtime, which is why it is compared here rather than
        // through a switch on constant ids.
        if (v.getId() == ResourceUtil.getId(mContext, "iv_back_dialog")) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; only when the history is empty does the key reach the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
