/*
 * Shows a payment notice with caller-supplied text, offering either real-name certification or an
 * acknowledgement of a limit. The int constructor's type decides the button area: 0 shows the row
 * with the certification button, 1 shows the single limit button. The callback constructor leaves
 * the type at its default 0. The main tip button calls the callback's onCertify before closing
 * when the text contains 元.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.csgamesdk.sdk.CSTipCallback;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;

public class CSPayRealNameTips extends BaseDialog {

    private Context mContext;
    private TextView txt_pay_tip;
    private String payTip;
    private int isRealName;  //判断是否实名认证
    private Button btn_pay_tip;
    private Button btn_pay_limit;
    private Button btn_go_realname;
    private LinearLayout ll_pay_btn_tip;
    private CSTipCallback csTipCallback;
    public CSPayRealNameTips(Context context, String tip,int type) {
        super(context, 0.9F);
        mContext  = context;
        payTip = tip;
        isRealName  =type;
    }
    public CSPayRealNameTips(Context context, String tip, CSTipCallback callback) {
        super(context, 0.9F);
        mContext  = context;
        payTip = tip;
        csTipCallback = callback;
    }
    @Override
    protected void findViewById() {
        btn_pay_tip = (Button) findViewById("btn_pay_tip");
        txt_pay_tip = (TextView) findViewById("txt_pay_tip");
        btn_pay_limit = (Button) findViewById("btn_pay_limit");
        btn_go_realname = (Button) findViewById("btn_go_realname");
        ll_pay_btn_tip = (LinearLayout) findViewById("ll_btn_tip");
        // The length check keeps both spans, whose ends go up to 37, inside the text, because
        // setSpan throws when an end is past the length. For a 40-character tip, characters 21–24
        // and 33–36 turn red.
        if(payTip.contains("元") && payTip.length() >= 37) { //判断文字中是否有包含充值限制（金额在固定位置）时才进行处理
            SpannableString coloredTip = new SpannableString(payTip);
            coloredTip.setSpan(new ForegroundColorSpan(Color.RED), 21, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置颜色
            coloredTip.setSpan(new ForegroundColorSpan(Color.RED), 33, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置颜色
            txt_pay_tip.setText(coloredTip);
        } else {
            txt_pay_tip.setText(payTip);
        }

        btn_pay_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCertify is called only when both conditions hold; otherwise the button just
                // closes the dialog.
                if(payTip.contains("元") && csTipCallback != null){
                    csTipCallback.onCertify();
                    dismiss();
                } else {
                    dismiss();
                }

            }
        });
    }

    @Override
    protected void processLogic() {
        // Values other than 0 and 1 leave both button areas as the layout defines them.
        if (isRealName == 0 ) {  //未实名认证则弹出实名认证按钮
            ll_pay_btn_tip.setVisibility(View.VISIBLE);
            btn_pay_limit.setVisibility(View.GONE);
        } else if (isRealName == 1){ //已实名认证本次充值超出限额，余额不足的情况
            ll_pay_btn_tip.setVisibility(View.GONE);
            btn_pay_limit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        btn_go_realname.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                // Certification opened from here always passes 0 as the forceOpen value.
                CSRealnameCertification csRealnameCertification = new CSRealnameCertification(mContext,0);
                csRealnameCertification.show();
            }
        });
        btn_pay_limit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
    }
    @Override
    protected void loadLayout() {
        setContentView("cs_anti_additcation_pay_tip");
    }
}
