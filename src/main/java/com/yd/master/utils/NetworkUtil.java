/*
 * Reports whether a network connection is available by passing the check to
 * NetWorkUtil.isConnected from the com.cs.csgamesdk utilities.
 */
package com.yd.master.utils;

import android.content.Context;

import com.cs.csgamesdk.util.NetWorkUtil;

public class NetworkUtil {

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkConnected(Context context) {
        return NetWorkUtil.isConnected(context);
    }
}
