package com.cs.csgamesdk.util;

import android.app.Activity;
import android.content.Context;

import com.cs.csgamesdk.sdk.CSGameSDK;

/**
 * 快手数据上报（开关ks_switch，appId：ks_appId）
 */
public class KSDataUtils {

    public static void initKuaiShouSDK(Context context, String channel) {
        AppUtil.report(context, "ks", "初始化，渠道:" + channel);
    }

    public static void onKsAppActive() {
        AppUtil.report(CSGameSDK.mContext, "ks", "激活");
    }

    public static void onKSRegister() {
        AppUtil.report(CSGameSDK.mContext, "ks", "注册");
    }

    public static void onKSCreateRole(String roleName) {
        AppUtil.report(CSGameSDK.mContext, "ks", "创建角色:" + roleName);
    }

    public static void onKSRoleLevel(Integer level) {
        AppUtil.report(CSGameSDK.mContext, "ks", "角色等级:" + level);
    }

    public static void onKsResume(Activity activity) {
        AppUtil.report(activity, "ks", "onResume");
    }

    public static void onKsPause(Activity activity) {
        AppUtil.report(activity, "ks", "onPause");
    }
}
