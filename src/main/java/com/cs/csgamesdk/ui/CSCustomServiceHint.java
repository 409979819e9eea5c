/*
 * Shows a small prompt that offers customer service, with CSLogin as the way back. Cancel and the
 * Back key each close the prompt and open a new CSLogin. The service option opens CSAppealWebView
 * on top without closing the prompt.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.widget.CSAppealWebView;

public class CSCustomServiceHint extends BaseDialog {

    private TextView tv_cancel, tv_custom_service;
    private Context mContext;

    public CSCustomServiceHint(Context mContext) {
        super(mContext, 0.6f);
        this.mContext = mContext;
    }

    @Override
    protected void findViewById() {
        tv_cancel = (TextView) findViewById("tv_cancel");
        tv_custom_service = (TextView) findViewById("tv_custom_service");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        tv_cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
                CSLogin csLogin = new CSLogin(mContext);
                csLogin.show();
            }
        });

        tv_custom_service.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The hint is not dismissed, so it is still showing when the user leaves the web
                // page.
                Intent intent = new Intent();
                intent.setClass(mContext, CSAppealWebView.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_custom_service_hint");
    }

    /**
     * 重写KeyDown事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the Back key's ACTION_DOWN the dialog is closed and a new CSLogin is shown.
        // super.onKeyDown is still called for every key, and its result is returned.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismiss();
                    CSLogin csLogin = new CSLogin(mContext);
                    csLogin.show();
                }
        }
        return super.onKeyDown(keyCode, event);
    }
}
