/*
 * Gives float-window web pages a closeWebview call that dismisses the hosting dialog and reopens
 * the float view.
 */
package com.cs.csgamesdk.ui.webview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.cs.csgamesdk.util.DialogShowUtils;

/**
 * 浮窗网页调用的SDK方法
 */
public class CSGameSDKAndroidJS {
    private Context mContext;
    private Dialog mDialog;
    /**
     * Bound to the main looper because JavaScript bridge methods run on a WebView background
     * thread, while dismissing and showing views must happen on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public CSGameSDKAndroidJS(Context context, Dialog dialog) {
        mContext = context;
        mDialog = dialog;
    }

    /**
     * 关闭网页，回到悬浮窗
     */
    @JavascriptInterface
    public void closeWebview() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dismisses before showing the float view, the same order the back arrow in
                // CSUserSetting uses.
                mDialog.dismiss();
                DialogShowUtils.showFloatView(mContext);
            }
        });
    }
}
