/*
 * Shows a login announcement: a title, an HTML body rendered in a WebView, and an optional button
 * that opens the full page in CSBroadcastWebView. The first constructor takes the title, url and
 * body (ext4). The second leaves url null and sets title and body to empty strings, so the button
 * is hidden and an empty body is rendered. findViewById fills in the title and the button state,
 * processLogic configures the WebView and loads ext4, and setListener wires up close and the
 * button.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.widget.CSBroadcastWebView;

/**
 * 登录公告详情
 */
public class CSBulletinDialog extends BaseDialog {


    private TextView mTitle, mBulletin;
    private Button mClick;
    private ImageView mClose;

    private WebView webView;
    private String ext4;
    private String url;
    private String title;

    public CSBulletinDialog(Context context, String title, String url, String ext4) {
        // 1.0F is passed to BaseDialog unchanged; the second constructor passes a matchParent flag
        // instead.
        super(context, 1.0F);

        this.ext4 = ext4;
        this.url = url;
        this.title = title;
    }

    public CSBulletinDialog(Context context, boolean matchParent) {
        super(context, matchParent);
        this.ext4 = "";
        this.title = "";
    }

    @Override
    protected void findViewById() {
        mTitle = (TextView) findViewById("txt_bulletin_title");
        mBulletin = (TextView) findViewById("txt_bulletin");
        mClick = (Button) findViewById("btn_click");
        mClose = (ImageView) findViewById("cs_bulletin_close");
        webView = (WebView) findViewById("wb_notice");
        // For example, a title of "活动" is shown as "活动公告"; an empty title shows just "公告".
        mTitle.setText(title + "公告");
        L.e("ext4", ext4);
        // INVISIBLE hides the button but keeps its space in the layout, so the layout does not
        // shift when url is null.
        if (url != null) {
            mClick.setVisibility(View.VISIBLE);
        } else {
            mClick.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void processLogic() {

        final WebSettings webSettings = webView.getSettings();
        //设置目前web有的基础属性
        webSettings.setJavaScriptEnabled(true);// 是否允许执行js，默认为false
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(true);//设置是否支持缩放
        webSettings.setDomStorageEnabled(true);//是否启用Dom存储API,默认为false

        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //设置H5缓存机制
        webSettings.setAllowFileAccess(true); // 允许访问本地文件
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true); //支持多窗口

        webSettings.setBlockNetworkImage(false);//设置直接加载网络图片
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        L.e("url", url);
        Log.e("tag", "返回html:" + ext4);
        // A body containing "img" (case-sensitive) is loaded as it is. Anything else is wrapped:
        // "Hello" becomes the 6px-padding style followed by a white div with 45px text holding
        // "Hello". With a null base URL, relative links in the body have nothing to resolve
        // against.
        if (ext4.contains("img")) {

            webView.loadDataWithBaseURL(null, ext4, "text/html", "UTF-8", null);
        } else {
            Log.e("tag", "样式：" + ext4);
            String html = "<style>body{margin:0; padding:6px;}</style> ";
            html += "<div style=\"background:#ffffff; font-size: 45px;\">" + ext4 + "</div>";
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }

    }


    @Override
    protected void setListener() {
        mClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        mClick.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The same null check that sets visibility guards the click. The extras carry the
                // url, title and body this dialog was built with.
                if (url != null) {
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    intent.putExtra("data", ext4);
                    intent.setClass(getContext(), CSBroadcastWebView.class);
                    getContext().startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_dialog_bulletin");
    }


}
