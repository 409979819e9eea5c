/*
 * Sends an activity report built by CSMasterEnterDataChannel.build() over HTTP POST, either
 * straight to the enter-data URL or through the switch URL with an "/api/tj.php" path. Both
 * callbacks only log the response or the cancellation, so a failed report is never retried or
 * shown to the caller.
 */
package com.yd.master.entity.collect;

import android.util.Log;

import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.callback.CSMasterLoginAsyTask;
import com.yd.master.http.CSMasterAsyTask;
import com.yd.master.http.CSMasterHttp;

public class CSMasterEnterDataTask {

    private CSMasterAsyTask task;

    public static CSMasterEnterDataTask newInstance() {
        return new CSMasterEnterDataTask();
    }

    public void doRequest(CSMasterEnterDataChannel enterData) {
        // Assigns the field, but the post on the next line runs on a separate newly created
        // instance.
        task = CSMasterAsyTask.newInstance();
        CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_ENTER_DATA, enterData.build(), new CSMasterHttpCallBack() {

            @Override
            public void onResponse(String response) {
                android.util.Log.e("tag", "统计数据成功：" + response);
            }

            @Override
            public void onCancel() {
                android.util.Log.e("tag", "统计数据失败");
            }
        });
    }

    public void doEnterDataRequest(CSMasterEnterDataChannel enterData) {
        android.util.Log.e("tag", "中转服活跃");
        task = CSMasterAsyTask.newInstance();
        // Routes the same parameter map through the switch endpoint, with the path passed as its
        // own argument, instead of posting to URL_ENTER_DATA.
        CSMasterLoginAsyTask.newInstance().doPost(CSMasterHttp.URL_SWITCH, enterData.build(),"/api/tj.php", new CSMasterHttpCallBack() {

            @Override
            public void onResponse(String response) {
                android.util.Log.e("tag", "统计数据成功：" + response);
            }

            @Override
            public void onCancel() {
                android.util.Log.e("tag", "统计数据失败");
            }
        });
    }
}
