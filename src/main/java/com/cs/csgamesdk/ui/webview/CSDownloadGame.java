/*
 * Serves as a JavaScript bridge for WebView pages: getGameUrl hands an http or https link to the
 * system with an ACTION_VIEW intent.
 */
package com.cs.csgamesdk.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

/**
 * 网页中下载游戏，交给系统下载
 */
public class CSDownloadGame {
    private Context mContext;

    public CSDownloadGame(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void getGameUrl(String url) {
        Log.e("tag", "下载游戏：" + url);
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) { //只把 http/https 的下载地址交给系统
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is set so that the intent can be started from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
