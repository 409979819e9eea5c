package com.cs.csgamesdk.util;

import android.content.Context;

import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.CSInviteCodeDialog;
import com.yd.master.callback.CSMasterHttpCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 红包功能（sdk.properties中isRedBagSwitch为true时）：登录后开通红包账户，新注册的账号可填写邀请码
 */
public class RedBagManager {
    private static String mSessionId;

    /** 开通红包账户 */
    public static void createRedBagAccount(final Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("game_id", CSGameSDK.mGameParams.getGameId());
        map.put("username", SharedPreferenceUtil.getPreference(context, "user", ""));
        map.put("jwt_token", SharedPreferenceUtil.getPreference(context, "cs_jwt_token", ""));
        CSGameSDKMasterAsyTask.newInstance().doPost(context, "/h5/api.php?m=redBag&c=user&a=create", map, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    if (new JSONObject(response).optInt("status", -1) == 0
                            && (boolean) SharedPreferenceUtil.getPreference(context, "register_account", false)) {
                        new CSInviteCodeDialog(context).show();
                    }
                } catch (Exception e) {
                    L.e("tag", "开通红包账户失败：" + e.toString());
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** 红包账户的登录会话 */
    public static void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }
}
