/*
 * Logs the body of a successful response under a red-packet binding success tag and does nothing
 * on cancel.
 */
package com.yd.master.utils;

import android.util.Log;

import com.yd.master.callback.CSMasterHttpCallBack;

final class RedPacketBindCallBack implements CSMasterHttpCallBack {
    @Override
    public void onCancel() {

    }

    @Override
    public void onResponse(String response) {
        Log.e("tag", "红包绑定服务成功:"+response);
    }
}
