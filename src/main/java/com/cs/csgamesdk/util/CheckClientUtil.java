package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查QQ、微信、微博客户端是否安装（平台SDK与融合SDK共用）
 */
public class CheckClientUtil {

    public static boolean isQQInstall(Context context) {
        return isInstall(context, "com.tencent.mobileqq");
    }

    public static boolean isWxInstall(Context context) {
        return isInstall(context, "com.tencent.mm");
    }

    public static boolean isWeiboInstall(Context context) {
        return isInstall(context, "com.sina.weibo");
    }

    private static boolean isInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
