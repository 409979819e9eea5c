/*
 * Dialog that only inflates cs_register_success_dialog. It finds no views, sets no listeners and
 * runs no logic, and it uses the one-argument BaseDialog constructor.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;

import com.cs.csgamesdk.ui.base.BaseDialog;

/**
 * 注册成功提示框，显示后自动登录
 */
public class CSRegisterSuccessDialog extends BaseDialog {

    public CSRegisterSuccessDialog(Context context) {
        super(context);
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_register_success_dialog");
    }
}
