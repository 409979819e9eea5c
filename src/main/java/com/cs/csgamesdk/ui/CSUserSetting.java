/*
 * Shows the account-center float dialog. It fills in the saved user name and head portrait, asks
 * the server whether the current session has a bound phone, and sends each row tap to another
 * dialog. The asynchronous user-info response sets isBindMobile, which the bind-phone and
 * change-password handlers read, so a tap made before that response arrives sees false. Each row
 * handler dismisses this dialog before showing the next one, except a bind-phone tap when a phone
 * is already bound. The back arrow swaps this dialog for the float view.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.Constant;
import com.cs.csgamesdk.ui.base.BaseFloatDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DialogShowUtils;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮窗->账号中心：绑定手机、修改密码、注销账号、切换账号
 */
public class CSUserSetting extends BaseFloatDialog {
    private Context mContext;
    private ImageView iv_back_dialog;
    private ImageView cs_circle_imageview;
    private TextView cs_float_dialog_username, tv_bind_mobile_status;
    private RelativeLayout rl_bind_mobile, rl_change_password, rl_cancel_account, rl_switch_account;
    /**
     * Set only from the GET_USER_INFO response. It stays false until that response arrives, or
     * when parsing fails, so the bind-phone and change-password rows then take their not-bound
     * branches.
     */
    private boolean isBindMobile;

    public CSUserSetting(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void findViewById() {
        iv_back_dialog = (ImageView) findViewById("iv_back_dialog");
        cs_circle_imageview = (ImageView) findViewById("cs_circle_imageview");
        cs_float_dialog_username = (TextView) findViewById("cs_float_dialog_username");
        tv_bind_mobile_status = (TextView) findViewById("tv_bind_mobile_status");
        rl_bind_mobile = (RelativeLayout) findViewById("rl_bind_mobile");
        rl_change_password = (RelativeLayout) findViewById("rl_change_password");
        rl_cancel_account = (RelativeLayout) findViewById("rl_cancel_account");
        rl_switch_account = (RelativeLayout) findViewById("rl_switch_account");
    }

    @Override
    protected void processLogic() {
        // Both the name and the session id below come from SharedPreferences, each read with the
        // default passed here when nothing is stored.
        cs_float_dialog_username.setText((String) SharedPreferenceUtil.getPreference(mContext, "user", ""));
        setHeadPortrait(cs_circle_imageview);
        //查询是否已绑定手机号
        Map<String, Object> map = new HashMap<>();
        map.put("session_id", SharedPreferenceUtil.getPreference(mContext, "sid", ""));
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, Constant.GET_USER_INFO, map, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Only the exact string "1" counts as bound; any other value leaves the label
                    // reading not bound. A missing BIND_CELLPHONE key throws JSONException before
                    // the label is set, so it keeps its layout text.
                    isBindMobile = "1".equals(json.getString("BIND_CELLPHONE"));
                    tv_bind_mobile_status.setText(isBindMobile ? "已绑定" : "未绑定");
                } catch (JSONException e) {
                    Log.e("tag", "json解析错误");
                }
            }

            @Override
            public void onCancel() {
                Log.e("tag", "请求取消");
            }
        });
    }

    @Override
    protected void setListener() {
        iv_back_dialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Dismiss first, then reopen the float view, so the float view takes this dialog's
                // place.
                dismiss();
                DialogShowUtils.showFloatView(mContext);
            }
        });
        rl_bind_mobile.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // When already bound, only a toast is shown and this dialog stays open; otherwise
                // it is replaced by CSBindMobile.
                if (isBindMobile) {
                    CommonUtil.showMessage(mContext, "您已绑定手机号");
                } else {
                    dismiss();
                    // The "bindMobile" flag falls into the default branch of
                    // BindMobileBusiness.checkAuthCode, which shows CSBindMobileSuccess after a
                    // successful bind.
                    CSBindMobile csBindMobile = new CSBindMobile(mContext, "bindMobile", "");
                    csBindMobile.show();
                }
            }
        });
        rl_change_password.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                //已绑定手机的通过短信验证修改，未绑定的先绑定手机
                if (isBindMobile) {
                    CSChangePasswordAuthCode csChangePasswordAuthCode = new CSChangePasswordAuthCode(mContext);
                    csChangePasswordAuthCode.show();
                } else {
                    // BindMobileBusiness.checkAuthCode reads the "changePassword" flag and opens
                    // CSChangePassword after the bind succeeds, instead of the bind-success
                    // dialog.
                    CSBindMobile csBindMobile = new CSBindMobile(mContext, "changePassword", "");
                    csBindMobile.show();
                }
            }
        });
        rl_cancel_account.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                CSCancelAccoutDialog csCancelAccoutDialog = new CSCancelAccoutDialog(mContext);
                csCancelAccoutDialog.show();
            }
        });
        rl_switch_account.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                CSSwitchAccountDialog csSwitchAccountDialog = new CSSwitchAccountDialog(mContext);
                csSwitchAccountDialog.show();
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_user_setting");
    }
}
