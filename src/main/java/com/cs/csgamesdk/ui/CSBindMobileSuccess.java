/*
 * Bind-success screen shown after phone verification; both the back icon and the main button
 * dismiss it and reopen the float view, and processLogic does nothing.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cs.csgamesdk.ui.base.BaseFloatDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.DialogShowUtils;

/**
 * @Description:浮点->绑定手机号第二步(绑定成功)弹出框
 */
public class CSBindMobileSuccess extends BaseFloatDialog {

    private ImageView iv_back_dialog;
    private Button btn_mobile_login_step1;
    private Context mContext;

    public CSBindMobileSuccess(Context context) {
        super(context);
        mContext = context;
    }
    @Override
    protected void findViewById() {
        iv_back_dialog = (ImageView) findViewById("iv_back_dialog");
        // The layout's btn_mobile_login_step1 serves as the confirm button, and its click behaves
        // exactly like the back icon.
        btn_mobile_login_step1 = (Button) findViewById("btn_mobile_login_step1");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        iv_back_dialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                DialogShowUtils.showFloatView(mContext);
            }
        });
        btn_mobile_login_step1.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                DialogShowUtils.showFloatView(mContext);
            }
        });

    }

    @Override
    protected void loadLayout() {
        setContentView("cs_bind_mobile_success");
    }

}
