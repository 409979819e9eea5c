// Stand-in for com.tencent.smtt.sdk.WebSettings (X5 WebView): hands each setting on to the framework WebView's settings.
package com.tencent.smtt.sdk;

public class WebSettings {

    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    /**
     * X5 also defines NORMAL and SINGLE_COLUMN; only NARROW_COLUMNS exists here, mapped by name
     * onto the framework's enum.
     */
    public enum LayoutAlgorithm {
        NARROW_COLUMNS
    }

    private final android.webkit.WebSettings mSettings;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    public void setLoadWithOverviewMode(boolean flag) {
        mSettings.setLoadWithOverviewMode(flag);
    }

    public void setSupportZoom(boolean flag) {
        mSettings.setSupportZoom(flag);
    }

    public void setBuiltInZoomControls(boolean flag) {
        mSettings.setBuiltInZoomControls(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    public void setDatabaseEnabled(boolean flag) {
        mSettings.setDatabaseEnabled(flag);
    }

    public void setAppCacheEnabled(boolean flag) {
        mSettings.setAppCacheEnabled(flag);
    }

    public void setSavePassword(boolean flag) {
        mSettings.setSavePassword(flag);
    }

    public void setCacheMode(int mode) {
        mSettings.setCacheMode(mode);
    }

    public void setAllowFileAccess(boolean flag) {
        mSettings.setAllowFileAccess(flag);
    }

    public void setUseWideViewPort(boolean flag) {
        mSettings.setUseWideViewPort(flag);
    }

    public void setSupportMultipleWindows(boolean flag) {
        mSettings.setSupportMultipleWindows(flag);
    }

    public void setBlockNetworkImage(boolean flag) {
        mSettings.setBlockNetworkImage(flag);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        mSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }
}
