/*
 * Notice dialog with a message, a back button and a customer-service link. Back dismisses this
 * dialog and opens CSForgetPassword for the same username. The service link starts CSAppealWebView
 * without closing the dialog. The dialog keeps the context and username from its constructor
 * because both handlers still need them after it is dismissed.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.widget.CSAppealWebView;

/**
 * 忘记密码：账号未绑定手机号时的提示框，可联系客服找回
 */
public class CSAccountNotBindMobileDialog extends BaseDialog {

    private Context mContext;
    private String mUsername;
    private String mMsg;
    private ImageView ivBackDialog;
    private TextView tv_msg, tv_custom_service;

    public CSAccountNotBindMobileDialog(Context context, String username, String msg) {
        // Passes 0.9f to BaseDialog, the same value CSUserAgreementDialog uses, whereas
        // CSRegisterSuccessDialog uses the one-argument constructor.
        super(context, 0.9f);
        this.mContext = context;
        this.mUsername = username;
        this.mMsg = msg;
    }

    @Override
    protected void findViewById() {
        ivBackDialog = (ImageView) findViewById("iv_back_dialog");
        tv_msg = (TextView) findViewById("tv_msg");
        tv_custom_service = (TextView) findViewById("tv_custom_service");
    }

    @Override
    protected void processLogic() {
        // A null or empty message leaves whatever text the layout defines, rather than clearing
        // it.
        if (!TextUtils.isEmpty(mMsg)) {
            tv_msg.setText(mMsg);
        }
    }

    @Override
    protected void setListener() {
        ivBackDialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog is dismissed before the next one is shown, so the two never appear
                // together. mContext stays valid for building the new dialog.
                dismiss();
                CSForgetPassword csForgetPassword = new CSForgetPassword(mContext, mUsername);
                csForgetPassword.show();
            }
        });
        tv_custom_service.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Uses an explicit class target built from mContext, so this dialog stays open
                // underneath the web screen.
                Intent intent = new Intent();
                intent.setClass(mContext, CSAppealWebView.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_account_not_bind_mobile");
    }
}
