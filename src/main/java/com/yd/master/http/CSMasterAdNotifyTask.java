/*
 * Reports an ad playback result to the server and turns the reply into a Boolean callback.
 * doRequest merges the ad details with the order id, token, extra data and channel code and
 * converts them to JSON. It RSA-encrypts that text with CSRsaTool and posts it through
 * CSMasterAdAsyTask to URL_AD_NOTIFY_NEW, with CSMasterHttp.urlList() as the fallback addresses.
 */
package com.yd.master.http;

import android.content.Context;

import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.contacts.CSMasterError;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.utils.CSHttpUtil;
import com.yd.master.utils.LogUtil;
import com.yd.master.utils.decrypt.CSRsaTool;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告播放结果通知服务端（播放完成时服务端发放奖励），status 为 1 时成功
 */
public class CSMasterAdNotifyTask {
    public static CSMasterAdNotifyTask newInstance(Context context) {
        return new CSMasterAdNotifyTask();
    }

    public void doRequest(Context context, String orderId, String orderToken, String extra, String channelCode,
                          Map<String, Object> adInfo, final CSMasterCallBack<Boolean> callBack) {
        // Copies adInfo into a new map so the caller's map stays unchanged. The four puts below
        // overwrite any adInfo entries with the same keys; for example, an order_id already in
        // adInfo is replaced by the orderId argument.
        Map<String, Object> params = new HashMap<String, Object>(adInfo);
        params.put("order_id", orderId);
        params.put("order_token", orderToken);
        params.put("extra", extra);
        params.put("channel_code", channelCode);
        String json = CSHttpUtil.JSONParams(params);
        // Logs the plain JSON before encryption, and only when LogUtil logging is turned on.
        LogUtil.e("ad notify", "params:" + json);
        CSMasterAdAsyTask.newInstance().doPost(context, CSMasterHttp.URL_AD_NOTIFY_NEW, CSRsaTool.encrypt(json), CSMasterHttp.urlList(), new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    // status is compared as the text "1". A missing status throws JSONException
                    // and is reported as a parse error.
                    if ("1".equals(result.getString("status"))) {
                        callBack.onSuccess(true);
                    } else {
                        // Any other status is reported with CODE_PAY_FAILED and the server's msg.
                        // If msg is missing, getString throws and the parse-error branch runs
                        // instead.
                        callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_PAY_FAILED, result.getString("msg")));
                    }
                } catch (JSONException e) {
                    callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_JSON_PARES_ERROR, CSMasterError.MSG_JSON_PARSE_ERROR));
                }
            }

            @Override
            public void onCancel() {
                callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_JSON_PARES_ERROR, CSMasterError.MSG_JSON_PARSE_ERROR));
            }
        });
    }
}
