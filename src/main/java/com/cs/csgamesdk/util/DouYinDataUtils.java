package com.cs.csgamesdk.util;

import android.app.Activity;
import android.content.Context;

/**
 * 抖音数据上报（开关dy_switch，appId：dy_appId）
 */
public class DouYinDataUtils {

    public static boolean isOpenDyData(Context context) {
        return "true".equals(AppUtil.getProperty(context, "dy_switch"));
    }

    public static void init(Activity activity) {
        AppUtil.report(activity, "dy", "初始化");
    }

    public static void dyLoginData(Activity activity, String username) {
        AppUtil.report(activity, "dy", "登录:" + username);
    }

    public static void dyRegisterData(Context context, String username) {
        AppUtil.report(context, "dy", "注册:" + username);
    }
}
