/*
 * Handles the first step of password recovery. The user enters a username, and the server reports
 * whether a phone is bound to that account. A bound account moves on to CSFindPasswordDialog with
 * the returned phone, and an unbound one moves to CSAccountNotBindMobileDialog with the server
 * message. The back arrow returns to a new CSLogin, while the hardware Back key reports a login
 * failure to the SDK callback. A separate helper requests step 3 and opens
 * CSForgetPasswordAuthCode.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.response.BindPhoneNumberResponse;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.L;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版忘记密码
 */

public class CSForgetPassword extends BaseDialog {

    private Context mContext;
    private ImageView ivBackDialog;
    private EditText et_login_username;
    private Button btn_login_login;
    private ImageView iv_close_dialog;
    /**
     * Username handed over from the login screen, prefilled only when non-empty.
     */
    private String mUsername;
    private TextView cs_txt_fast_find;

    public CSForgetPassword(Context context, String username) {
        super(context, 0.9f);
        this.mContext = context;
        this.mUsername = username;
    }


    @Override
    protected void findViewById() {
        ivBackDialog = (ImageView) findViewById("iv_back_dialog");
        et_login_username = (EditText) findViewById("et_login_username");
        btn_login_login = (Button) findViewById("btn_login_login");
    }

    @Override
    protected void processLogic() {
        //从登陆界面传过来的参数预显示在edittext上
        if (!TextUtils.isEmpty(mUsername)) {
            et_login_username.setText(mUsername);
        }

    }

    @Override
    protected void setListener() {
        ivBackDialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                backLogin();
            }
        });


        btn_login_login.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                //用户名格式正确时查询该账号绑定的手机号
                if (CommonUtil.isUserNameCorrect(et_login_username.getText().toString())) {
                    // Step 2 asks the server for the phone bound to the username, with no_code and
                    // return_json both sent as "1".
                    Map<String, Object> params = new HashMap<>();
                    params.put("do", "cellphone");
                    params.put("step", "2");
                    params.put("username", et_login_username.getText().toString());
                    params.put("return_json", "1");
                    params.put("no_code", "1");
                    CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/getpass.php", params, null, new CSMasterHttpCallBack() {
                        @Override
                        public void onResponse(String response) {
                            BindPhoneNumberResponse bindPhoneNumberResponse = JSON.parseObject(response, BindPhoneNumberResponse.class);
                            String code = bindPhoneNumberResponse.getStatus();
                            L.e("code", code);
                            // A status equal to the string "0" means a phone is bound.
                            if (bindPhoneNumberResponse.getStatus().equals("0")) {
                                //绑定了手机号   去找回密码页面
                                String phone = bindPhoneNumberResponse.getPhone();
                                dismiss();
                                // The username is reread from the field when the response arrives,
                                // so any edit made during the request is what gets passed on.
                                CSFindPasswordDialog csFindPasswordDialog = new CSFindPasswordDialog(mContext, phone, et_login_username.getText().toString());
                                csFindPasswordDialog.show();

                            } else {
                                //如果当前账号未绑定手机号 则显示无绑定手机号弹框
                                String msg = null;
                                try {
                                    msg = new JSONObject(response).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                dismiss();
                                CSAccountNotBindMobileDialog csAccountNotBindMobileDialog = new CSAccountNotBindMobileDialog(mContext, et_login_username.getText().toString(), msg);
                                csAccountNotBindMobileDialog.show();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    CommonUtil.showMessage(mContext, "用户名4-20位字母 数字 下划线");
                }


            }
        });
    }


    @Override
    protected void loadLayout() {
        setContentView("cs_new_forget_password");
    }

    /**
     * Step 3 sends only do, step and return_json. phoneNumber is not sent and is only passed to
     * the next dialog. Success here is the integer status 1, unlike the string "0" of step 2. Any
     * other status, or a body that is not JSON, shows a failure toast and keeps this dialog open.
     */
    private void sendValidateCodeToPhone(final String phoneNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("do", "cellphone");
        params.put("step", "3");
        params.put("return_json", "1");
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/getpass.php", params, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        Toast.makeText(getContext(), "发送成功", Toast.LENGTH_LONG).show();
                        dismiss();
                        CSForgetPasswordAuthCode csForgetPasswordAuthCode = new CSForgetPasswordAuthCode(mContext, et_login_username.getText().toString(), phoneNumber);
                        csForgetPasswordAuthCode.show();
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

    /**
     * Goes back by opening a new CSLogin. No login failure callback fires on this path.
     */
    private void backLogin() {
        dismiss();
        CSLogin csLogin = new CSLogin(mContext);
        csLogin.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下返回键时，执行登陆失败的回调
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            CSGameSDK.loginResponseCSCallback.onFailure();
        }
        return super.onKeyDown(keyCode, event);
    }
}
