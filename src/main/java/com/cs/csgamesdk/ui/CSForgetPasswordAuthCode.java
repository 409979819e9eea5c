/*
 * Second step of password recovery by SMS. The dialog shows the phone number it was given, lets
 * the user resend the code and submits the typed code to the server. Both network calls post to
 * the same getpass endpoint with do=cellphone and differ only in step: 3 resends and 4 verifies. A
 * successful verify closes this dialog and opens a new-password dialog for the same username. The
 * back arrow instead reopens the first recovery dialog with that username. A single countdown
 * timer is shared between the start in processLogic and the restart after a confirmed resend.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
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
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.AuthCodeTimer;
import com.cs.csgamesdk.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSForgetPasswordAuthCode extends BaseDialog
{

    private TextView cs_tv_phone;

    private ImageView ivBackDialog,iv_close_dialog;

    private Context mContext;

    private Button btn_get_auth_code,btn_mobile_login_step2;

    private EditText edit_auth_code;

    /**
     * Bound to the resend button, created lazily in processLogic and restarted by a successful
     * resend.
     */
    private AuthCodeTimer timer;

    /**
     * Only displayed in cs_tv_phone; neither request in this dialog reads it.
     */
    private String mPhone;

    /**
     * Passed on unchanged to whichever recovery dialog comes next, whether the user goes back or
     * forward.
     */
    private String mUsername;

    public CSForgetPasswordAuthCode(Context context,String userName,String phone)
    {
        super(context,0.9f);
        this.mContext = context;
        this.mPhone = phone;
        this.mUsername = userName;
    }

    @Override
    protected void findViewById()
    {
        cs_tv_phone = (TextView) findViewById("cs_tv_phone");
        ivBackDialog = (ImageView) findViewById("iv_back_dialog");
        iv_close_dialog = (ImageView) findViewById("iv_close_dialog");
        btn_get_auth_code = (Button) findViewById("cs_btn_get_auth_code");

        btn_mobile_login_step2 = (Button) findViewById("btn_mobile_login_step2");

        edit_auth_code = (EditText) findViewById("cs_edit_auth_code");
    }

    @Override
    protected void processLogic()
    {
        // Writes to cs_tv_phone, so findViewById must already have run.
        cs_tv_phone.setText(mPhone);
        // The null check keeps a single timer for the dialog, and starting it here begins the
        // resend button's countdown as soon as the code screen appears.
        if(timer == null){
            timer = new AuthCodeTimer(60000,1000,btn_get_auth_code);
        }
        timer.start();
    }

    @Override
    protected void setListener()
    {

        ivBackDialog.setOnClickListener(new OnSingleClickListener()
        {

            @Override
            public void onSingleClick(View v)
            {
                backForgetPassword();
            }
        });

        iv_close_dialog.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                // Closes without opening any other dialog, unlike the back arrow, which reopens
                // the first recovery step.
                CSForgetPasswordAuthCode.super.closeDialog();
            }
        });

        btn_get_auth_code.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                // Step 3 asks the server to send the code again. return_json=1 requests the JSON
                // reply that the callback below parses.
                Map<String, Object> map = new HashMap<>();
                map.put("do", "cellphone");
                map.put("step", "3");
                map.put("return_json", "1");
                CSGameSDKMasterAsyTask.newInstance()
                        .doPost(mContext, "/h5/getpass.php", map,null, new CSMasterHttpCallBack() {
                            public void onResponse(String result) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // Success here is an integer status of 1. getInt throws
                                    // JSONException when status is missing or not numeric, which
                                    // lands in the catch and shows the same failure toast as any
                                    // non-1 status.
                                    if(jsonObject.getInt("status") == 1){
                                        CommonUtil.showMessage(mContext,"短信验证码已发送到您的手机");
                                        // Only a confirmed send restarts the countdown on the
                                        // resend button.
                                        timer.start();
                                    }else{
                                        Toast.makeText(getContext(),"发送失败，请稍后重试",Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getContext(),"发送失败，请稍后重试",Toast.LENGTH_LONG).show();
                                }
                            }
                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });

        btn_mobile_login_step2.setOnClickListener(new OnSingleClickListener(){

            @Override
            public void onSingleClick(View v) {
                String authCode = edit_auth_code.getText().toString();
                // The local check runs first, and only when it returns true does the private
                // checkAuthCode post the code, so input it rejects never reaches the server.
                if(CommonUtil.checkAuthCode(mContext,authCode))
                    checkAuthCode(authCode);
            }
        });
    }

    @Override
    protected void loadLayout()
    {
        setContentView("cs_forget_password_auth_code_test");
    }

    private void checkAuthCode(String authCode){
        Map<String, Object> map = new HashMap<>();
        map.put("do", "cellphone");
        // Step 4 submits the typed code as captcha, with referer_param sent as an empty string.
        map.put("step", "4");
        map.put("captcha", authCode);
        map.put("return_json", "1");
        map.put("referer_param", "");
        CSGameSDKMasterAsyTask.newInstance()
                .doPost(mContext, "/h5/getpass.php", map,null, new CSMasterHttpCallBack() {
                    public void onResponse(String result) {
                        Response response = JSON.parseObject(result, Response.class);
                        // Unlike the resend reply, success here is the string status "0" read
                        // through fastjson's Response. Any other status shows the server's msg and
                        // keeps this dialog open for another attempt.
                        if (response.getStatus().equals("0")) {
                            // Dismissing before showing the next dialog leaves only the
                            // new-password dialog on screen, carrying the username forward.
                            dismiss();
                            CSSetNewPassword setNewPassword = new CSSetNewPassword(mContext,mUsername);
                            setNewPassword.show();
                        } else {
                            CommonUtil.showMessage(mContext,response.getMsg());
                        }

                    }

                    public void onCancel() {
                    }
                });
    }

    private void backForgetPassword() {
        // Replaces this dialog with a fresh first-step dialog rather than returning to an earlier
        // instance.
        dismiss();
        CSForgetPassword forgetPassword = new CSForgetPassword(mContext, mUsername);
        forgetPassword.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press on ACTION_DOWN reports a failed login through the SDK's global login
        // callback. The event still falls through to the default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() ==
                KeyEvent.ACTION_DOWN) {
            CSGameSDK.loginResponseCSCallback.onFailure();
        }
        return super.onKeyDown(keyCode, event);

    }
}
