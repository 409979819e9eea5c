/*
 * Anti-addiction notice that shows a server-supplied message with one button, whose role depends
 * on that text. If the message contains the real-name prompt phrase, the button is relabelled to
 * lead to real-name certification and Constant.VISITOR_TIP is set to 1. Otherwise pressing the
 * button ends the process. A forceOpen value of 1 makes the dialog ignore the back key.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cs.csgamesdk.sdk.Constant;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

/*
 * 防沉迷框
 */
public class CSTimeLimitedDialog extends BaseDialog {

    private TextView tvContent;
    private Button btn_logout;
    private String content;
    private int forceOpen;
    private CSRealnameCertification csRealnameCertification;
    private Context mContext;

    public CSTimeLimitedDialog(Context context, int forceOpentype, String content) {
        super(context, 0.9f);
        forceOpen = forceOpentype;
        this.content = content;
        mContext = context;
    }

    @Override
    protected void findViewById() {
        btn_logout = (Button) findViewById("btn_logout");
        tvContent = (TextView) findViewById("tv_content");
    }

    @Override
    protected void processLogic() {
        tvContent.setText(content);
        if (tvContent.getText().toString().contains("实名验证即可游戏")) {
            btn_logout.setText("去实名认证");
            Constant.VISITOR_TIP = 1;
        }
    }

    @Override
    protected void setListener() {
        btn_logout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The branch is chosen by the button label set in processLogic, so the label text
                // and this check must stay identical.
                if (btn_logout.getText().toString().equals("去实名认证")) {
                    dismiss();
                    //判断是否已经实名认证
                    Object idCard = SharedPreferenceUtil.getPreference(mContext, "id_card", "");
                    // The certification dialog opens only when no id_card preference is stored. If
                    // one exists, the notice simply closes and nothing else is shown.
                    if (TextUtils.isEmpty((String) idCard)) {
                        CSRealnameCertification csRealnameCertification = new CSRealnameCertification(mContext, 1);
                        csRealnameCertification.show();
                    }

                } else {
                    // System.exit(0) stops the whole app process, not just this dialog.
                    System.exit(0);
                }
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_anti_additcation_tip");
    }

    @Override
    public void onBackPressed() {
        // With forceOpen equal to 1 the back press is swallowed, so the only way out is the
        // button.
        if (forceOpen != 1) {
            super.onBackPressed();
        }
    }

}
