/*
 * Sends the game activation report and turns the reply into a callback. doRequest posts the
 * parameters built by the activation info to URL_ACTIVE_GAME through a new CSMasterAsyTask. It
 * then reads the msg field of the JSON reply.
 */
package com.yd.master.http;

import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.contacts.CSMasterError;
import com.yd.master.entity.CSMasterActivationInfo;
import com.yd.master.entity.CSMasterErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏激活(设备数据)上报，服务端返回 msg 为 success 时激活成功
 */
public class CSMasterActivationTask {

    public static CSMasterActivationTask newInstance() {
        return new CSMasterActivationTask();
    }

    public void doRequest(final CSMasterActivationInfo info, final CSMasterCallBack<CSMasterActivationInfo> callBack) {
        CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_ACTIVE_GAME, info.buildParams(), new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    // getString throws JSONException when the reply is not JSON or has no msg, and
                    // that case goes to the parse-error branch below.
                    String msg = new JSONObject(response).getString("msg");
                    if ("success".equals(msg)) {
                        // On success the callback gets back the same info object that was sent,
                        // not data taken from the reply.
                        callBack.onSuccess(info);
                    } else {
                        // Any other msg text is passed through as the error message, with code
                        // CODE_UNKNOW.
                        callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_UNKNOW, msg));
                    }
                } catch (JSONException e) {
                    callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_JSON_PARES_ERROR, CSMasterError.MSG_JSON_PARSE_ERROR));
                }
            }

            @Override
            public void onCancel() {
                // A cancelled request reports the same code and message as a parse failure, so
                // callers cannot tell the two apart from the error info.
                callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_JSON_PARES_ERROR, CSMasterError.MSG_JSON_PARSE_ERROR));
            }
        });
    }
}
