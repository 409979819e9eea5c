/*
 * Reads configuration from manifest meta-data and from assets/sdk.properties, returning an empty
 * string when a key is absent. report builds on getProperty: it checks the "<prefix>_switch" flag
 * and, when the flag is on, logs the event with "<prefix>_appId" and the channel id. The reporting
 * utilities in this package all go through it.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取Manifest的meta-data与assets/sdk.properties配置
 */
public class AppUtil {

    /** 获取Manifest中<meta-data>的值，没有时返回空串 */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf lets numeric or boolean meta-data come back as text; an integer
                // 123 returns "123".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 获取sdk.properties中的配置，没有时返回空串 */
    public static String getProperty(Context context, String key) {
        // The file is reloaded on every call. If it is missing, the empty Properties makes every
        // key return an empty string.
        Properties pro = new Properties();
        try {
            InputStream is = context.getAssets().open("sdk.properties");
            pro.load(is);
            is.close();
        } catch (Exception e) {
            L.e("tag", "找不到sdk.properties配置文件");
        }
        // Values are trimmed, so "true " still matches the switch check in report.
        return pro.getProperty(key, "").trim();
    }

    /**
     * 广告归因上报：sdk.properties中 前缀_switch 为true时，把事件交给对应广告SDK
     * （广告SDK未接入，记录事件、appId与渠道号）
     *
     * @return 开关是否开启
     */
    public static boolean report(Context context, String prefix, String event) {
        // Only the exact lowercase value "true" turns reporting on. "TRUE", "1", a missing key or
        // a null context all return false.
        if (context == null || !"true".equals(getProperty(context, prefix + "_switch"))) {
            return false;
        }
        L.e("tag", prefix + "上报" + event + "，appId:" + getProperty(context, prefix + "_appId")
                + "，渠道:" + ChannelUtil.getChannelId(context));
        return true;
    }
}
