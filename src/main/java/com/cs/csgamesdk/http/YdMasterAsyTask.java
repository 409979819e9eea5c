/*
 * Posts a request to a full URL by handing it to CSGameSDKMasterAsyTaskNoChangeDomain, passing
 * null as its fourth argument. newInstance creates a fresh, stateless object on each call.
 */
package com.cs.csgamesdk.http;

import android.content.Context;

import com.yd.master.callback.CSMasterHttpCallBack;

import java.util.Map;

/**
 * 完整地址的POST请求（不切换域名）
 */
public class YdMasterAsyTask {

    public static YdMasterAsyTask newInstance() {
        return new YdMasterAsyTask();
    }

    public void doPost(Context context, String url, Map<String, Object> paramMap, CSMasterHttpCallBack callBack) {
        CSGameSDKMasterAsyTaskNoChangeDomain.newInstance().doPost(context, url, paramMap, null, callBack);
    }
}
