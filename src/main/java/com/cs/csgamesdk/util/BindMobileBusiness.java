/*
 * Completes phone binding. checkAuthCode posts the number and captcha; on status "0" it closes the
 * bind dialog, saves the number as cs_phone and picks the next screen from flag. "mobileGift" goes
 * on to getGift, which shows the gift serial number or a failure dialog. "changePassword" opens
 * CSChangePassword, and any other flag shows the bind-success dialog. A rejected code leaves the
 * dialog open and shows the server message.
 */
package com.cs.csgamesdk.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.CSBindMobile;
import com.cs.csgamesdk.ui.CSBindMobileSuccess;
import com.cs.csgamesdk.ui.CSChangePassword;
import com.cs.csgamesdk.ui.CSGetGiftSuccess;
import com.cs.csgamesdk.ui.CSGiftFail;
import com.yd.master.callback.CSMasterHttpCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定手机：校验验证码完成绑定，从手机礼包进入时绑定后领取礼包
 */
public class BindMobileBusiness {

    /**
     * giftId is only used when flag is "mobileGift"; CSUserSetting passes an empty string along
     * with its own flags.
     */
    public static void checkAuthCode(final Context context, String authCode, final String mobile, final String giftId,
                                     final String flag, final CSBindMobile dialog) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("do", "bind_cellphone");
        params.put("step", "2");
        params.put("cellphone", mobile);
        params.put("captcha", authCode);
        params.put("unbind", "0");
        params.put("referer_param", "");
        params.put("return_json", "1");
        CSGameSDKMasterAsyTask.newInstance().doPost(context, "/h5/users/users_do.php", params, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                // Any status other than "0" shows the server message and returns before
                // dismissing, so the user can correct the code and try again.
                Response data = JSON.parseObject(response, Response.class);
                if (!"0".equals(data.getStatus())) {
                    CommonUtil.showMessage(context, data.getMessage());
                    return;
                }
                dialog.dismiss();
                // The number is saved only after the server accepts the code.
                SharedPreferenceUtil.savePreference(context, "cs_phone", mobile);
                if ("mobileGift".equals(flag)) {
                    getGift(context, giftId);
                } else if ("changePassword".equals(flag)) {
                    new CSChangePassword(context, "fromBindMobile").show();
                } else {
                    new CSBindMobileSuccess(context).show();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** 领取手机礼包 */
    private static void getGift(final Context context, String giftId) {
        Map<String, Object> params = new HashMap<>();
        // Reads CSGameSDK.mGameParams, so the SDK's game parameters must be set before a gift
        // bind.
        params.put("gameId", CSGameSDK.mGameParams.getGameId());
        params.put("giftId", giftId);
        CSGameSDKMasterAsyTask.newInstance().doPost(context, "/h5/api/wap/getGift.php", params, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Success is status "0", matching the bind check; the serial number from
                    // data.serialNo is shown with the "mobile" tag.
                    if ("0".equals(json.optString("status"))) {
                        new CSGetGiftSuccess(context, json.optJSONObject("data").optString("serialNo"), "mobile").show();
                    } else {
                        new CSGiftFail(context).show();
                    }
                } catch (Exception e) {
                    // Malformed responses end here and are only logged, so no dialog is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
