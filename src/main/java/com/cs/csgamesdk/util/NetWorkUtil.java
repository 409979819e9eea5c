package com.cs.csgamesdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtil {

    /**
     * 当前连接的网络类型(ConnectivityManager.TYPE_*)，无网络时为 -1
     */
    public static int getConnectedType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isConnected(Context context) {
        return getConnectedType(context) != -1;
    }

    /**
     * 上报用的网络类型：wifi / mobile，无网络时为 none
     */
    public static String getNetworkType(Context context) {
        int type = getConnectedType(context);
        return type == -1 ? "none" : type == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }
}
