/*
 * Runs a phone-based password reset as a chain of POSTs to the same /h5/getpass.php endpoint, each
 * one picked by its step value. Step 3 asks for a verification code, step 4 checks the code the
 * user typed, and step 6 sets the new password. Step 6 is only started from the success branch of
 * the step 4 response, so the code check gates the password change. When the change succeeds, the
 * stored account for the username is updated and a CSLogin instance logs in with the new password.
 * The back arrow leaves the flow and opens CSLogin.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.text.TextUtils;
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
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.AuthCodeTimer;
import com.cs.csgamesdk.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: CSFindPasswordDialog
 * @Description: 找回密码界面
 */

public class CSFindPasswordDialog extends  BaseDialog{


    private EditText et_login_phone;
    private EditText et_validatecode;

    private EditText et_new_password;

    private Button btn_modify_password;

    private Context mContext;
    //等于用户名
    private String mUsername;

    private ImageView ivBack;
    private ImageView ivCompanyIcon;
    private ImageView ivCompanyTitle;
    private TextView tvTitle;
    private Button btnGetAuthCode;
    /**
     * Phone number supplied by the caller. It prefills the phone field, and it is this value, not
     * the field's later text, that both button handlers check for emptiness.
     */
    private String phone;

    /**
     * Countdown bound to the get-code button, 60 000 ms in total with 1 000 ms ticks. It is
     * created in processLogic.
     */
    private AuthCodeTimer timer;

    public CSFindPasswordDialog(Context context,String phone,String username) {
        super(context, 0.9f);
        this.phone=phone;
        this.mUsername=username;
        mContext=context;
    }

    @Override
    protected void findViewById() {
        et_login_phone = (EditText) findViewById("et_login_phone");
        et_new_password = (EditText) findViewById("et_new_password");
        et_validatecode = (EditText)findViewById("et_validatecode");
        btn_modify_password = (Button) findViewById("btn_modify_password");
        btnGetAuthCode=(Button)findViewById("cs_btn_get_auth_code");
        ivCompanyIcon =(ImageView)findViewById("iv_company_icon");
        ivCompanyTitle=(ImageView)findViewById("iv_company_title_icon");
        tvTitle=(TextView)findViewById("tv_title");
        ivBack=(ImageView)findViewById("iv_back_dialog");
        // Adapts the shared header: the back arrow and a text title are shown, and both company
        // images are hidden.
        ivBack.setVisibility(View.VISIBLE);
        ivCompanyTitle.setVisibility(View.GONE) ;
        ivCompanyIcon.setVisibility(View.GONE)  ;
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("找回密码");
        et_login_phone.setText(phone);
    }

    @Override
    protected void processLogic() {
        // Creates the timer only when it is absent, so a repeated call does not replace a running
        // countdown. The get-code click handler needs this to have run first.
        if(timer==null)
            timer= new AuthCodeTimer(60*1000, 1000,btnGetAuthCode);
    }

    @Override
    protected void setListener() {
        btnGetAuthCode.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // With an empty phone the click does nothing. Otherwise the countdown starts
                // before the request is sent, so it runs even if sending fails.
                if(!TextUtils.isEmpty(phone)){
                    timer.start();
                    sendValidateCodeToPhone(phone);
                }
            }
        });
        btn_modify_password.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // All three checks must pass: a non-empty phone, a non-empty new password, and
                // CommonUtil.checkAuthCode on the typed code. Any failure shows the one combined
                // toast. The password format is checked later, in setNewPassword, after the server
                // accepts the code.
                if(!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(et_new_password.getText().toString())
                        &&CommonUtil.checkAuthCode(mContext,et_validatecode.getText().toString()))
                    checkAuthCode(et_validatecode.getText().toString());
                else
                    Toast.makeText(mContext, "手机号或新密码，验证码不能为空", Toast.LENGTH_LONG).show();
            }
        });
        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                //回到登录页面
                dismiss();
                // A new CSLogin is built on each back tap.
                CSLogin csLogin = new CSLogin(mContext);
                csLogin.show();
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_find_password");
    }

    /**
     * @Method: sendValidateCodeToPhone
     * @Description: 发送验证码到用户手机
     */
    private void sendValidateCodeToPhone(String phone){
        Map<String, Object> params =  new HashMap<>();
        //调用方----手机or 邮箱
        params.put("do", "cellphone");
        //验证
        params.put("step", "3");
        params.put("return_json", "1");
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext,"/h5/getpass.php", params, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject  = new JSONObject(response);
                    // Here success is the int status 1. Any other status, or a response that is
                    // not valid JSON, shows the failure toast. The later steps instead treat the
                    // string status "0" as success.
                    int status = jsonObject.getInt("status");
                    if(status==1)
                        Toast.makeText(getContext(),"发送成功",Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(getContext(),"发送失败，请稍后重试",Toast.LENGTH_LONG).show();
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

    /**
     * @Method: checkAuthCode
     * @Description: 验证验证码是否正确
     */
    private  void checkAuthCode(String authCode){
        Map<String, Object> params =  new HashMap<>();
        //调用方----手机or 邮箱
        params.put("do", "cellphone");
        //验证
        params.put("step", "4");
        params.put("captcha", authCode);
        params.put("return_json", "1");
        params.put("referer_param", "");
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext,"/h5/getpass.php", params, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                 // The response is parsed into Response. Status "0" means the code was accepted
                 // and leads straight into setNewPassword. Any other status shows the server's msg
                 // and leaves the dialog open for another try.
                 Response data = JSON.parseObject(response, Response.class);
                 if(data.getStatus().equals("0")){
                     //验证码正确，修改密码
                     setNewPassword();
                 }else{
                    CommonUtil.showMessage(mContext,data.getMsg());
                 }
            }
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * @Method: setNewPassword
     * @Description: 修改密码
     */
    private void setNewPassword(){
        final String newPassword = et_new_password.getText().toString();
        // An invalid format only shows a message. No request is sent and the dialog stays open.
        if(!CommonUtil.isPasswordCorrect(newPassword)){
            CommonUtil.showMessage(mContext,"密码6-20位字母 数字 下划线");
        }else{
            dismiss(); //新密码合格才关闭本页，不合格留在本页重填
            Map<String, Object> params =  new HashMap<>();
            //调用方----手机or 邮箱
            params.put("do", "cellphone");
            //验证
            params.put("step", "6");
            // The same value goes into password and password2, so the confirmation always matches.
            params.put("password",newPassword);
            params.put("password2", newPassword);
            params.put("return_json", "1");
            CSGameSDKMasterAsyTask.newInstance().doPost(mContext,"/h5/getpass.php", params, null, new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String response) {
                    Response data = JSON.parseObject(response, Response.class);
                    if(data.getStatus().equals("0")){
                        // Saves mUsername and the new password through
                        // CommonUtil.updateLoginAccount with the tag "cslogin" before the
                        // automatic login runs.
                        CommonUtil.updateLoginAccount(mUsername,newPassword,"cslogin");
                        //然后自动登录
                        dismiss();
                        Toast.makeText(mContext,"修改密码成功！",Toast.LENGTH_LONG).show();
                        autoLogin(newPassword);
                    }else{
                        // The dialog was already dismissed when this step started, so this message
                        // is the only feedback on failure.
                        CommonUtil.showMessage(mContext,data.getMsg());
                    }
                }
                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 修改密码成功之后自动登录
     */
    private void autoLogin(String mPassword) {
        // Logs in with mUsername, the username given to the constructor, not with the phone
        // number. The callback is empty, so nothing here reacts to the login's success or failure.
        CSLogin autoLogin= new CSLogin(mContext);
        autoLogin.login(mUsername, mPassword,new CSCallback() {
            @Override
            public void onSuccess(int code, Object object) {

            }

            @Override
            public void onFailure() {

            }
        });
    }



}
