/*
 * Typed save and load helpers over the single private preference file "cs_preference_file". The
 * runtime type of the value being saved, or of the default being read, decides which
 * `SharedPreferences` accessor is used.
 */
package com.yd.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

    /**
     * 保存的方法
     *
     * @param context 上下文对象
     * @param key     保存值的key值
     * @param values  保存值的value值
     */
    public static void savePreference(Context context, String key, Object values) {
        SharedPreferences sp = context.getSharedPreferences("cs_preference_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Only Integer, Long, Float, Boolean and String are accepted. Null or any other type, such
        // as Double, throws `IllegalArgumentException` before anything is written.
        if (values instanceof Integer) {
            edit.putInt(key, (Integer) values);
        } else if (values instanceof Long) {
            edit.putLong(key, (Long) values);
        } else if (values instanceof Float) {
            edit.putFloat(key, (Float) values);
        } else if (values instanceof Boolean) {
            edit.putBoolean(key, (Boolean) values);
        } else if (values instanceof String) {
            edit.putString(key, String.valueOf(values));
        } else {
            throw new IllegalArgumentException("不能存储这种类型");
        }


        // `commit()` writes synchronously, so a later read in the same call chain sees the value.
        edit.commit();
    }

    /**
     * 获得值的方法
     *
     * @param context  上下文对象
     * @param key      要获得值的key值
     * @param defValue 默认的value值
     */
    public static Object getPreference(Context context, String key, Object defValue) {
        // The caller must pass a default of the stored type and cast the boxed result, e.g.
        // `(String) getPreference(ctx, key, "")`. A key stored under a different type makes
        // `SharedPreferences` throw `ClassCastException`.
        SharedPreferences sp = context.getSharedPreferences("cs_preference_file", Context.MODE_PRIVATE);
        Object value = null;
        if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof String) {
            value = sp.getString(key, String.valueOf(defValue));
        } else {
            // A null default or an unsupported type throws here.
            throw new IllegalArgumentException("不能得到这种类型");
        }
        return value;
    }

    /**
     * 是否包含当前的key
     */
    public static boolean contains(Context context, String key) {
        // True for a key stored under any type.
        SharedPreferences sp = context.getSharedPreferences("cs_preference_file", Context.MODE_PRIVATE);
        return sp.contains(key);
    }
}
