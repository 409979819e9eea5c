/*
 * Requests an ad order from CSMasterHttp.URL_AD_PAY_NEW and turns the JSON reply into a
 * CSMasterGotAdPayInfo for the caller. doRequest passes the prebuilt parameter string to pay,
 * which checks the network, shows a progress dialog whose dismiss listener cancels the request,
 * and posts through a CSMasterAdAsyTask. A reply counts as success only when status is "1" and a
 * data value is present; its known fields are copied and onSuccess is called, otherwise onFailed
 * gets the server msg. With no network only a toast is shown and the callback is never called.
 */
package com.yd.master.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterGotAdPayInfo;
import com.yd.master.utils.DialogUtil;
import com.yd.master.utils.LogUtil;
import com.yd.master.utils.NetworkUtil;

import org.json.JSONObject;

public class CSMasterGotAdOrderNewTask {

    private static final String TAG = "ad_task_1";

    private Context context;

    private String platform;

    private String msg;

    private String orderId;

    private ProgressDialog progressDialog;

    /**
     * Set in pay before the network check, so doCancel finds a task object even when nothing was
     * sent.
     */
    private CSMasterAdAsyTask task;
    public static CSMasterGotAdOrderNewTask newInstance(Context context) {
        return new CSMasterGotAdOrderNewTask(context);
    }
    public static CSMasterGotAdOrderNewTask newInstance(Context context, String platform, String msg) {
        return new CSMasterGotAdOrderNewTask(context,platform,msg);
    }
    @SuppressWarnings("unchecked")
    public void doRequest(Context context, String parameter, CSMasterCallBack<CSMasterGotAdPayInfo> callBack) {
        LogUtil.i("准备生成订单号");
        pay(context, parameter, callBack);
    }

    /**
     * False when pay has not run yet; otherwise the result of AsyncTask.cancel(true), which is
     * false once the task has completed.
     */
    public boolean doCancel() {
        return task != null ? task.cancel(true) : false;
    }

    private CSMasterGotAdOrderNewTask(Context context) {
        this.context = context;
    }
    private CSMasterGotAdOrderNewTask(Context context, String platform, String msg) {
        this. context = context;
        this. platform=platform;
        this. msg=msg;
    }

    private void pay(Context context, String parameter, final CSMasterCallBack<CSMasterGotAdPayInfo> callBack) {
        task = CSMasterAdAsyTask.newInstance();
        // Offline: a long toast only, with neither onSuccess nor onFailed.
        if (NetworkUtil.isNetworkConnected(context)==false) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
        } else {
            // The listener calls doCancel when the dialog is dismissed, so closing it also stops
            // the request.
            progressDialog = DialogUtil.showProgress(context, "正在生成订单..", new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    doCancel();
                }
            });

            LogUtil.e(TAG,"支付参数："+parameter.toString());
            task.doPost(context,CSMasterHttp.URL_AD_PAY_NEW, parameter,CSMasterHttp.urlList(), new CSMasterHttpCallBack() {

                @SuppressWarnings("unchecked")
                @Override
                public void onResponse(String response) {
                    LogUtil.e("tag","支付返回:"+response);
                    System.out.println("tag 支付返回:"+response);
                    // The dialog is dismissed before parsing, so it closes whether the order
                    // succeeds or fails.
                    DialogUtil.dismiss(progressDialog);
                    if (callBack != null) {
                        CSMasterGotAdPayInfo gotPayInfo = new CSMasterGotAdPayInfo();
                        try {
                            JSONObject json = new JSONObject(response);
                            LogUtil.e(TAG,"json:"+json);
                            // The data value is read as a string and parsed again, so it may
                            // arrive as a nested object or as a JSON-encoded string.
                            if (json.getString("status").equals("1") && json.has("data") && json.get("data")!= null) {
                                JSONObject JsData =new JSONObject (json.getString("data"));
                                if(JsData.has("order_id")){
                                    if(JsData.get("order_id")!=null){
                                        // orderId keeps the server order id on this instance;
                                        // fields missing from data are left unset on gotPayInfo.
                                        orderId = JsData.getString("order_id");
                                        gotPayInfo.setOrder_id(JsData.getString("order_id"));
                                    }else{
                                        gotPayInfo.setOrder_id("");
                                    }
                                }
                                if(JsData.has("order_token")){
                                    if(JsData.get("order_token")!=null){
                                        gotPayInfo.setOrder_token(JsData.getString("order_token"));
                                    } else{
                                        gotPayInfo.setOrder_token("");
                                    }
                                }
                                if(JsData.has("username")){
                                    if(JsData.get("username")!=null){
                                        gotPayInfo.setUsername(JsData.getString("username"));
                                    } else{
                                        gotPayInfo.setUsername("");
                                    }
                                }
                                if(JsData.has("money")){
                                    if(JsData.get("money")!=null ){
                                        gotPayInfo.setMoney(JsData.getString("money"));
                                    } else{
                                        gotPayInfo.setMoney("");
                                    }
                                }
                                if(JsData.has("jump_ad")){
                                    if(JsData.get("jump_ad")!=null ){
                                        gotPayInfo.setJump_ad(JsData.getString("jump_ad"));
                                    } else{
                                        // jump_ad is the one field whose else branch sets "0"
                                        // instead of an empty string.
                                        gotPayInfo.setJump_ad("0");
                                    }
                                }

                                callBack.onSuccess(gotPayInfo);
                            } else {
                                toast("生成订单失败:" + json.getString("msg"));
                                // -100204 carries the server's msg; any exception while parsing is
                                // reported as -100000 with a network message.
                                callBack.onFailed(new CSMasterErrorInfo(-100204, json.getString("msg")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("生成订单失败");
                            callBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                        }
                    }
                }
                @Override
                public void onCancel() {
                    // A cancelled or failed request only closes the dialog; callBack hears
                    // nothing.
                    DialogUtil.dismiss(progressDialog);

                }
            });
        }
    }

    /**
     * Current time in whole seconds since the epoch.
     */
    private long getSystemTheTime() {
        return System.currentTimeMillis() / 1000;
    }

    private void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
