/*
 * Asks a server whether a newer package exists for the given game id and hands the caller either a
 * download URL or null through the caller's callback. checkUpdate sends the request straight to
 * URL_UPDATE_GAME, or through transferUpdate to URL_SWITCH when ConfigUtil.getSwitchTip is "true".
 * Both paths send the same buildParams map and apply the same checks to the first returned record:
 * ext1 against the app's version code, an optional ext4 device list, and a url containing ".apk".
 * Every rejection, parse error or cancel ends as null.
 */
package com.yd.master.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.cs.csgamesdk.util.DevicesUtil;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.callback.CSMasterLoginAsyTask;
import com.yd.master.http.CSMasterAsyTask;
import com.yd.master.http.CSMasterHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 检查安卓SDK更新
 */

public class UpdateUtil {
    /**
     * 检测安卓SDK更新,游戏id作为参数传入
     */
    public static void checkUpdate(final Activity activity, String gID, final CSMasterHttpCallBack callBack) {
        // Only the exact string "true" selects the switch path; an empty or any other value, such
        // as "TRUE", takes the direct request.
        if (!TextUtils.isEmpty(ConfigUtil.getSwitchTip(activity))
                && ConfigUtil.getSwitchTip(activity).equals("true")) {
            transferUpdate(activity, gID, callBack);
        } else {
            // A one-element array lets the anonymous callback assign the result, since captured
            // locals must be final.
            final String[] url = {null};
            CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_UPDATE_GAME, buildParams(gID), new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The response must be a JSON array; an empty array makes getJSONObject(0)
                        // throw, which is caught below and yields null.
                        JSONArray arr = new JSONArray(response);
                        JSONObject jsonArray = arr.getJSONObject(0);
                        // An empty ext1 falls back to 1, so with a version code of 1 there is no
                        // update, while 0 would get one.
                        String version = "1";
                        if (!TextUtils.isEmpty(arr.getJSONObject(0).getString("ext1"))) {
                            version = arr.getJSONObject(0).getString("ext1");
                        }
                        boolean isOk = true;
                        String imeis = jsonArray.getString("ext4");
                        // A blank ext4 means any device qualifies; otherwise the value from
                        // DevicesUtil.getIMEI must equal one listed entry exactly.
                        if (!imeis.trim().equals("")) {
                            isOk = false;
                            // Splits on the full-width comma "，", so "a，b" gives two entries,
                            // while "a,b" stays one entry.
                            String[] array = imeis.split("，");
                            String device_imei = DevicesUtil.getIMEI(activity);
                            for (int i = 0; i < array.length; i++) {
                                if (device_imei.equals(array[i])) {
                                    isOk = true;
                                }
                            }
                        }

                        int versionCode = DevicesUtil.getVersionCode(activity);
                        // The server version must be strictly greater: ext1 "12" against version
                        // code 12 gives null, while "13" returns the url.
                        if (Integer.valueOf(version) > versionCode) {
                            // This is a substring test, so ".apk" anywhere in the url passes.
                            if (jsonArray.getString("url").contains(".apk")) {
                                if (isOk) {
                                    url[0] = arr.getJSONObject(0).getString("url");
                                } else {
                                    url[0] = null;
                                }
                            } else {
                                url[0] = null;
                            }
                        } else {
                            url[0] = null;
                        }
                    } catch (JSONException | NumberFormatException e) {
                        url[0] = null;
                    }
                    // Callers get null for no update, a device mismatch, a bad url and an error
                    // alike.
                    callBack.onResponse(url[0]);
                }

                @Override
                public void onCancel() {
                    // A cancel is reported as an ordinary null response, not passed on to the
                    // caller's onCancel.
                    url[0] = null;
                    callBack.onResponse(url[0]);
                }
            });
        }
    }

    /**
     * 构造参数
     */
    public static Map<String, Object> buildParams(String gID) {
        // gID travels under the "map[title]" key; the other three values are fixed.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("do", "filter_data");
        map.put("name", "%E5%AE%89%E5%8D%93SDK%E5%88%86%E6%B8%B8%E6%88%8F%E6%9B%B4%E6%96%B0");
        map.put("postfix", "android_sdk_update");
        map.put("map[title]", gID);
        return map;
    }

    /**
     * 表转更新
     */
    private static void transferUpdate(final Activity activity, String gID, final CSMasterHttpCallBack callBack) {
        final String[] url = {null};
        // Sends the same parameters to URL_SWITCH, with the extra "/api/sdk.php" argument that
        // this task class takes.
        CSMasterLoginAsyTask.newInstance().doPost(CSMasterHttp.URL_SWITCH, buildParams(gID),"/api/sdk.php", new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    // Here the response is an object whose "data" field holds the record array as
                    // text.
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "data" key throws and ends as null; an empty one returns null at
                    // once.
                    if (TextUtils.isEmpty(jsonObject.getString("data"))) {
                        callBack.onResponse(url[0]);
                        return;
                    }
                    String data = jsonObject.getString("data");
                    JSONObject dataObj = new JSONArray(data).getJSONObject(0);
                    // Unlike checkUpdate there is no default, so an empty ext1 throws
                    // NumberFormatException and yields null.
                    String version = dataObj.getString("ext1");
                    boolean isOk = true;
                    String imeis = dataObj.getString("ext4");
                    if (!imeis.trim().equals("")) {
                        isOk = false;
                        String[] array = imeis.split("，");
                        String device_imei = DevicesUtil.getIMEI(activity);
                        for (int i = 0; i < array.length; i++) {
                            if (device_imei.equals(array[i])) {
                                isOk = true;
                            }
                        }
                    }

                    int versionCode = DevicesUtil.getVersionCode(activity);
                    if (Integer.valueOf(version) > versionCode) {
                        if (dataObj.getString("url").contains(".apk")) {
                            if (isOk) {
                                url[0] = dataObj.getString("url");
                            } else {
                                url[0] = null;
                            }
                        } else {
                            url[0] = null;
                        }
                    } else {
                        url[0] = null;
                    }
                } catch (JSONException | NumberFormatException e) {
                    url[0] = null;
                }
                callBack.onResponse(url[0]);
            }

            @Override
            public void onCancel() {
                url[0] = null;
                callBack.onResponse(url[0]);
            }
        });
    }
}
