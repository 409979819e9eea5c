/*
 * Hosts a full-screen payment web page in a WebView. onCreate locks the current orientation, wires
 * the back and cancel controls, and loads the "url" extra with a Referer header read from
 * preferences. It also exposes a CSPay object to page scripts as "Pay". Navigation then passes
 * through shouldOverrideUrlLoading, which closes the screen on a completion page, hands
 * payment-app schemes to other apps through ACTION_VIEW, and reloads http(s) links itself so each
 * one carries the same Referer. A result returned to onActivityResult becomes a success or failure
 * call on CSGameSDK.paycallback.
 */
package com.cs.csgamesdk.h5pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.csgamesdk.entity.PayResponse;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.Constant;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends Activity {
    /**
     * Assigned in onCreate and set to null in onDestroy; every other member that uses it relies on
     * running between those two points.
     */
    private WebView webView;
    /**
     * Target page taken from the launching Intent's "url" extra; it is null if the extra was not
     * supplied.
     */
    private String url;
    private Button btn;
    /**
     * Cancel bar, made visible only once navigation reaches the QR-code page matched in
     * shouldOverrideUrlLoading.
     */
    private RelativeLayout rlCancel;
    private TextView tvCancel;
    /**
     * Made visible just before a payment-app URL is handed to another app.
     */
    private RelativeLayout rlLayout;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("tag", "WebViewActivity onCreate");
        Log.e("tag", "跳转");
        // Locks the screen to the orientation the device is in now; any value other than portrait,
        // including an undefined one, is treated as landscape.
        int orientation = CommonUtil.getScreenDirection(this);
        if (orientation == Configuration.ORIENTATION_PORTRAIT){ //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{ //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Window features must be requested before setContentView, otherwise the platform throws;
        // the flags below hide the status and navigation bars.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE);
        // Layout and view ids are looked up by name at runtime through ResourceUtil.
        setContentView(ResourceUtil.getLayoutId ( this,"webview_layout"));
        rlCancel = (RelativeLayout) this.findViewById(ResourceUtil.getId(this, "rl_cancel"));
        tvCancel = (TextView) this.findViewById(ResourceUtil.getId(this, "tv_cancel"));
        rlLayout = (RelativeLayout) this.findViewById(ResourceUtil.getId ( this,"rl_layout"));
        ivBack = (ImageView) this.findViewById(ResourceUtil.getId(this, "iv_back"));
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //取消按钮点击事件
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) this.findViewById(ResourceUtil.getId(this,"webview"));
        // Fully transparent background (alpha 00), so whatever lies behind the WebView shows until
        // the page paints.
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        url = getIntent().getStringExtra("url");
        Log.e("tag", "获取加载url:" + url);
        // Must run after webView is found and before loadUrl, so that JavaScript is already on for
        // the first page.
        webviewSetting();
        // Reads the "yd_referer" preference through the static CSGameSDK.mContext, which must
        // already be set, and falls back to the built-in default.
        String cs_referer = SharedPreferenceUtil.getPreference(CSGameSDK.mContext, "yd_referer", "https://www.paysite.example").toString();
        Log.e("8 pay", "cs_referer:" + cs_referer);
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", cs_referer);
        // Link navigations after this first load pass through the client installed below.
        webView.loadUrl(url, extraHeaders);
        // Page scripts reach the CSPay object under the name "Pay"; it is given this activity and
        // the WebView.
        webView.addJavascriptInterface(new CSPay(WebViewActivity.this,webView),"Pay");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String purl) {
                boolean isShow = true;
                Log.e("tag", "拦截:" + purl);
                // finish() only schedules closing; the checks below still run, so an http(s)
                // completion URL is still loaded.
                if (purl.contains("last_server.php")){
                    Log.e("tag","支付完成");
                    WebViewActivity.this.finish();
                }
                // Reaching this QR-code page shows the cancel bar so the user can leave the
                // screen.
                if (purl.contains("https://myun.tenpay.com/mqq/pay/qrcode.html?")) {
                    rlCancel.setVisibility(View.VISIBLE);
                }
                if (purl.startsWith("alipays:") || purl.startsWith("alipay") || purl.startsWith("qq") || purl.startsWith("mqqapi:")) {
                    Log.e("tag", "处理url:" + purl);
                    rlLayout.setVisibility(View.VISIBLE);
                    try {
                        Log.e("tag", "有alipays");
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(purl)));
                    } catch (Exception e) {
                        Log.e("tag", "没有安装支付宝 :" + e.toString());
                        Toast.makeText(WebViewActivity.this, "请安装支付宝或选择扫码支付", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    finish();
                } else if (purl.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(purl));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (purl.startsWith("weixin://")) {
                            Log.e("xxx", "not found Weixin");
                            Toast.makeText(
                                    WebViewActivity.this,
                                    "请安装微信或选择扫码支付",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    finish();
                } else if (purl.startsWith("http")||purl.startsWith("https")) {
                    String cs_referer = SharedPreferenceUtil.getPreference(CSGameSDK.mContext, "yd_referer", "https://www.paysite.example").toString();
                    Map<String, String> extraHeaders = new HashMap<>();
                    Log.e("tag", "加载 cs_referer：" + cs_referer);
                    extraHeaders.put("Referer", cs_referer);
                    view.loadUrl(purl, extraHeaders);
                    isShow = true;
                }
                return isShow;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels on every certificate error, so a page with an invalid certificate does
                // not load.
                handler.cancel();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e ( "tag" , "加载出错了" );
            }
        });
    }

    /**
     * Enables JavaScript, which the "Pay" bridge needs before scripts can call it. Also lets
     * scripts open windows, allows file access, sets text to 95 percent and turns on built-in
     * zoom.
     */
    public void webviewSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setTextZoom(95);
        webSettings.setBuiltInZoomControls(true); // 显示放大缩小 controler
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("tag", "微信支付activity回调 requestCode:" + requestCode + " resultCode:" +resultCode );
        if (data != null){
            Log.e ( "tag" , " data:" + String.valueOf(data.getData()) );
        }
        if (data != null) {
            String respCode = data.getStringExtra("resultCode");
            if (!TextUtils.isEmpty (respCode) && respCode.equalsIgnoreCase("success")){
                PayResponse mPayResponse = new PayResponse ( );
                mPayResponse.setOrderId ( Constant.ORDERID );
                CSGameSDK.paycallback.onSuccess ( 1,mPayResponse );
            }else{
                CSGameSDK.paycallback.onFailure ( );
            }
            super.onActivityResult(requestCode, resultCode, data);
            this.finish ();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("tag", "WebViewActivity onDestroy");
        // Child views are removed before destroy; after this the field is null and must not be
        // used.
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("tag", "WebViewActivity onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("tag", "WebViewActivity onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("tag", "WebViewActivity onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("tag", "WebViewActivity onStop");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("tag", "WebViewActivity onResume");
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // Android 8.0 with a translucent or floating window: skip the orientation request
            Log.e ( "tag" , "setRequestedOrientation触发异常");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Uses reflection to call the platform's hidden ActivityInfo.isTranslucentOrFloating on this
     * window's styled attributes, read through the internal Window styleable. Any reflection
     * failure is printed and yields false, so the orientation request then goes ahead.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (Boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }
}
