/*
 * Initialises OAID by looking up a helper class by name at runtime and invoking its initOaid with
 * CSGameSDK.mContext. When the class or method is absent, the exception is logged and
 * initialisation is skipped.
 */
package com.cs.csgamesdk.util;

import android.content.Context;

import com.cs.csgamesdk.sdk.CSGameSDK;

/**
 * 延迟初始化OAID：反射调用融合SDK的OaIdUtils（平台SDK单独使用时不存在）
 */
public class CSoaidReflectUtil {

    public static void initOAID(CSGameSDK sdk) {
        try {
            Class<?> oaIdUtils = Class.forName("com.yd.master.utils.OaIdUtils");
            oaIdUtils.getMethod("initOaid", Context.class).invoke(null, CSGameSDK.mContext);
        } catch (Exception e) {
            L.e("tag", "反射初始化OAID失败：" + e.toString());
        }
    }
}
