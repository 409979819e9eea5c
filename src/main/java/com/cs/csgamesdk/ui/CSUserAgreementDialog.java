/*
 * Shows a titled WebView page with a close button. The type picks the title and the URL picks the
 * page. The close button only dismisses the dialog and nothing else is reported back.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;

/**
 * 用户协议(type=1)、隐私协议(type=2)查看框
 */
public class CSUserAgreementDialog extends BaseDialog {

    private TextView tv_title;
    private WebView wv_agreement;
    private ImageView iv_close_dialog;
    private String mUrl;
    private int mType;

    public CSUserAgreementDialog(Context context, String url, int type) {
        super(context, 0.9f);
        mUrl = url;
        mType = type;
    }

    @Override
    protected void findViewById() {
        tv_title = (TextView) findViewById("tv_title");
        wv_agreement = (WebView) findViewById("wv_agreement");
        iv_close_dialog = (ImageView) findViewById("iv_close_dialog");
    }

    @Override
    protected void processLogic() {
        // Only type 1 gives the user-agreement title; any other value, such as 2 or 0, shows the
        // privacy title.
        tv_title.setText(mType == 1 ? "用户协议" : "隐私协议");
        // JavaScript is switched on before loading so that script-driven agreement pages render.
        wv_agreement.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        wv_agreement.setWebViewClient(new WebViewClient());
        wv_agreement.loadUrl(mUrl);
    }

    @Override
    protected void setListener() {
        iv_close_dialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_user_agreement_dialog");
    }
}
