/*
 * Wraps CSNewMasterAsyTask for ad requests. doPost URI-encodes an already prepared parameter
 * string and puts it under the single key data. It then forwards the URL, fallback URL list and
 * callback, along with the fixed key csmaster_ad_url and a null argument.
 */
package com.yd.master.http;

import android.content.Context;
import android.net.Uri;

import com.yd.master.callback.CSMasterHttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告接口请求：加密后的参数以 data 字段 post，域名列表依次重试
 */
public class CSMasterAdAsyTask {
    /**
     * Each instance has its own underlying task, so cancel stops only the request that this
     * instance started.
     */
    private final CSNewMasterAsyTask task = CSNewMasterAsyTask.newInstance();

    public static CSMasterAdAsyTask newInstance() {
        return new CSMasterAdAsyTask();
    }

    public void doPost(Context context, String url, String parameter, ArrayList<String> urlList, CSMasterHttpCallBack callBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("data", Uri.encode(parameter));
        task.doPost(context, url, "csmaster_ad_url", params, urlList, null, callBack);
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return task.cancel(mayInterruptIfRunning);
    }
}
