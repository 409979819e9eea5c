/*
 * Thin wrapper around android.util.Log that drops every message unless setProLog(true) has been
 * called; the flag starts false. One-argument methods use the tag CSMaster, and the variants that
 * take an author put the author and a colon in front of the message.
 */
package com.yd.master.utils;

import android.util.Log;

/**
 * 日志工具：sdk.properties 中 debug 不为 0 时输出
 */
public class LogUtil {
    private static final String TAG = "CSMaster";
    private static boolean proLog = false;

    public static void setProLog(boolean isLog) {
        proLog = isLog;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (proLog) Log.i(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (proLog) Log.e(tag, msg);
    }

    public static void d(String author, String tag, String msg) {
        if (proLog) Log.d(tag, author + ":" + msg);
    }

    public static void e(String author, String tag, String msg) {
        // Goes through e(tag, msg), so the same proLog check applies.
        e(tag, author + ":" + msg);
    }
}
