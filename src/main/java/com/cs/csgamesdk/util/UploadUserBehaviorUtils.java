/*
 * Reports online (behavior type "1") and offline ("0") events to the anti-addiction duration
 * endpoint. Each report carries the device id, the stored user name, a seconds timestamp and an
 * MD5 sign. uploadInfo writes the shared static time before buildSign reads it, so the sent fields
 * and the sign use the same value.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传用户行为信息类
 */
public class UploadUserBehaviorUtils {
    private static  String time;
    /** 上线 */
    public static void online(Context context) {
        uploadInfo(context, "1");
    }
    /** 下线 */
    public static void offline(Context context) {
        uploadInfo(context, "0");
    }
    /** 上报信息 */
    private static void uploadInfo(Context context, String type) {
        String deviceIMEI = DevicesUtil.getIMEI(context);
        // When no IMEI is available, the value saved under randomIMEI is used, or an empty string
        // if none was saved.
        if (TextUtils.isEmpty(deviceIMEI)) {
            deviceIMEI = (String) SharedPreferenceUtil.getPreference(context, "randomIMEI", "");
        }
        // The first ten digits of the millisecond clock are the epoch seconds, so 1234567890123
        // becomes "1234567890".
        time = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        Map<String, Object> map = new HashMap<>();
        map.put("game_id", CSGameSDK.mGameParams.getGameId());
        map.put("username", SharedPreferenceUtil.getPreference(context, "user", ""));
        map.put("login_out_time", time);
        map.put("device_imei", deviceIMEI);
        map.put("behavior_type", type);
        map.put("time", time);
        map.put("sign", buildSign(context,type));
        CSGameSDKMasterAsyTask.newInstance().doPost(context, "/h5/api.php?m=nppa&c=antiaddict&a=duration", map, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.e("tag","用户行为上报："+jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onCancel() {

            }
        });
    }
    //生成签名
    private static String buildSign(Context context, String type) {
        String md5Key = "YOUR_SIGN_KEY";
        String gameId = CSGameSDK.mGameParams.getGameId();
        String username = (String) SharedPreferenceUtil.getPreference(context, "user", "");
        // The signed string is the game id, user name, time, type, time again, "#" and then the
        // key, concatenated with no separators, and its MD5 is returned.
        return MD5.getMD5(gameId + username + time + type + time + "#" + md5Key);
    }
}
