package com.cs.csgamesdk.util;

import android.content.Context;

import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.CSCancelAccoutDialog;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.yd.master.callback.CSMasterHttpCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注销账号：手机验证码与实名信息校验通过后注销，清除本地账号并退出登录
 */
public class CancelAccountUtils {

    public static void cancelAccountDialog(final Context context, String authCode, String idCard, String name,
                                           final CSCancelAccoutDialog dialog) {
        final String username = (String) SharedPreferenceUtil.getPreference(context, "user", "");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("do", "cancel_account");
        params.put("username", username);
        params.put("captcha", authCode);
        params.put("id_card", idCard);
        params.put("realname", name);
        params.put("token", SharedPreferenceUtil.getPreference(context, "cs_jwt_token", ""));
        params.put("return_json", "1");
        CSGameSDKMasterAsyTask.newInstance().doPost(context, "/h5/users/users_do.php", params, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    CommonUtil.showMessage(context, json.optString("msg"));
                    if (json.optInt("status", -1) != 0) {
                        return;
                    }
                    dialog.dismiss();
                    CommonUtil.deleteLoginAccount(username, "cslogin");
                    CommonUtil.deleteLoginAccount(username, "csloginhistory");
                    FloatMenuManager.getInstance().hideFloatMenu();
                    if (CSGameSDK.listener != null) {
                        CSGameSDK.listener.onLogout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
