/*
 * Parses the login verification reply into a CSMasterGotUserInfo and also saves the reply's
 * jwt_token in shared preferences. That save uses the static context set by setContext, so
 * setContext has to run before parseLoginResponse.
 */
package com.yd.master.utils;

import android.content.Context;

import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.contacts.CSMasterError;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtil {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * 解析融合登录校验结果，status 为 "0" 时校验成功
     */
    public static void parseLoginResponse(String response, CSMasterCallBack<CSMasterGotUserInfo> callBack) throws JSONException {
        JSONObject json = new JSONObject(response);
        // status is compared as text. Any value other than "0" fails, with msg from the reply as
        // the message, or MSG_LOGIN_FAILED when msg is absent.
        if (!"0".equals(json.getString("status"))) {
            callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_LOGIN_FAILED, json.optString("msg", CSMasterError.MSG_LOGIN_FAILED)));
            return;
        }
        CSMasterGotUserInfo userInfo = new CSMasterGotUserInfo();
        // username, token and timestamp are required. If one is missing, JSONException is thrown
        // to the caller and no callback runs.
        userInfo.setUserName(json.getString("username"));
        userInfo.setToken(json.getString("token"));
        userInfo.setTimestamp(json.getString("timestamp"));
        userInfo.setExtra(json.optString("extra"));
        // 角色上报签名用的 jwt_token
        SharedPreferenceUtil.savePreference(context, "channel_jwt_token", json.optString("jwt_token"));
        callBack.onSuccess(userInfo);
    }
}
