/*
 * Collects a new password and submits it by one of two server flows, chosen by the flag given to
 * the constructor. With "fromBindMobile" it posts a password update that carries the device id,
 * the cached session id and the stored password of the last "cslogin" account. Any other flag
 * posts step "6" of the phone-based reset to getpass.php. On success, both flows update the saved
 * login for the "user" preference with the new password, close this dialog and open
 * CSChangePasswordSuccess with the same credentials. The back arrow returns to CSUserSetting.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.ui.base.BaseFloatDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.ACache;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class CSChangePassword extends BaseFloatDialog {
    private ImageView ivBackDialog;
    private EditText et_login_password;
    private Button btn_mobile_login_step2;
    private Context mContext;
    /**
     * Only the exact value "fromBindMobile" selects the update flow. An empty, null or any other
     * value selects the reset flow, because the comparison is made on the constant's side.
     */
    private String mFlag = "";

    public CSChangePassword(Context context, String flag) {
        super(context);
        this.mContext = context;
        this.mFlag = flag;
    }

    @Override
    protected void findViewById() {
        ivBackDialog = (ImageView) findViewById("iv_back_dialog");
        et_login_password = (EditText) findViewById("et_login_password");
        btn_mobile_login_step2 = (Button) findViewById("btn_mobile_login_step2");
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setListener() {
        ivBackDialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                backUserSettting();
            }
        });

        btn_mobile_login_step2.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                setNewPassword();
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_change_password");
    }

    private void setNewPassword() {
        // Final so the HTTP callbacks can save the same password and pass it on to the success
        // dialog.
        final String password = et_login_password.getText().toString();
        // A password that fails CommonUtil.isPasswordCorrect shows a hint that passwords are 6-20
        // letters, digits or special characters, and no request is sent.
        if (!CommonUtil.isPasswordCorrect(password)) {
            CommonUtil.showMessage(mContext, "密码6-20位字母 数字 特殊字符");
        } else {
            if ("fromBindMobile".equals(mFlag)) {
                // When the IMEI comes back empty, the "randomIMEI" preference is used instead; its
                // default is an empty string.
                String device_imei = DevicesUtil.getIMEI(mContext);
                if (TextUtils.isEmpty(device_imei)) {
                    device_imei = (String) SharedPreferenceUtil.getPreference(mContext, "randomIMEI", "");
                }
                ACache aCache = ACache.get(getContext());
                // The session id is read from the ACache entry "sessionId" rather than from
                // preferences.
                String sessionId = aCache.getAsString("sessionId");

                Map<String, Object> params = new HashMap<>();
                params.put("do", "pwd_up");
                params.put("device_imei", device_imei);
                params.put("password", password);
                // The same typed password is sent under both "password" and "password1".
                params.put("password1", password);
                // The old password comes from the last saved "cslogin" account, so the user never
                // types it here.
                params.put("password_old", CommonUtil.getLastLoginAccount("cslogin").getPassword());
                params.put("session_id", sessionId);
                params.put("return_json", "1");
                params.put("referer_param", "");


                CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/users/users_do.php", params, null, new CSMasterHttpCallBack() {
                    @Override
                    public void onResponse(String response) {
                        Response data = JSON.parseObject(response, Response.class);
                        // This update flow treats status "1" as success, whereas the reset flow
                        // below checks for "0".
                        if (data.getStatus().equals("1")) {
                            // Updating the stored account keeps the saved credentials in step with
                            // the new password, which CSChangePasswordSuccess then uses to log in
                            // again.
                            CommonUtil.updateLoginAccount((String) SharedPreferenceUtil.getPreference(mContext, "user", ""), password, "cslogin");
                            dismiss();
                            CSChangePasswordSuccess csChangePasswordSuccess = new CSChangePasswordSuccess(mContext,(String) SharedPreferenceUtil.getPreference(mContext, "user", ""), password);
                            csChangePasswordSuccess.show();
                        } else {
                            CommonUtil.showMessage(getContext(), data.getMsg());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                Map<String, Object> params = new HashMap<>();
                // This request sends only the step number and the password. It follows the step
                // "4" code check in CSChangePasswordAuthCode, which opens this dialog with an
                // empty flag.
                params.put("do", "cellphone");
                params.put("step", "6");
                params.put("password", password);
                params.put("password2", password);
                params.put("return_json", "1");

                CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/getpass.php", params, null, new CSMasterHttpCallBack() {
                    @Override
                    public void onResponse(String response) {
                        Response data = JSON.parseObject(response, Response.class);
                        if (data.getStatus().equals("0")) {
                            CommonUtil.updateLoginAccount((String) SharedPreferenceUtil.getPreference(mContext, "user", ""), password, "cslogin");
                            dismiss();
                            CSChangePasswordSuccess csChangePasswordSuccess = new CSChangePasswordSuccess(mContext, (String) SharedPreferenceUtil.getPreference(mContext, "user", ""), password);
                            csChangePasswordSuccess.show();

                        } else {
                            CommonUtil.showMessage(mContext, data.getMsg());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    /**
     * Closes this dialog and opens a new CSUserSetting instead of reusing an earlier instance.
     */
    private void backUserSettting() {
        dismiss();
        CSUserSetting csUserSetting = new CSUserSetting(mContext);
        csUserSetting.show();
    }
}
