/*
 * Supplies the referer and ad parameter for statistics by delegating to ChannelUtil.getChannelId
 * and to AppUtil.getProperty with the key "ad_param". It holds no state of its own.
 */
package com.cs.csgamesdk.sdk;

import android.content.Context;

import com.cs.csgamesdk.util.AppUtil;
import com.cs.csgamesdk.util.ChannelUtil;

/**
 * 注册登录统计参数
 */
public class StatisticsManager {

    /** 扩展来源：安装包内写入的渠道号 */
    public static String getReferer(Context context) {
        return ChannelUtil.getChannelId(context);
    }

    /** 广告参数：sdk.properties中的ad_param */
    public static String getAdParam(Context context) {
        return AppUtil.getProperty(context, "ad_param");
    }
}
