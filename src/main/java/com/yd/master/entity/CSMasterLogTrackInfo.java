/*
 * Builds and uploads an SDK error-log report. getInstance creates one shared instance on first
 * call, which captures the channel, game id and device details once. Every call then replaces only
 * the content with the new message and parameters. buildLogParams wraps each field in a
 * field#[...] key, and commit posts the map asynchronously and then ends the process.
 */
package com.yd.master.entity;

import android.content.Context;
import android.util.Log;

import com.yd.master.api.CSMasterBaseSDK;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.http.CSMasterAsyTask;
import com.yd.master.http.CSMasterHttp;
import com.yd.master.utils.ConfigUtil;
import com.cs.csgamesdk.util.DevicesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志上报
 */
public class CSMasterLogTrackInfo {

    public static final String KEY_METHOD_INIT = "init";

    public static final String KEY_METHOD_LOGIN = "login";

    public static final String KEY_METHOD_PAY = "pay";

    public static final String KEY_METHOD_SUBMIT = "submit";

    public static final String KEY_METHOD_EXIT = "exit";

    public static final String KEY_METHOD_UNKNOWN_CRASH = "unknownCrash";

    //游戏id
    private String gameId;

    //渠道标示
    private String referer;

    //设备id
    private String device_imei;

    //设备型号
    private String device_model;

    //设备分辨率
    private String device_resolution;

    //操作系统版本
    private String device_os;

    //错误具体信息
    private String content;

    //运营商
    private String device_carrier;

    //上网类型
    private String device_network;

    //固定为3
    private String platform = "3";

    //Sdk的版本号
    private String sdkver;

    private String gid;

    private Context context;

    private static Object[] objects = new Object[0];

    private static CSMasterLogTrackInfo logTrackInfo;

    /**
     * On later calls context and masterBaseSDK are ignored because the instance already exists;
     * only errorMsg and params change the report.
     */
    public static CSMasterLogTrackInfo getInstance(Context context, CSMasterBaseSDK masterBaseSDK,
                                                   String method, String errorMsg, ArrayList<Object> params) {
        if (logTrackInfo == null) {
            synchronized (objects) {
                logTrackInfo = new CSMasterLogTrackInfo(context,
                        masterBaseSDK, method, errorMsg, params);
            }
        }
        // Refreshes content on every call, including the first, where the constructor has already
        // set the same value.
        logTrackInfo.content = logTrackInfo.buildErrMsg(errorMsg, params);
        return logTrackInfo;
    }

    private CSMasterLogTrackInfo(Context context, CSMasterBaseSDK masterBaseSDK, String method,
                                 String errorMsg, ArrayList<Object> params) {
        this.context = context;
        //初始化上报日志接口的参数
        this.referer = masterBaseSDK.getChannelName();
        this.gameId = ConfigUtil.getAppgameAppId(context);
        this.device_model = DevicesUtil.getPhoneModel();
        this.device_resolution = DevicesUtil.getDisplay(context);
        // Codes other than 1 to 3 leave device_carrier null.
        switch (DevicesUtil.getCarrierType(context)) {
            case 1:
                this.device_carrier = "移动";
                break;
            case 2:
                this.device_carrier = "联通";
                break;
            case 3:
                this.device_carrier = "电信";
                break;
        }
        this.device_network = DevicesUtil.buildNetworkState(context);
        // If reading the IMEI throws, a fixed placeholder id is reported; unlike the activation
        // info, no random id is generated or stored here.
        try {
            this.device_imei = DevicesUtil.getIMEI(context);
        } catch (Exception e) {
            this.device_imei = "XXXX";
        }
        this.device_os = DevicesUtil.getSysVersion();
        this.content = buildErrMsg(errorMsg, params);
    }

    /**
     * Returns errorMsg unchanged when params is null or empty. Otherwise each element's toString
     * is appended after a tab, so "fail" with [3, x] gives "fail\t3\tx". Elements must be
     * non-null, since toString is called on each one.
     */
    private String buildErrMsg(String errorMsg, ArrayList<Object> params) {
        if (params == null || params.size() == 0) {
            return errorMsg;
        } else {
            StringBuilder strErrMsg = new StringBuilder();
            strErrMsg.append(errorMsg);
            for (Object object : params) {
                strErrMsg.append("\t");
                strErrMsg.append(object.toString());
            }
            return strErrMsg.toString();
        }
    }

    public Map<String, Object> buildLogParams() {
        Map<String, Object> params = new HashMap<>();
        // gameId is sent under the gid field key; name and return_json are the only keys without
        // the field#[...] wrapper.
        params.put("field#[gid]", gameId);
        params.put("name", "sdk_log");
        params.put("field#[referer]", referer);
        params.put("field#[device_imei]", device_imei);
        params.put("field#[device_model]", device_model);
        params.put("field#[device_resolution]", device_resolution);
        params.put("field#[device_os]", device_os);
        params.put("field#[device_carrier]", device_carrier);
        params.put("field#[device_network]", device_network);
        params.put("field#[platform]", platform);
        params.put("field#[content]", content);
        params.put("return_json", "1");
        Log.e("tag", "上传日志信息：" + params.toString());
        return params;
    }

    /**
     * Both outcomes of the upload call System.exit(0), so the app terminates once the request
     * finishes or is cancelled. An exception while starting the request is only logged, and the
     * process keeps running.
     */
    public void commit() {
        try {
            CSMasterAsyTask.newInstance().doPost(
                    CSMasterHttp.URL_COMMIT_LOG, buildLogParams(), new CSMasterHttpCallBack() {

                        @Override
                        public void onResponse(String result) {
                            System.exit(0);
                            Log.e("tag", "提交日志成功:" + result);
                        }

                        @Override
                        public void onCancel() {
                            System.exit(0);
                            Log.e("tag", "提交日志失败");
                        }

                    });
        } catch (Exception e) {
            Log.e("tag", "请求日志提交接口报错" + e.toString());
        }

    }

}
