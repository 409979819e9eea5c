/*
 * Handles the SMS stage of the phone-based password reset: it requests a code and verifies it
 * before opening CSChangePassword. processLogic starts a 60-second countdown on the resend button.
 * That button posts step "3" to getpass.php and restarts the countdown when the status is 1. The
 * confirm button first checks the typed code with CommonUtil.checkAuthCode, then posts it as step
 * "4". Status "0" replaces this dialog with CSChangePassword, given an empty flag that selects its
 * reset flow. The back arrow returns to CSUserSetting.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.ui.base.BaseFloatDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.AuthCodeTimer;
import com.cs.csgamesdk.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSChangePasswordAuthCode extends BaseFloatDialog {
    private ImageView ivBackDialog;
    private Button btn_get_auth_code;
    private Button btn_mobile_login_step2;
    private EditText edit_auth_code;
    private Context mContext;
    /**
     * A countdown of 60000 ms that ticks every 1000 ms, i.e. 60 one-second ticks, attached to the
     * resend button.
     */
    private AuthCodeTimer timer;

    public CSChangePasswordAuthCode(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void findViewById() {
        ivBackDialog = (ImageView) findViewById("iv_back_dialog");
        btn_get_auth_code = (Button) findViewById("cs_btn_get_auth_code");
        btn_mobile_login_step2 = (Button) findViewById("btn_mobile_login_step2");
        edit_auth_code = (EditText) findViewById("cs_edit_auth_code");
    }

    @Override
    protected void processLogic() {
        // The null check keeps one timer instance across repeated calls instead of creating a new
        // countdown each time.
        if (timer == null) {
            timer = new AuthCodeTimer(60000L, 1000L, btn_get_auth_code);
        }
        // The countdown starts here without this method sending a step "3" request.
        timer.start();
    }

    @Override
    protected void setListener() {
        ivBackDialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                backUserSettting();
            }
        });

        btn_get_auth_code.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Map<String, Object> params = new HashMap<>();
                params.put("do", "cellphone");
                params.put("step", "3");
                params.put("return_json", "1");
                CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/getpass.php", params, null, new CSMasterHttpCallBack() {
                    @Override
                    public void onResponse(String response) {
                        // The reply is parsed with org.json, and status is read as an int. Here
                        // status 1 means the SMS was sent, unlike the string "0" that
                        // checkAuthCode treats as success. Malformed JSON or a non-numeric status
                        // throws JSONException, which shows the same failure toast as a rejected
                        // send.
                        JSONObject data = null;
                        try {
                            data = new JSONObject(response);
                            int status = data.getInt("status");
                            if (status == 1) {
                                CommonUtil.showMessage(mContext, "短信验证码已发送到您的手机");
                                // The countdown is restarted only after the server confirms the
                                // send.
                                timer.start();
                            } else {
                                Toast.makeText(getContext(), "发送失败，请稍后重试", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "发送失败，请稍后重试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        btn_mobile_login_step2.setOnClickListener(new OnSingleClickListener() {
            @Override

            public void onSingleClick(View view) {
                final String authCode = edit_auth_code.getText().toString();
                // Only codes that pass the local CommonUtil.checkAuthCode reach the server.
                if (CommonUtil.checkAuthCode(mContext, authCode)) {
                    checkAuthCode(authCode);
                }
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_change_password_auth_code");
    }

    /**
     * Posts the typed code as "captcha" in step "4". This dialog closes only on success, so a
     * wrong code leaves the user here to retry.
     */
    private void checkAuthCode(String authCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("do", "cellphone");
        params.put("step", "4");
        params.put("captcha", authCode);
        params.put("return_json", "1");
        params.put("referer_param", "");
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/getpass.php", params, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Response data = JSON.parseObject(response, Response.class);
                // Status "0" counts as success; any other status shows the server's msg.
                if (data.getStatus().equals("0")) {
                    dismiss();
                    CSChangePassword csChangePassword = new CSChangePassword(mContext, "");
                    csChangePassword.show();
                } else {
                    CommonUtil.showMessage(mContext, data.getMsg());
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void backUserSettting() {
        dismiss();
        CSUserSetting csUserSetting = new CSUserSetting(mContext);
        csUserSetting.show();
    }
}
