/*
 * Caches the device's anonymous identifier in a static string that starts empty. initOaid looks up
 * a provider class by name through reflection and stores its getOAID result, turning null into an
 * empty string. OAID retries that lookup whenever the cache is still empty, then always calls the
 * callback synchronously, possibly with an empty string.
 */
package com.yd.master.utils;

import android.content.Context;

import com.yd.master.callback.CSOAIDCallBack;

import java.util.Objects;

/**
 * oaid(匿名设备标识)：由系统的设备标识服务提供，系统不支持时为空
 */
public class OaIdUtils {
    private static String oaid = "";

    public static void initOaid(Context context) {
        try {
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            oaid = Objects.toString(provider.getMethod("getOAID", Context.class).invoke(provider.newInstance(), context), "");
        } catch (Exception e) {
            LogUtil.e("系统不支持oaid:" + e);
        }
    }

    public static void OAID(Context context, CSOAIDCallBack callBack) {
        if (oaid.isEmpty()) {
            initOaid(context);
        }
        callBack.getOAIDSuccess(oaid);
    }

    public static String getOAID() {
        return oaid;
    }
}
