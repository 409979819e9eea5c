/*
 * Collects a phone number and an SMS code to bind a phone from the float menu, then hands them on
 * for checking. The get-code button validates the number, starts the countdown on that button and
 * posts a send-code request. The confirm button passes the code, phone, gift id, flag and this
 * dialog to BindMobileBusiness.checkAuthCode. The flag given at construction decides where the
 * back icon returns to. The listeners and the timer use views looked up in findViewById, so they
 * rely on that lookup having run first.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.ui.base.BaseFloatDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.AuthCodeTimer;
import com.cs.csgamesdk.util.BindMobileBusiness;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DialogShowUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:浮点->绑定手机号->获取验证码
 */
public class CSBindMobile extends BaseFloatDialog {

    private ImageView iv_back_dialog;
    private Button btn_mobile_login_step1, btn_get_auth_code;
    private EditText et_login_phone, et_authcode;
    private AuthCodeTimer timer;
    private String mGiftId;
    /**
     * mFlag is compared only with "mobileGift" here; it and mGiftId are otherwise just forwarded
     * to BindMobileBusiness.
     */
    private String mFlag;
    private Context mContext;

    public CSBindMobile(Context context, String flag, String giftId) {
        super(context);
        mContext = context;
        mFlag = flag;
        mGiftId = giftId;
    }

    @Override
    protected void findViewById() {
        iv_back_dialog = (ImageView) findViewById("iv_back_dialog");
        et_login_phone = (EditText) findViewById("et_login_phone");
        btn_mobile_login_step1 = (Button) findViewById("btn_mobile_login_step1");
        btn_get_auth_code = (Button) findViewById("cs_btn_get_auth_code");
        et_authcode = (EditText) findViewById("et_validatecode");
    }

    @Override
    protected void processLogic() {
        //倒计时
        if (null == timer) {
            // The null check keeps one timer for the dialog's life even if processLogic runs
            // again; 60000 and 1000 go to AuthCodeTimer unchanged, together with the button it
            // updates.
            timer = new AuthCodeTimer(60000, 1000, btn_get_auth_code);
        }
    }

    @Override
    protected void setListener() {
        iv_back_dialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only the exact string "mobileGift" returns to the float view; any other flag,
                // null included, opens CSUserSetting instead. Both branches dismiss this dialog
                // first.
                if ("mobileGift".equals(mFlag)) {
                    dismiss();
                    DialogShowUtils.showFloatView(mContext);
                } else {
                    dismiss();
                    CSUserSetting dialog = new CSUserSetting(mContext);
                    dialog.show();
                }
            }
        });
        btn_mobile_login_step1.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String auth_code = et_authcode.getText().toString();
                // The code must pass CommonUtil.checkAuthCode first; after that, an empty phone
                // field stops the submit without any message from this method.
                if (CommonUtil.checkAuthCode(mContext, auth_code)) {
                    if (!TextUtils.isEmpty(et_login_phone.getText().toString())) {
                        BindMobileBusiness.checkAuthCode(mContext, auth_code, et_login_phone.getText().toString(), mGiftId, mFlag, CSBindMobile.this);
                    }
                }
            }
        });
        btn_get_auth_code.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (CommonUtil.checkPhone(mContext, et_login_phone.getText().toString())) {
                    // The countdown starts before the request is sent, so it runs whatever the
                    // response turns out to be.
                    timer.start();
                    goAuthCode();
                }
            }
        });

    }

    @Override
    protected void loadLayout() {
        setContentView("cs_new_bind_phone");
    }

    /**
     * 获取验证码
     */
    private void goAuthCode() {
        String mobile = et_login_phone.getText().toString();
        // The number is validated again here, so goAuthCode does not depend on its caller having
        // checked it.
        if (CommonUtil.checkPhone(mContext, mobile)) {
            //点击获取验证码
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("do", "bind_cellphone");
            params.put("step", "1");
            params.put("cellphone", mobile);
            params.put("no_code", "1");
            params.put("return_json", "1");
            params.put("referer_param", "");
            CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/users/users_do.php", params, null, new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);

                        // getInt accepts a number or a numeric string; a missing or non-numeric
                        // status throws JSONException and ends in the catch, which shows the same
                        // toast as any status other than 1.
                        if(object.getInt("status")==1) {
                            CommonUtil.showMessage(mContext, "短信验证码已发送到您的手机");
                        }else{
                            Toast.makeText(getContext(),"发送失败，请稍后重试",Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        Toast.makeText(getContext(),"发送失败，请稍后重试",Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }

    }

}
