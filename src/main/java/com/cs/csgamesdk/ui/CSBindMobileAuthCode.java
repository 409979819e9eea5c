/*
 * Second step of phone binding: verifies the SMS code for a number chosen earlier and routes to
 * the next dialog according to the flag. The countdown starts as soon as processLogic runs, and a
 * resend restarts it only when the server reports success. A successful verification dismisses
 * this dialog and opens a bind-success dialog, a password-change dialog, or a gift claim. Which
 * one depends on mFlag, and any other flag just dismisses. The gift claim posts a second request
 * and shows a success or failure dialog from its result.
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
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseFloatDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.AuthCodeTimer;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DialogShowUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:绑定手机第二步(验证验证码)
 */
public class CSBindMobileAuthCode extends BaseFloatDialog {
    private ImageView iv_back_dialog;
    private AuthCodeTimer timer;
    private Button btn_mobile_login_step2, btn_get_auth_code;
    private EditText edit_auth_code;
    /**
     * Number the code was sent to; used unchanged for both the resend and the verification
     * requests.
     */
    private String mMobile;
    /**
     * Matched against "bindMobile", "changePassword" and "mobileGift" after verification; the back
     * icon checks only "mobileGift".
     */
    private String mFlag;
    private String mGiftId;
    private Context mContext;

    public CSBindMobileAuthCode(Context context, String mMobile, String flag, String giftId) {
        super(context);
        mContext = context;
        this.mMobile = mMobile;
        this.mFlag = flag;
        mGiftId = giftId;
    }

    @Override
    protected void findViewById() {
        iv_back_dialog = (ImageView) findViewById("iv_back_dialog");
        btn_mobile_login_step2 = (Button) findViewById("btn_mobile_login_step2");
        btn_get_auth_code = (Button) findViewById("cs_btn_get_auth_code");
        edit_auth_code = (EditText) findViewById("cs_edit_auth_code");
    }

    @Override
    protected void processLogic() {
        if (null == timer) {
            timer = new AuthCodeTimer(60000, 1000, btn_get_auth_code);
        }
        // Starting here rather than on a click makes the button count down as soon as the dialog
        // opens.
        timer.start();
    }

    @Override
    protected void setListener() {
        iv_back_dialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Dismissing before the flag check means the next screen always opens with this
                // one already closed.
                dismiss();
                if ("mobileGift".equals(mFlag)) {
                    DialogShowUtils.showFloatView(mContext);
                } else {
                    CSUserSetting dialog = new CSUserSetting(mContext);
                    dialog.show();
                }
            }
        });
        btn_mobile_login_step2.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String authCode = edit_auth_code.getText().toString();
                // Only codes that pass CommonUtil.checkAuthCode reach the server.
                if (CommonUtil.checkAuthCode(mContext, authCode)) {
                    checkAuthCode(authCode);
                }
            }
        });

        btn_get_auth_code.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A resend repeats the step-1 request with the stored number, without validating
                // it again.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("do", "bind_cellphone");
                params.put("step", "1");
                params.put("cellphone", mMobile);
                params.put("no_code", "1");
                params.put("return_json", "1");
                params.put("referer_param", "");

                CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/users/users_do.php", params, null, new CSMasterHttpCallBack() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

                            if(object.getInt("status")==1) {
                                CommonUtil.showMessage(mContext, "短信验证码已发送到您的手机");
                                // Here the countdown restarts only after status 1, so a failed
                                // send leaves the timer as it was.
                                timer.start();
                            }else{
                                Toast.makeText(getContext(),"发送失败，请稍后重试",Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException ex){
                            ex.printStackTrace();
                            Toast.makeText(getContext(),"发送失败，请稍后重试",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_bind_mobile_auth_code");
    }

    /**
     * 验证验证码
     */
    private void checkAuthCode(String authCode) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("do", "bind_cellphone");
        // Step "2" sends the captcha together with the same number used for step 1.
        params.put("step", "2");
        params.put("cellphone", mMobile);
        params.put("captcha", authCode);
        params.put("unbind", "0");
        params.put("referer_param", "");
        params.put("return_json", "1");
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/users/users_do.php", params, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                // This response is read through fastjson's Response with status as a string, and
                // success is "0", whereas the send-code response treats 1 as success.
                Response data = JSON.parseObject(response, Response.class);
                if (data.getStatus().equals("0")) {
                    // With a flag matching none of the three branches, the dialog closes and
                    // nothing else is shown.
                    dismiss();
                    if ("bindMobile".equals(mFlag)) {
                        CSBindMobileSuccess dialog = new CSBindMobileSuccess(mContext);
                        dialog.show();
                    } else if ("changePassword".equals(mFlag)) {
                        CSChangePassword csChangePassword = new CSChangePassword(mContext, "fromBindMobile");
                        csChangePassword.show();
                    } else if ("mobileGift".equals(mFlag)) {
                        mobileGift(mGiftId);
                    }
                } else {
                    // On failure the server's message is shown and the dialog stays open for
                    // another try.
                    CommonUtil.showMessage(mContext, data.getMessage());
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * 领取礼包
     */
    private void mobileGift(String giftId) {
        Map<String, Object> params = new HashMap<>();
        // gameId is read from the static CSGameSDK.mGameParams, so it has to be set before a claim
        // is made.
        params.put("gameId", CSGameSDK.mGameParams.getGameId());
        params.put("giftId", giftId);

        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/api/wap/getGift.php", params, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString turns a numeric 0 into "0" and a missing status into an empty
                    // string, which takes the failure branch. Example:
                    // {"status":0,"data":{"serialNo":"A1"}} opens CSGetGiftSuccess with "A1" and
                    // "mobile".
                    String status = jsonObject.optString("status");
                    if ("0".equals(status)) {
                        dismiss();
                        JSONObject jo = jsonObject.optJSONObject("data");
                        String serialNo = jo.optString("serialNo");
                        CSGetGiftSuccess dialog = new CSGetGiftSuccess(mContext, serialNo, "mobile");
                        dialog.show();
                    } else {
                        // Every status other than "0" closes this dialog and shows CSGiftFail.
                        dismiss();
                        CSGiftFail dialog = new CSGiftFail(mContext);
                        dialog.show();
                    }
                } catch (JSONException e) {
                    // Only a response that is not parseable JSON reaches here; the dialog stays
                    // open and a failure message is shown.
                    e.printStackTrace();
                    CommonUtil.showMessage(mContext, "领取失败，请稍后重试");
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }
}
