package com.cs.csgamesdk.util;

import android.content.Context;

import com.cs.csgamesdk.sdk.CSGameSDK;

/**
 * Gism（UC）数据上报（开关gism_switch，appId：gism_appId）
 */
public class GismDataUtil {

    public static void onGismSdkRegister(String type) {
        AppUtil.report(CSGameSDK.mContext, "gism", "注册:" + type);
    }

    public static void onGismSdkCreateRole() {
        AppUtil.report(CSGameSDK.mContext, "gism", "创建角色");
    }

    public static void onGismSdkRoleLevel(Integer level) {
        AppUtil.report(CSGameSDK.mContext, "gism", "角色等级:" + level);
    }

    public static void onExitGismSdk(Context context) {
        AppUtil.report(context, "gism", "退出");
    }
}
