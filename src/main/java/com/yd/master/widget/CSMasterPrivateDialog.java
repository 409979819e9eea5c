/*
 * Builds the user agreement and privacy consent dialog on BaseDialog's hooks. loadLayout sets the
 * layout by name, findViewById binds the three agreement links and two buttons, and setListener
 * sends all five clicks to onClick. Agreeing dismisses the dialog and calls the close callback;
 * refusing dismisses it and finishes the host activity. The agreement links open web dialogs whose
 * addresses come from shared preferences.
 */
package com.yd.master.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yd.master.utils.SharedPreferenceUtil;

/**
 * 用户协议与隐私政策弹窗：同意后回调，不同意则退出
 */
public class CSMasterPrivateDialog extends BaseDialog {
    private Context mContext;
    private DialogCloseCallBack callBack;
    private TextView tvUser, tvPrivacy, tvChild;
    private Button btnAgree, btnRefuse;

    public interface DialogCloseCallBack {
        void close();
    }

    public CSMasterPrivateDialog(Context context, DialogCloseCallBack callBack) {
        super(context, 0.9f);
        this.mContext = context;
        this.callBack = callBack;
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_master_private_dialog");
    }

    @Override
    protected void findViewById() {
        tvUser = (TextView) findViewById("tv_user_agreement");
        tvPrivacy = (TextView) findViewById("tv_privacy_agreement");
        tvChild = (TextView) findViewById("tv_child_agreement");
        btnAgree = (Button) findViewById("btn_agree");
        btnRefuse = (Button) findViewById("btn_refuse");
    }

    @Override
    protected void processLogic() {
        // Back presses and outside touches do nothing, so the dialog closes only through agree or
        // refuse.
        setCancelable(false);
    }

    @Override
    protected void setListener() {
        tvUser.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        tvChild.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tvUser) {
            showAgreement("yhxy");
        } else if (v == tvPrivacy) {
            showAgreement("ysxy");
        } else if (v == tvChild) {
            showAgreement("etxy");
        } else if (v == btnAgree) {
            dismiss();
            callBack.close();
        } else if (v == btnRefuse) {
            // The context passed to the constructor must be an Activity here, or the cast below
            // throws ClassCastException.
            dismiss();
            ((Activity) mContext).finish();
        }
    }

    // 协议地址由 PrivacyUtils 保存
    private void showAgreement(String key) {
        // If no address is stored under the key, the web dialog opens with an empty string.
        new CSMasterWebviewDialog(mContext, (String) SharedPreferenceUtil.getPreference(mContext, key, "")).show();
    }
}
