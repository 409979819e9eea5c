/*
 * Wraps one private SharedPreferences file for the SDK's small persistent values. getInstance
 * builds a new wrapper on every call, but every wrapper opens the same named file, so a value
 * written through one is visible through any other. Every setter uses commit, which writes
 * synchronously on the calling thread before returning.
 */
package com.yd.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 融合SDK本地存储：激活状态、平台用户、崩溃日志、更新包下载进度等
 */
public class AppPreference {
    private final SharedPreferences sp;

    private AppPreference(Context context) {
        sp = context.getSharedPreferences("cs_master_preference", Context.MODE_PRIVATE);
    }

    public static AppPreference getInstance(Context context) {
        return new AppPreference(context);
    }

    public boolean isNeedActivation() {
        // Defaults to true, so a fresh install needs activation until setNeedActivation(false) has
        // been stored.
        return sp.getBoolean("need_activation", true);
    }

    public void setNeedActivation(boolean need) {
        sp.edit().putBoolean("need_activation", need).commit();
    }

    public String getPlatformId() {
        return sp.getString("platform_id", "");
    }

    public void setPlatformId(String platformId) {
        sp.edit().putString("platform_id", platformId).commit();
    }

    public void setUserName(String userName) {
        sp.edit().putString("user_name", userName).commit();
    }

    public String getCrashInfo() {
        return sp.getString("crash_info", "");
    }

    public void setCrashInfo(String crashInfo) {
        sp.edit().putString("crash_info", crashInfo).commit();
    }

    public long getLoginSystemTime() {
        return sp.getLong("login_system_time", 0);
    }

    /**
     * No setter for the login time or token expiry keys exists here. They read 0 until something
     * writes them, for example putLong with the same key.
     */
    public long getTokenExpiresIn() {
        return sp.getLong("token_expires_in", 0);
    }

    public long getReflashTokenExpiresIn() {
        return sp.getLong("reflash_token_expires_in", 0);
    }

    /**
     * Generic long access, used for values such as DownUtils' updateSize; a missing key reads as
     * 0.
     */
    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }
}
