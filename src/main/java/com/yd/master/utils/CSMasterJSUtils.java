/*
 * Lets web pages in a WebView call native code. Pages call closeWebView to close whatever is
 * hosting them and saveAccount to store the account they just logged in with. The activity and
 * optional dialog passed to the constructor decide what closing means.
 */
package com.yd.master.utils;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页(登录/支付页)调用的 js 接口，注入名 CSMasterJSUtils
 */
public class CSMasterJSUtils {
    private Activity activity;
    private Dialog dialog;

    public CSMasterJSUtils(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * 关闭网页：弹窗中关闭弹窗，页面中关闭页面
     */
    @JavascriptInterface
    public void closeWebView() {
        // JavascriptInterface methods run on a WebView background thread, so the dismiss or finish
        // is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null dialog means the page lives directly in the activity, so the whole
                // activity is finished.
                if (dialog != null) {
                    dialog.dismiss();
                } else {
                    activity.finish();
                }
            }
        });
    }

    /**
     * 保存网页登录的账号 {"username":"","password":""}，下次打开登录页时回填
     */
    @JavascriptInterface
    public void saveAccount(String account) {
        try {
            DataUtils.saveSwlAccountInfo(activity, new JSONObject(account));
        } catch (JSONException e) {
            // Malformed JSON is only logged. Nothing is saved, and the page gets no error back.
            LogUtil.e("账号格式错误:" + account);
        }
    }
}
