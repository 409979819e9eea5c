/*
 * Shows a web page in a floating dialog whose header text and extras depend on the numeric type
 * passed in with the URL. processLogic picks the title, configures the WebView, exposes two
 * JavaScript bridges and loads the URL. For type 4 it also adds a customer-service message icon
 * with an unread badge. Link navigation is limited to the starting page's host and the
 * service-message host. Leaving by the back arrow or the Home key destroys the WebView and brings
 * the floating entry view back, and onStop destroys it as well.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.csgamesdk.http.HttpUtil;
import com.cs.csgamesdk.listener.HomeKeyListener;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseFloatDialog;
import com.cs.csgamesdk.ui.view.CircleImageView;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.ui.webview.CSDownloadGame;
import com.cs.csgamesdk.ui.webview.CSGameSDKAndroidJS;
import com.cs.csgamesdk.util.BitmapUtil;
import com.cs.csgamesdk.util.DialogShowUtils;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class CSFloatWebview extends BaseFloatDialog {

    private Context mContext;
    private WebView cs_float_webview;

    private ImageView iv_back_dialog;
    private String mURL;
    private HomeKeyListener homeKeyListener;
    private TextView cs_title_float_webview;
    private FrameLayout fl_service;
    private CircleImageView circleImageView;
    private TextView tvServiceMsgTip;
    private RelativeLayout relativeLayout;
    /**
     * Page type chosen by the caller. Values 4 to 13 each set a title except 9, which hides the
     * header, and any other value keeps the layout's default header.
     */
    private int mType;

    public CSFloatWebview(Context context, String url, int type) {
        super(context);
        this.mContext = context;
        this.mURL = url;
        this.mType = type;
    }

    @Override
    protected void findViewById() {
        relativeLayout = (RelativeLayout) findViewById("relativeLayout1");
        cs_float_webview = (WebView) findViewById("cs_float_webview");
        iv_back_dialog = (ImageView) findViewById("iv_back_dialog");
        cs_title_float_webview = (TextView) findViewById("cs_title_float_webview");
        fl_service = (FrameLayout) findViewById("fl_service_msg");
        circleImageView = (CircleImageView) findViewById("iv_service_icon");
        tvServiceMsgTip = (TextView) findViewById("tv_service_msg_tip");
    }

    @Override
    protected void processLogic() {
        // Type 4 is the VIP service page. Its icon, badge and avatar come from preferences written
        // elsewhere.
        if (mType == 4) {
            cs_title_float_webview.setText("VIP美女客服");
            //当前页面不是客服消息页时显示客服消息图标
            if (!mURL.contains("http://vip.sdk-host.example/h5/vip_kefu_message.php")) {
                fl_service.setVisibility(View.VISIBLE);
            }
            //如果当前还有未读的消息数量显示消息角标
            if (!(SharedPreferenceUtil.getPreference(mContext, "service_msg_count", "0").equals("0"))) {
                tvServiceMsgTip.setVisibility(View.VISIBLE);
                tvServiceMsgTip.setText((String) SharedPreferenceUtil.getPreference(mContext, "service_msg_count", "0"));
            }
            if (!TextUtils.isEmpty((String) SharedPreferenceUtil.getPreference(mContext, "service_icon", ""))) {
                BitmapUtil.setNetworkBitmap((String) SharedPreferenceUtil.getPreference(mContext, "service_icon", ""), circleImageView);
            }

            //客服消息点击事件
            circleImageView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Tapping the icon loads the message page in this same WebView, with username,
                    // game id and server id appended as query parameters and the role fields left
                    // empty. The icon is then hidden, since the view is now on that page.
                    Map<String, Object> parmas = new HashMap<>();
                    parmas.put("username", SharedPreferenceUtil.getPreference(mContext, "user", ""));
                    parmas.put("game_id", CSGameSDK.mGameParams.getGameId());
                    parmas.put("sid", CSGameSDK.mGameParams.getDeveloperServer());
                    parmas.put("role_name", "");
                    parmas.put("role_id", "");
                    parmas.put("role_level", "");
                    String url = HttpUtil.addParamToUrl("https://vip.sdk-host.example/h5/vip_kefu_message.php", parmas);
                    cs_float_webview.loadUrl(url);
                    fl_service.setVisibility(View.GONE);
                }
            });
        } else if (mType == 5) {
            cs_title_float_webview.setText("热门游戏推荐");
        } else if (mType == 6) {
            cs_title_float_webview.setText("最新公告");
        } else if (mType == 7) {
            cs_title_float_webview.setText("活动");
        } else if (mType == 8) {
            cs_title_float_webview.setText("系统信息");
        } else if (mType == 9) {
            relativeLayout.setVisibility(View.GONE);
        } else if (mType == 10) {
            cs_title_float_webview.setText("我的游戏");
        } else if (mType == 11) {
            cs_title_float_webview.setText("活动");
        } else if (mType == 12) {
            cs_title_float_webview.setText("官网");
        } else if (mType == 13) {
            cs_title_float_webview.setText("vip会员礼包");
        }


        // JavaScript must stay enabled for pages to reach the bridges added below. File access is
        // off, so pages do not read local files.
        WebSettings settings = cs_float_webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(false);//网页不读本地文件
        settings.setSavePassword(false);
        settings.setSupportZoom(true);//支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);//打开页面时，自适应屏幕

        // Pages shown here can call CSGameSDKAndroidJS, which receives this dialog, and
        // DownloadGame. This includes pages reached on either allowed host.
        cs_float_webview.addJavascriptInterface(new CSGameSDKAndroidJS(mContext, this), "CSGameSDKAndroidJS");
        cs_float_webview.addJavascriptInterface(new CSDownloadGame(mContext), "DownloadGame");
        cs_float_webview.setVerticalScrollBarEnabled(true);
        cs_float_webview.setHorizontalScrollBarEnabled(true);
        cs_float_webview.loadUrl(mURL);
        Log.e("tag","链接====："+mURL);
        // Returning true keeps the WebView from opening the link. That happens for a URL with no
        // host, or one whose host differs from both the starting URL's host and the
        // service-message host. For example, starting on host A, a link to host B does nothing,
        // while a link on host A gets the default handling.
        cs_float_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.e("tag","加载链接："+url);
                //只在本页和客服消息页的站点内跳转，别的站点不在这里打开
                String host = Uri.parse(url).getHost();
                if (host == null || !(host.equals(Uri.parse(mURL).getHost()) || host.equals("vip.sdk-host.example"))) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // The remaining overrides only call super, so SSL errors and page events get the
                // library's default handling.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }


            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }


        });

        // homeKeyListener is created only here, yet onStart and onStop use it, so processLogic has
        // to have run before the dialog starts.
        homeKeyListener = new HomeKeyListener(mContext);
        homeKeyListener.setOnHomeKeyPressListener(new HomeKeyListener.OnHomeKeyPressListener() {
            @Override
            public void onHomeKeyPress() {
                // On Home the WebView is destroyed before dismiss, and then the floating entry
                // view is shown again.
                cs_float_webview.destroy();
                dismiss();
                DialogShowUtils.showFloatView(mContext);
            }
        });
    }

    @Override
    protected void setListener() {
        iv_back_dialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                DialogShowUtils.showFloatView(mContext);
                // Timers are resumed before the WebView is destroyed so they do not stay paused
                // once this dialog is gone.
                cs_float_webview.resumeTimers();
                cs_float_webview.destroy();
            }
        });
    }

    @Override
    protected void onStart() {
        // The Home key listener is active only while the dialog is started. This start is paired
        // with the stop in onStop.
        homeKeyListener.start();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("tag","onStop");

        homeKeyListener.stop();
        // The WebView is destroyed on every stop, so it cannot be reused after the dialog is
        // hidden.
        cs_float_webview.resumeTimers();
        cs_float_webview.destroy();
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_float_webview");
    }

}
