/*
 * Shows a web page in a dialog under a black title bar with a fixed privacy-policy title and a
 * cancel label that dismisses it. The layout and views are looked up by resource name through
 * ResourceUtil. processLogic uses the webView that findViewById assigns, so findViewById must run
 * before it. The URL given to the constructor is the page that gets loaded.
 */
package utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.csgamesdk.util.ResourceUtil;
import com.yd.master.widget.BaseDialog;

public class YYActivePageDialog extends BaseDialog {

    private Context mContext;
    private WebView webView;
    private RelativeLayout relativeLayout;
    private TextView tv_cancle, tv_title;
    private String activeUrl;

    public YYActivePageDialog(Context context, String activeUrl) {
        super(context, true);
        mContext = context;
        this.activeUrl = activeUrl;
    }

    @Override
    protected void findViewById() {
        // The layout set in loadLayout must contain views with these four names, or these casts
        // and later calls fail.
        webView = (WebView) findViewById(ResourceUtil.getId(mContext, "webview"));
        relativeLayout = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "pay_title"));
        tv_cancle = (TextView) findViewById(ResourceUtil.getId(mContext, "cs_close"));
        tv_title = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_title"));

        relativeLayout.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);
        tv_cancle.setVisibility(View.VISIBLE);
        // The labels are fixed and do not depend on the URL that is loaded.
        tv_cancle.setText("取消");
        tv_title.setText("隐私政策");
        relativeLayout.setBackgroundColor(Color.BLACK);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void processLogic() {
        // Zoom, wide viewport and overview mode fit a page built for a wider screen into the
        // dialog.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setHorizontalScrollBarEnabled(false);
        // The client is attached after loading starts; links opened later still go through it.
        webView.loadUrl(activeUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default result keeps link navigation inside this WebView instead
                // of handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadLayout() {
        // The layout ID is looked up by name at runtime, so the layout must be present in the
        // app's resources under that name.
        setContentView(ResourceUtil.getLayoutId(mContext, "com_cs_webview"));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
