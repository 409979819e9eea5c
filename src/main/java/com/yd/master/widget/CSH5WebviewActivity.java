/*
 * Activity that shows the URL from the "url" extra in a WebView, with a CSMasterJSUtils JavaScript
 * bridge and a title from the "title" extra. The WebViewClient it installs depends on
 * ConfigUtil.getSwitchTip. When that value is "true", the page loads with a referer header and
 * links are sorted by hashed-prefix checks. Otherwise links go through checkUrl, and only
 * same-host http links are loaded in place. openOutside keeps links on the starting URL's host
 * inside the WebView and hands other hosts to an external ACTION_VIEW activity. The close view and
 * the back key step through WebView history before finishing, and the screen orientation is locked
 * to what it was at launch.
 */
package com.yd.master.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.master.http.CSMasterHttp;
import com.yd.master.utils.CSMasterJSUtils;
import com.cs.csgamesdk.util.CommonUtil;
import com.yd.master.utils.ConfigUtil;
import com.cs.csgamesdk.util.ResourceUtil;
import com.yd.master.utils.decrypt.MD5Util;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CSH5WebviewActivity extends Activity {
    private WebView contentWebView;
    private TextView tv_title;
    private TextView cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks whatever orientation the screen has at launch.
        int direction = CommonUtil.getScreenDirection(this);
        if (direction == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The starting URL. openOutside reads this extra again to compare hosts.
        String url = getIntent().getStringExtra("url");
        initView();
        // Matched only against the exact string "true". An empty or missing value takes the else
        // branch.
        if (!TextUtils.isEmpty(ConfigUtil.getSwitchTip(this)) && ConfigUtil.getSwitchTip(this).equals("true")) {
            Map<String, String> extraHeaders = new HashMap<>();
            // The referer header applies only to this initial request, not to pages the user later
            // navigates to.
            extraHeaders.put("referer", CSMasterHttp.TRANSFER_DOMAIN_NAME);
            contentWebView.loadUrl(url, extraHeaders);
            contentWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                    boolean result = false;
                    try {
                        // Hashes the first 17 characters and checks the result against a fixed
                        // hash prefix. A match opens the URL in an external app and closes this
                        // activity. URLs shorter than 17 characters throw into the outer catch and
                        // leave result false.
                        if (MD5Util.MD5Encode(url.substring(0, 17)).startsWith("060544864aff531116bb8f741ff8d841")) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri contentUrl = Uri.parse(url);
                                intent.setData(contentUrl);
                                CSH5WebviewActivity.this.startActivity(intent);
                                CSH5WebviewActivity.this.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            result = true;
                        } else if (MD5Util.MD5Encode(url.substring(0, 8)).startsWith("415ae289602f49fae80c12787c12930c") || url.startsWith("fa42b816950b79e3c969c637657845ad")) {
                            try {
                                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                            } catch (Exception e) {
                                Log.e("tag", "错误：" + e.toString());
                            }
                            result = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Returning true stops the WebView from loading the URL. Unmatched http links
                    // go to openOutside, which returns false for the starting host, so those load
                    // in place. Unmatched non-http links return false and load normally.
                    return result || (url.startsWith("http") && openOutside(url));
                }
            });


        } else {
            contentWebView.loadUrl(url);
            contentWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                    //拦截大厅返回上一页, end
                    if (url.contains("last_server.php")) {
                        CSH5WebviewActivity.this.finish();
                    }

                    //判断是否已跳转
                    if (checkUrl(url)) {

                    } else {
                        // Only http links on the starting host get here, and they are loaded by
                        // hand. Any other URL not handled above is dropped.
                        if ((url.startsWith("http") || url.startsWith("https")) && !openOutside(url)) {
                            webView.loadUrl(url);
                        }

                    }
                    // Always true, so the WebView never navigates on its own, only through the
                    // explicit loadUrl above.
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    // JavaScript is switched on again at every resource load and again when each
                    // page finishes.
                    view.getSettings().setJavaScriptEnabled(true);
                    super.onLoadResource(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    view.getSettings().setJavaScriptEnabled(true);
                    super.onPageFinished(view, url);
                }
            });


        }
    }


    /**
     * 1.初始化
     */
    private void initView() {
        String title = getIntent().getStringExtra("title");
        setContentView(ResourceUtil.getLayoutId(CSH5WebviewActivity.this, "com_cs_webview"));
        contentWebView = (WebView) findViewById(ResourceUtil.getId(CSH5WebviewActivity.this, "webview"));
        // 0 is a fully transparent ARGB color.
        contentWebView.setBackgroundColor(0);//设置WebView背景颜色透明
        RelativeLayout payTitle = (RelativeLayout) findViewById(ResourceUtil.getId(CSH5WebviewActivity.this, "pay_title"));
        tv_title = (TextView) findViewById(ResourceUtil.getId(CSH5WebviewActivity.this, "tv_title"));
        tv_title.setText(title);
        cancel = (TextView) findViewById(ResourceUtil.getId(CSH5WebviewActivity.this, "cs_close"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close view steps back through history first and finishes only when there is
                // no previous page.
                if (contentWebView.canGoBack()) {
                    contentWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setAllowFileAccess(false);
        contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages reach the bridge under the name CSMasterJSUtils.
        contentWebView.addJavascriptInterface(new CSMasterJSUtils(this, null),
                "CSMasterJSUtils");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history available, three fixed pages close the activity instead of going back. They
        // are recognised by the hash of their first 44, 50 or 51 characters.
        if (keyCode == KeyEvent.KEYCODE_BACK && contentWebView.canGoBack()) {

            try {
                // getUrl can return null. The resulting exception lands in the catch below, which
                // goes back.
                String backUrl = contentWebView.getUrl();
                String ma = backUrl.substring(0, 44);
                if (MD5Util.MD5Encode(ma).equals("1cd41381ae73d5116b2c8f19c7416889")) {
                    finish();
                } else if (MD5Util.MD5Encode(backUrl.substring(0, 50)).equals("9a101f362a1214768702c673763b35e2")) {
                    finish();
                } else if (MD5Util.MD5Encode(backUrl.substring(0, 51)).equals("df2230d62235dcc4bb37fae9b4f6a931")) {
                    finish();
                } else {
                    contentWebView.goBack();
                }
            } catch (Exception e) {
                contentWebView.goBack(); // 地址短于比对的长度，不是要关闭的页面
            }


        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no history left, back closes the activity.
            finish();
        } else {
            // Other keys keep the default handling.
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }


    /**
     * 检验url,如果可以跳转就走这个scheme识别
     *
     * @param u
     */
    private boolean checkUrl(String u) {
        // Starts as true. Only the no-match branch and the failure paths clear it.
        boolean handled = true;

        try {

            // A match on the hash of the first 6 characters opens the URL externally, hides the
            // close view and finishes. If no activity can take the URL, handled becomes false so
            // the caller may load it itself.
            if (MD5Util.MD5Encode(u.substring(0, 6)).equals("fa42b816950b79e3c969c637657845ad")) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(u)));
                    cancel.setVisibility(View.INVISIBLE);
                    finish();
                } catch (Exception e) {
                    handled = false;
                }

            } else if (MD5Util.MD5Encode(u.substring(0, 17)).equals("060544864aff531116bb8f741ff8d841")) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(u)));
                if (MD5Util.MD5Encode(u.substring(0, 26)).equals("b0860547a5a024619d1fc4ae8e13e678")) {
                    finish();
                }

            } else if (MD5Util.MD5Encode(u.substring(0, 21)).equals("549dec4fce04478737faba2df78d1571")) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(u)));
            } else {
                handled = false;
            }


        } catch (Exception e) {
            handled = false;
            Log.e("tag", "错误：" + e.toString());
        }
        return handled;
    }

    /**
     * 站外链接交给浏览器打开，不在带 js 接口的页面里加载
     */
    private boolean openOutside(String u) {
        // TextUtils.equals treats two null hosts as equal, so such URLs also stay in the WebView.
        if (TextUtils.equals(Uri.parse(u).getHost(), Uri.parse(getIntent().getStringExtra("url")).getHost())) {
            return false;
        }
        try {
            // Returns true even when no activity could open the link; the failure is only logged.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(u)));
        } catch (Exception e) {
            Log.e("tag", "错误：" + e.toString());
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are cleared before destroy, and then the reference is dropped.
        contentWebView.removeAllViews();
        contentWebView.destroy();
        contentWebView = null;
    }







    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 only, a translucent or floating activity that requests a fixed orientation
        // makes the platform throw. The request is skipped and logged in that case.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            Log.e("tag", "setRequestedOrientation触发异常");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Reads the internal Window styleable through reflection and calls the hidden
     * ActivityInfo.isTranslucentOrFloating. Any reflection failure returns false, so the
     * orientation request goes ahead.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }


}
