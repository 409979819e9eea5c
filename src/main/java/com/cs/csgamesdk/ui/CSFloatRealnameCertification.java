/*
 * Runs the real-name check from the floating menu in two server steps and, when both succeed,
 * claims a gift. A submit tap validates the typed name and ID number locally. It then posts them
 * with a signed timestamp to the anti-addiction check. Only when that check answers status 1 does
 * it post the returned pi value to the user-info update. Once the update succeeds, the gift
 * request for the constructor's gift id is sent and the ID number and age are saved to
 * preferences. The back arrow sends nothing and reopens the floating entry view.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseFloatDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.DialogShowUtils;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮框版实名认证
 */

public class CSFloatRealnameCertification extends BaseFloatDialog {
    private Context mContext;
    private Button btn_realname_certification;
    private EditText et_realname_cer_name;
    private EditText et_realname_cer_identification;
    /**
     * Sign timestamp, reassigned on each submit. The same value goes into both the time parameter
     * and the sign input, so the two always match.
     */
    private String time;
    private ImageView iv_back_dialog;

    /**
     * Gift id from the caller, passed unchanged to realNameGift once certification succeeds.
     */
    private String mGiftId;

    public CSFloatRealnameCertification(Context context, String mGiftId) {
        super(context);
        this.mContext = context;
        this.mGiftId = mGiftId;
    }

    @Override
    protected void findViewById() {

        // Views are looked up by name strings, and each must match an id in the layout set by
        // loadLayout.
        btn_realname_certification = (Button) findViewById("btn_realname_certification");
        et_realname_cer_name = (EditText) findViewById("et_realname_cer_name");
        et_realname_cer_identification = (EditText) findViewById("et_realname_cer_identification");
        iv_back_dialog = (ImageView) findViewById("iv_back_dialog");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        // Each tap on submit starts a fresh check. Nothing here disables the button while a
        // request is in flight.
        btn_realname_certification.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                realnameCertification();
            }
        });
        iv_back_dialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Leaving this way sends no request and brings the floating entry view back
                // through DialogShowUtils.
                dismiss();
                DialogShowUtils.showFloatView(mContext);
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_float_real_name_certification");
    }

    private void realnameCertification() {

        // Name and ID are captured once as final locals. The nested callbacks therefore send and
        // save the same values that passed local validation, even if the fields are edited while
        // the first request is running.
        final String name = et_realname_cer_name.getText().toString();
        final String identification = et_realname_cer_identification.getText().toString();

        // No request is sent unless both local checks pass, and this method itself shows nothing
        // when one fails.
        if (CommonUtil.checkName(mContext, name)) {
            if (CommonUtil.isValiteId(identification)) {
                // currentTimeMillis has 13 digits, so keeping the first 11 gives tenths of a
                // second. For example, 1234567890123 becomes 12345678901.
                time = (System.currentTimeMillis() + "").substring(0, 11);
                Map<String, Object> parmas = new HashMap<>();
                parmas.put("game_id", CSGameSDK.mGameParams.getGameId());
                parmas.put("id_card", et_realname_cer_identification.getText().toString());
                parmas.put("realname", et_realname_cer_name.getText().toString());
                parmas.put("username", SharedPreferenceUtil.getPreference(mContext, "user", ""));
                parmas.put("time", time);
                // The sign input concatenates game id, ID number, name and time in exactly that
                // order, followed by a fixed suffix. It uses the same strings sent as game_id,
                // id_card, realname and time, so any change to those parameters must be mirrored
                // here.
                parmas.put("sign", MD5.getMD5(CSGameSDK.mGameParams.getGameId() + et_realname_cer_identification.getText().toString() + et_realname_cer_name.getText().toString() + time + "#SIGN_KEY_PLACEHOLDER"));
                parmas.put("token", SharedPreferenceUtil.getPreference(mContext, "cs_jwt_token", ""));
                parmas.put("device_imei", DevicesUtil.getIMEI(mContext));
                CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/api.php?m=nppa&c=antiaddict&a=check", parmas, null, new CSMasterHttpCallBack() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // age is read before the status check so it can be stored as anti_age
                            // after the second request. optInt yields 0 when the field is absent.
                            final int age = jsonObject.optInt("age");
                            // Status 1 starts the second request. Status 2 shows the server
                            // message and closes the dialog. Any other status shows the message
                            // and leaves the dialog open for another try.
                            if (jsonObject.optInt("status") == 1) {
                                Map<String, Object> parmas = new HashMap<>();
                                parmas.put("do", "userinfo_up");
                                parmas.put("name", name);
                                parmas.put("idCardNumber", identification);
                                parmas.put("return_json", "1");
                                // getString throws JSONException when pi is missing, which jumps
                                // to the catch below and shows 认证失败 instead of sending the update.
                                parmas.put("pi", jsonObject.getString("pi"));
                                parmas.put("token", SharedPreferenceUtil.getPreference(mContext, "cs_jwt_token", ""));
                                parmas.put("device_imei", DevicesUtil.getIMEI(mContext));
                                CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/users/users_do.php", parmas, null, new CSMasterHttpCallBack() {
                                    @Override
                                    public void onResponse(String response) {

                                        Response responseObject = JSON.parseObject(response, Response.class);
                                        // The update answer is parsed into Response, and success
                                        // is the status compared as the string "1".
                                        if ("1".equals(responseObject.getStatus())) {
                                            dismiss(); // 只有认证成功以后 才需要隐藏当前实名认证的弹框
                                            // The gift request goes out before the preferences are
                                            // written. anti_age is stored as the int read from the
                                            // first response, for example 0 if that response had
                                            // no age.
                                            realNameGift(mGiftId);
                                            SharedPreferenceUtil.savePreference(mContext, "id_card", identification);
                                            SharedPreferenceUtil.savePreference(mContext, "anti_age", age);

                                        } else {
                                            CommonUtil.showMessage(mContext, responseObject.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else if (jsonObject.optInt("status") == 2) {
                                CommonUtil.showMessage(mContext, jsonObject.optString("msg"));
                                dismiss();
                            } else {
                                CommonUtil.showMessage(mContext, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A check response that is not JSON ends with a generic failure
                            // message, and the dialog stays open.
                            CommonUtil.showMessage(mContext, "认证失败");
                        }
                    }

                    // A cancelled request does nothing, so the dialog stays open with the typed
                    // input.
                    @Override
                    public void onCancel() {

                    }
                });
            }
        }

    }

    /**
     * Requests the gift by game id and gift id. A status equal to the string "0" opens
     * CSGetGiftSuccess with data.serialNo and the tag realname, and every other status opens
     * CSGiftFail. Both branches dismiss this dialog first.
     */
    private void realNameGift(String giftId) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("gameId", CSGameSDK.mGameParams.getGameId());
        parmas.put("giftId", giftId);
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/api/wap/getGift.php", parmas, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    if ("0".equals(status)) {
                        dismiss();
                        CSGetGiftSuccess csGetGiftSuccess = new CSGetGiftSuccess(mContext, jsonObject.optJSONObject("data").optString("serialNo"), "realname");
                        csGetGiftSuccess.show();
                    } else {
                        dismiss();
                        CSGiftFail csGiftFail = new CSGiftFail(mContext);
                        csGiftFail.show();
                    }
                } catch (JSONException e) {
                    // A response that is not JSON is only logged, and no result dialog appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
