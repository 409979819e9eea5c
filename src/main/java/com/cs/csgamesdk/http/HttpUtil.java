/*
 * Builds request payloads from a parameter map. prepareParam produces a form-encoded string,
 * addParamToUrl appends that string to a URL, and JSONParams produces a JSON object string
 * instead.
 */
package com.cs.csgamesdk.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求参数拼接
 */
public class HttpUtil {

    /**
     * 将参数Map处理成 key=value&key=value 形式（值按UTF-8编码）
     */
    public static String prepareParam(Map<String, Object> paramMap) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            Object value = entry.getValue();
            try {
                // Only values are URL-encoded, and null becomes empty; keys are appended
                // unchanged. For example {a=1, b=null, c="x y"} gives "a=1&b=&c=x+y", in the map's
                // iteration order. UTF-8 is a charset every Java platform must support, so the
                // catch branch is not expected to run.
                sb.append(entry.getKey()).append("=").append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 将参数Map处理成JSON字符串（加密接口使用）
     */
    public static String JSONParams(Map<String, Object> paramMap) {
        return new JSONObject(paramMap).toString();
    }

    /**
     * 在url后追加参数
     */
    public static String addParamToUrl(String url, Map<String, Object> paramMap) {
        return url + (url.contains("?") ? "&" : "?") + prepareParam(paramMap);
    }
}
