/*
 * Login dialog at scale 1 that hosts a login page in a WebView. processLogic builds the page URL
 * from the transfer domain, game app id, device IMEI and current time. It then enables JavaScript,
 * binds the CSMasterJSUtils bridge to this dialog and loads the page. When a saved account exists,
 * each finished page load pushes that account into the page through GetUserInfo. A soft-keyboard
 * listener tells the page to run closeKeyboard when the keyboard hides. The context is cast to
 * Activity for the bridge and the keyboard listener, so it must be one.
 */
package com.yd.master.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yd.master.http.CSMasterHttp;
import com.yd.master.utils.CSMasterJSUtils;
import com.yd.master.utils.ConfigUtil;
import com.yd.master.utils.DataUtils;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.ResourceUtil;
import com.yd.master.utils.SharedPreferenceUtil;
import com.yd.master.utils.SoftKeyBoardListener;

/**
 * 浮窗登录
 */

public class CSMasterLoginDialog extends BaseDialog {
    /**
     * Set after super(), which works because the hooks that read it run later in onCreate.
     */
    private Context mContext;
    private WebView contentWebView;
    private String userInfo;
    private String ysdkUserInfo;

    public CSMasterLoginDialog(Context context) {
        super(context, 1f);
        this.mContext = context;
    }



    @Override
    protected void findViewById() {
        contentWebView = (WebView) findViewById(ResourceUtil.getId(mContext, "webview"));
    }

    @Override
    protected void processLogic() {

        // The current time in milliseconds is appended, so each opening requests a distinct URL.
        String url = CSMasterHttp.TRANSFER_DOMAIN_NAME + "/assets/login.html?gid=" + ConfigUtil.getAppgameAppId(mContext) +
                "&sy=1&device_imei=" + DevicesUtil.getIMEI(mContext)+"&qlogin=1&time="+System.currentTimeMillis();
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setAllowFileAccess(false);
        contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        contentWebView.addJavascriptInterface(new CSMasterJSUtils((Activity)mContext, this),
                "CSMasterJSUtils");
        contentWebView.loadUrl(url);
        // Read once, when the dialog is created. The empty default means no saved account, and
        // then GetUserInfo is never injected.
        ysdkUserInfo = (String) SharedPreferenceUtil.getPreference(mContext, "cs_swl_account", "");
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Default handling returns false, so the WebView loads every link itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (!TextUtils.isEmpty(ysdkUserInfo)) {
                    Log.e("tag", "onPageFinished====用户信息====：");
                    try {
                        // Runs after every page finish, not just the first. The second argument is
                        // always an empty string.
                        contentWebView.loadUrl("javascript:GetUserInfo('" + DataUtils.getSwlAccountInfo(mContext) + "','')");
                        Log.e("tag", "----===：已传入保存的账号");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }



        });
        // The listener is registered on the host Activity, not on this dialog's window.
        SoftKeyBoardListener.setListener((Activity) mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //键盘显示
            }

            @Override
            public void keyBoardHide(int height) {
                Log.e("tag","键盘收起");
                //键盘隐藏
                contentWebView.loadUrl("javascript:closeKeyboard()");
            }
        });
    }

    @Override
    protected void setListener() {


    }

    @Override
    protected void loadLayout() {
        setContentView(ResourceUtil.getLayoutId(mContext, "com_cs_login"));
    }


    @Override
    public void onClick(View v){

    }

}
