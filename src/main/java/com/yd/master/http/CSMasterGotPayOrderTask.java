/*
 * Creates a payment order for a chosen pay channel and delivers the parsed order to a
 * CSMasterCallBack. doRequest builds the form map from the channel, and pay checks the network and
 * shows a progress dialog, then picks one of two routes. When the config switch tip is "true" the
 * map goes through CSMasterLoginAsyTask to CSMasterHttp.URL_SWITCH; otherwise CSMasterAsyTask
 * posts it to CSMasterHttp.getUrlPay(). Both routes treat status "0" as success and fill a
 * CSMasterGotPayInfo with order id, amount and optional ext, and the relayed route reads these
 * from a nested "data" string. Two private helpers test token lifetimes stored in AppPreference
 * against the current time.
 */
package com.yd.master.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.callback.CSMasterLoginAsyTask;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterGotPayInfo;
import com.yd.master.entity.pay.CSMasterPayChannel;
import com.yd.master.utils.AppPreference;
import com.yd.master.utils.ConfigUtil;
import com.yd.master.utils.DialogUtil;
import com.yd.master.utils.LogUtil;
import com.yd.master.utils.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSMasterGotPayOrderTask {

    private static final String TAG = "task";

    private Context context;

    private String platform;

    private String msg;

    private String orderId;

    private ProgressDialog progressDialog;

    /**
     * Only the direct route sets this; doCancel returns false while it is null.
     */
    private CSMasterAsyTask task;
    public static CSMasterGotPayOrderTask newInstance(Context context) {
        return new CSMasterGotPayOrderTask(context);
    }
    public static CSMasterGotPayOrderTask newInstance(Context context, String platform, String msg) {
        return new CSMasterGotPayOrderTask(context,platform,msg);
    }
    /**
     * The channel's build() supplies the whole request body; nothing is added to it here.
     */
    @SuppressWarnings("unchecked")
    public void doRequest(CSMasterPayChannel curChannel, CSMasterCallBack<CSMasterGotPayInfo> callBack) {
        Map<String, Object> parameter = curChannel.build();
        LogUtil.i("准备生成订单号");
        pay(parameter, callBack);
    }

    public boolean doCancel() {
        return task != null ? task.cancel(true) : false;
    }

    private CSMasterGotPayOrderTask(Context context) {
        this.context = context;
    }
    private CSMasterGotPayOrderTask(Context context, String platform, String msg) {
        this. context = context;
        this. platform=platform;
        this. msg=msg;
    }

    private void pay(Map<String, Object> parameter, final CSMasterCallBack<CSMasterGotPayInfo> callBack) {
        // Offline: a long toast and no callback at all.
        if (NetworkUtil.isNetworkConnected(context)==false) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
        } else {
            // The listener calls doCancel on dismiss, so closing the dialog stops a direct-route
            // request.
            progressDialog = DialogUtil.showProgress(context, "正在生成订单..", new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    doCancel();
                }
            });

            // Only the exact string "true" takes the relay route; null, empty or any other value,
            // such as "TRUE", goes direct.
            if((!TextUtils.isEmpty(ConfigUtil.getSwitchTip(context)))
                    &&(ConfigUtil.getSwitchTip(context).equals("true"))){
                transferPay(parameter, callBack);
            }else {

                task = CSMasterAsyTask.newInstance();
                task.doPost(CSMasterHttp.getUrlPay(), parameter, new CSMasterHttpCallBack() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag","生成订单结果:"+response);
                        DialogUtil.dismiss(progressDialog);
                        if (callBack != null) {
                            CSMasterGotPayInfo gotPayInfo = new CSMasterGotPayInfo();
                            try {
                                JSONObject json = new JSONObject(response);
                                // Success here is status "0", unlike the ad order task's "1"; a
                                // missing order_id or amount throws JSONException and is reported
                                // as -100000.
                                if (json.getString("status").equals("0")) {
                                    orderId = json.getString("order_id");
                                    gotPayInfo.setOrderId(json.getString("order_id"));
                                    gotPayInfo.setAmount(json.getString("amount"));
                                    // ext is optional and copied only when present.
                                    if(json.has("ext")){
                                        gotPayInfo.setExt(json.getString("ext"));
                                    }
                                    callBack.onSuccess(gotPayInfo);
                                }else {
                                    toast("生成订单失败:" + json.getString("msg"));
                                    // Any other status shows the server msg in a toast and passes
                                    // it on with code -100204.
                                    callBack.onFailed(new CSMasterErrorInfo(-100204, json.getString("msg")));
                                }
                            } catch (JSONException e) {
                                toast("生成订单失败");
                                callBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                            }
                        }
                    }
                    @Override
                    public void onCancel() {
                        DialogUtil.dismiss(progressDialog);

                    }
                });
            }
        }
    }

    /** 中转支付 */
    private void transferPay(Map<String, Object> map, final CSMasterCallBack<CSMasterGotPayInfo> callBack) {
        CSMasterLoginAsyTask task = CSMasterLoginAsyTask.newInstance();
        // The relay URL and the pay script path are both handed to CSMasterLoginAsyTask, which
        // decides how they combine.
        task.doPost(CSMasterHttp.URL_SWITCH, map, "/h5/api/combine_sdk/pay.php",new CSMasterHttpCallBack() {

            @Override
            public void onResponse(String response) {
                DialogUtil.dismiss(progressDialog);
                Log.e("tag", "中转服支付返回:"+response);
                if (callBack != null) {
                    CSMasterGotPayInfo gotPayInfo = new CSMasterGotPayInfo();
                    try {
                        JSONObject json2 = new JSONObject(response);
                        // The relay wraps the pay server's reply in a "data" string; an empty one
                        // fails with -100000 and, unlike the other failures, shows no toast.
                        if(TextUtils.isEmpty(json2.getString("data"))){

                            callBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                        }else {

                            // The inner reply is parsed a second time and then checked the same
                            // way as on the direct route.
                            JSONObject json = new JSONObject(json2.getString("data"));
                            Log.e("tag", "json:" + json);
                            if (json.getString("status").equals("0")) {
                                orderId = json.getString("order_id");
                                gotPayInfo.setOrderId(json.getString("order_id"));
                                gotPayInfo.setAmount(json.getString("amount"));
                                if (json.has("ext")) {
                                    if (json.get("ext") != null) {
                                        gotPayInfo.setExt(json.getString("ext"));
                                    } else {
                                        gotPayInfo.setExt("");
                                    }
                                }
                                callBack.onSuccess(gotPayInfo);
                            } else {
                                toast("生成订单失败:" + json.getString("msg"));
                                callBack.onFailed(new CSMasterErrorInfo(-100204, json.getString("msg")));
                            }
                        }
                    } catch (JSONException e) {
                        toast("生成订单失败");
                        callBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                    }
                }
            }

            @Override
            public void onCancel() {
                // A cancelled or failed relay request only closes the dialog; callBack hears
                // nothing.
                DialogUtil.dismiss(progressDialog);
            }
        });
    }

    /**
     * True while loginSystemTime plus tokenExpiresIn is later than getSystemTheTime's epoch
     * seconds; e.g. login time 1000 with lifetime 7200 stays valid until the clock reaches 8200.
     */
    private boolean isTokenValid() {
        AppPreference preference = AppPreference.getInstance(context);
        LogUtil.d("Alex", TAG,
                "检测token是否有效:" + "登陆时设备时间:" + preference.getLoginSystemTime());
        LogUtil.d("Alex", TAG,
                "检测token是否有效:" + "token 有效时间:" + preference.getTokenExpiresIn());
        LogUtil.d(
                "Alex",
                TAG,
                "检测token是否有效:" + "token 过期时间:"
                        + (preference.getLoginSystemTime() + preference.getTokenExpiresIn()));
        LogUtil.d("Alex", TAG, "检测token是否有效:" + "设备当前时间:" + getSystemTheTime());
        LogUtil.e("Alex", TAG,
                "检测token是否有效:" + ((preference.getLoginSystemTime() + preference.getTokenExpiresIn()) > getSystemTheTime()));
        return (preference.getLoginSystemTime() + preference.getTokenExpiresIn()) > getSystemTheTime();
    }

    /**
     * Same test as isTokenValid, but adding getReflashTokenExpiresIn to the same login time.
     */
    private boolean isReflashTokenValid() {
        AppPreference preference = AppPreference.getInstance(context);
        LogUtil.d("Alex", TAG,
                "检测reflash token是否有效:" + "登陆时设备时间:" + preference.getLoginSystemTime());
        LogUtil.d(
                "Alex",
                TAG,
                "检测reflash token是否有效:" + "reflash token 有效时间:"
                        + preference.getReflashTokenExpiresIn());
        LogUtil.d(
                "Alex",
                TAG,
                "检测reflash token是否有效:" + "reflash token 过期时间:"
                        + (preference.getLoginSystemTime() + preference.getReflashTokenExpiresIn()));
        LogUtil.d("Alex", TAG, "检测reflash token是否有效:" + "设备当前时间:" + getSystemTheTime());
        LogUtil.e(
                "Alex",
                TAG,
                "检测reflash token是否有效:reflash token 有效:"
                        + ((preference.getLoginSystemTime() + preference.getReflashTokenExpiresIn()) > getSystemTheTime()));
        return (preference.getLoginSystemTime() + preference.getReflashTokenExpiresIn()) > getSystemTheTime();
    }

    /**
     * Integer division drops the milliseconds: 12999 ms gives 12.
     */
    private long getSystemTheTime() {
        return System.currentTimeMillis() / 1000;
    }

    private void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
