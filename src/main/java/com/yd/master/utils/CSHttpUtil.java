/*
 * Serializes a parameter map into a JSON object string, exactly as org.json's JSONObject renders
 * it.
 */
package com.yd.master.utils;

import org.json.JSONObject;

import java.util.Map;

public class CSHttpUtil {

    /**
     * 参数转为 json 字符串
     */
    public static String JSONParams(Map<String, Object> params) {
        return new JSONObject(params).toString();
    }
}
