package com.cs.csgamesdk.util;

import android.app.Activity;
import android.content.Context;

import com.yd.master.utils.ConfigUtil;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道信息：渠道号写在安装包的 META-INF/mtchannel_渠道号 条目中
 */
public class ChannelUtil {
    private static String mChannel;

    /** 获取安装包渠道号，没有时返回空串 */
    public static String getChannelId(Context context) {
        if (mChannel != null) {
            return mChannel;
        }
        String channel = "";
        try {
            ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith("META-INF/mtchannel_")) {
                    channel = name.substring("META-INF/mtchannel_".length());
                    break;
                }
            }
            zipFile.close();
        } catch (Exception e) {
            L.e("tag", "读取渠道号失败：" + e.toString());
        }
        mChannel = channel;
        return channel;
    }

    /** 游戏id（Manifest中的YD_APPGAME_APPID） */
    public static String getAppgameAppId(Activity activity) {
        return ConfigUtil.getAppgameAppId(activity);
    }
}
