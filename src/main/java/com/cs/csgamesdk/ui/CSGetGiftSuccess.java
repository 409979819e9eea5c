/*
 * Float dialog shown after a gift is obtained; it displays the gift serial number and lets the
 * user copy it. The flag picks the hint line: "mobile" and "realname" each set their own success
 * text, and any other value leaves the layout's default hint. The back arrow closes the dialog and
 * restores the floating view, while copying only cancels it.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.ui.base.BaseFloatDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.DialogShowUtils;

public class CSGetGiftSuccess extends BaseFloatDialog {

    private TextView cs_tv_gift_serialNo,tv_hint;

    private ImageView iv_back_dialog;

    private Context mContext;

    private String mSerialNo,mFlag;

    private Button btn_mobile_login_step1;

    public CSGetGiftSuccess(Context context,String serialNo,String flag)
    {
        super(context);
        this.mContext = context;
        this.mSerialNo = serialNo;
        this.mFlag = flag;
    }

    @Override
    protected void findViewById()
    {
        cs_tv_gift_serialNo = (TextView) findViewById("cs_tv_gift_serialNo");
        iv_back_dialog = (ImageView) findViewById("iv_back_dialog");
        btn_mobile_login_step1 = (Button) findViewById("btn_mobile_login_step1");
        tv_hint = (TextView) findViewById("tv_hint");
    }

    @Override
    protected void processLogic()
    {
        cs_tv_gift_serialNo.setText(mSerialNo);
        // Calling equals on the literal lets a null flag fall through both branches without error.
        if("mobile".equals(mFlag)){
            tv_hint.setText("手机验证成功，礼包为您奉上！");
        }else if ("realname".equals(mFlag)){
            tv_hint.setText("实名验证成功，礼包为您奉上！");
        }
    }

    @Override
    protected void setListener()
    {
        iv_back_dialog.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                // Dismisses first, then brings back the floating view so the user is not left with
                // neither on screen.
                dismiss();
                DialogShowUtils.showFloatView(mContext);
            }
        });

        btn_mobile_login_step1.setOnClickListener(new OnSingleClickListener(){

            @Override
            public void onSingleClick(View v) {
                // Copies the raw serial so it can be pasted in the game, shows a confirmation and
                // then cancels this dialog.
                DevicesUtil.copyTextToClipboard(getContext(),mSerialNo);
                CommonUtil.showMessage(mContext, "复制成功，请前往游戏内领取");
                cancel();
            }
        });

    }

    @Override
    protected void loadLayout()
    {
        setContentView("cs_get_gift_success");
    }
}
