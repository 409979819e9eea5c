/*
 * Activity screen that inflates cs_account_copy_success by name and closes itself when btn_confirm
 * is tapped. It reads no extras and runs no other logic. The activity itself is the click
 * listener, so any view registered with it will also finish the screen.
 */
package com.cs.csgamesdk.ui;

import android.view.View;
import android.widget.Button;

import com.cs.csgamesdk.ui.base.BaseActivity;

/**
 * 账号找回：复制账号成功的提示页面
 */
public class CSAccountCopySuccess extends BaseActivity {

    private Button btn_confirm;

    @Override
    protected void getExtraParams() {
    }

    @Override
    protected void loadViewLayout() {
        setContentView("cs_account_copy_success");
    }

    @Override
    protected void findViewById() {
        btn_confirm = (Button) findViewById("btn_confirm");
    }

    @Override
    protected void setListener() {
        btn_confirm.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
