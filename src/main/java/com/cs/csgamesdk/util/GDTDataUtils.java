package com.cs.csgamesdk.util;

import android.content.Context;

/**
 * 广点通数据上报（开关GDT_switch，appId：GDT_appId）
 */
public class GDTDataUtils {

    public static void init(Context context) {
        AppUtil.report(context, "GDT", "初始化");
    }

    public static void onResume(Context context) {
        AppUtil.report(context, "GDT", "启动");
    }

    public static void register(Context context) {
        AppUtil.report(context, "GDT", "注册");
    }

    public static void collectPay(Context context, String amount, String productName) {
        AppUtil.report(context, "GDT", "付费:" + amount + "," + productName);
    }

    /** 广点通渠道号（融合SDK的ConfigUtil反射调用） */
    public String getGDTChannelId(Context context) {
        return ChannelUtil.getChannelId(context);
    }
}
