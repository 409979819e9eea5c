// Stand-in for com.tencent.smtt.sdk.WebChromeClient (X5 WebView): the X5 progress callback, called by WebView from the framework's.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
