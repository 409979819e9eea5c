/*
 * Shows a download prompt for one URL. Confirming closes the prompt and passes the URL to a new
 * CSDownloadGame built on the stored context; cancelling only closes it. processLogic wires both
 * buttons, so it depends on findViewById having bound them first.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.webview.CSDownloadGame;

/**
 * @ClassName: CSDownloadTipDialog
 * @Description: 下载提示框
 */

public class CSDownloadTipDialog extends BaseDialog {

    private TextView tv_download;
    private TextView tv_download_cannel;
    /**
     * Kept unchanged and passed to CSDownloadGame.getGameUrl only when the user confirms.
     */
    private String mUrl;
    private Context context;




    public CSDownloadTipDialog(Context context, String url) {
        super(context, 0.9f);
        mUrl=url;
        this.context=context;
    }

    @Override
    protected void findViewById() {
        tv_download = (TextView) findViewById("tv_download");
        tv_download_cannel = (TextView)findViewById("tv_download_cannel");

    }

    @Override
    protected void processLogic() {
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The prompt is closed before the download object is created. Each confirm click
                // builds a fresh CSDownloadGame.
                dismiss();
                CSDownloadGame downloadGame = new CSDownloadGame(context);
                downloadGame.getGameUrl(mUrl);
            }
        });
        tv_download_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadLayout() {
        setContentView("redbag_download_tip");
    }



}
