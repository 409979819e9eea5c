/*
 * Stores and reads single typed values in one private SharedPreferences file, choosing the typed
 * put or get call from the runtime class of the value passed in. Only Integer, Long, Float,
 * Boolean and String are handled; anything else, including null, raises IllegalArgumentException.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference工具类
 */

public class SharedPreferenceUtil {

    /** 默认文件名称 cs_preference_file */
    private static final String FILE_NAME = "cs_preference_file";

    /**
     * 保存SharedPreferences
     * 
     * @param context
     *            上下文环境
     * @param key
     *            SharedPreferences文件中的key
     * @param object
     *            要保存的值
     */
    public static void savePreference(Context context, String key, Object object) {
        // 默认private模式
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // 获取编辑器
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The instanceof chain decides the stored type, so saving 5 stores an int while 5L stores
        // a long, and the key must later be read with a default of the same type. Double is not
        // accepted.
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof String) {
            editor.putString(key, String.valueOf(object));
        } else {
            throw new IllegalArgumentException("不能存储这种类型");
        }
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    /**
     * 取值
     * 
     * @param context
     *            上下文
     * @param key
     *            SharedPreferences文件中的key
     * @param defaultObject
     *            默认值
     */
    public static Object getPreference(Context context, String key, Object defaultObject) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Object result;
        // The default's class picks the getter, so passing -1 reads an int and 0L reads a long. If
        // the key was stored with another type, the SharedPreferences getter throws
        // ClassCastException instead of returning the default.
        if (defaultObject instanceof Integer) {
            result = sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            result = sharedPreferences.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            result = sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            result = sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof String) {
            result = sharedPreferences.getString(key, String.valueOf(defaultObject));
        } else {
            throw new IllegalArgumentException("不能得到这种类型");
        }
        return result;
    }

    /**
     * Reports whether the key exists in the same file, whatever type it was stored with.
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }
}
