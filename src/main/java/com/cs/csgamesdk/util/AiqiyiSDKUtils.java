/*
 * Forwards lifecycle, login and register events to AppUtil.report under the "aiqiyi" prefix, so
 * each call only logs when aiqiyi_switch is "true" in sdk.properties.
 */
package com.cs.csgamesdk.util;

import android.content.Context;

import com.cs.csgamesdk.sdk.CSGameSDK;

/**
 * 爱奇艺数据上报（开关aiqiyi_switch，appId：aiqiyi_appId）
 */
public class AiqiyiSDKUtils {

    public static void initAiqiyi(Context context, String channel) {
        AppUtil.report(context, "aiqiyi", "初始化，渠道:" + channel);
    }

    public static void aiQiyiResume(Context context) {
        AppUtil.report(context, "aiqiyi", "onResume");
    }

    public static void aiQiyiDestroy(Context context) {
        AppUtil.report(context, "aiqiyi", "onDestroy");
    }

    public static void collectAiqiyiLogin(Context context) {
        AppUtil.report(context, "aiqiyi", "登录");
    }

    /**
     * Takes no Context and uses the static CSGameSDK.mContext; report returns false without
     * logging while that field is null.
     */
    public static void collectAiqiyiRegister() {
        AppUtil.report(CSGameSDK.mContext, "aiqiyi", "注册");
    }
}
