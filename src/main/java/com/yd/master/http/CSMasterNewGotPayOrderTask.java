/*
 * Creates a payment order on the server and reports the order details to a callback. doRequest
 * builds parameters from the pay channel, logs each entry and hands them to pay. pay returns after
 * a toast when offline; otherwise it shows a progress dialog whose dismissal calls doCancel. A
 * stored switch flag picks the route: "true" sends the order through the relay gateway in
 * transferPay, where the order object arrives as a JSON string inside "data". Any other value
 * makes a CSNewMasterAsyTask post the order path against the urlList hosts, and the fields are
 * read at the top level. On both routes status "0" means success and fills a CSMasterGotPayInfo;
 * anything else toasts the server message and reports code -100204.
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
import com.yd.master.entity.pay.CSMasterNewPayChannel;
import com.yd.master.utils.AppPreference;
import com.yd.master.utils.ConfigUtil;
import com.yd.master.utils.DialogUtil;
import com.yd.master.utils.LogUtil;
import com.yd.master.utils.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSMasterNewGotPayOrderTask {

	private Context context;
	private ProgressDialog progressDialog;
	/**
	 * Assigned only on the direct route; doCancel cancels whatever this field holds.
	 */
	private CSNewMasterAsyTask task;

	private String platform;
	private String msg;
	private String orderId;//订单号

	private static final String TAG = "task";

	public static CSMasterNewGotPayOrderTask newInstance(Context context) {
		return new CSMasterNewGotPayOrderTask(context);
	}

	public static CSMasterNewGotPayOrderTask newInstance(Context context,
			String platform, String msg) {
		return new CSMasterNewGotPayOrderTask(context, platform, msg);
	}

	public void doRequest(CSMasterNewPayChannel channel,
			final CSMasterCallBack<CSMasterGotPayInfo> callBack) {
		// Each parameter is logged key by key before the request is sent.
		Map<String, Object> pramasMap = channel.build();
		for (String key : pramasMap.keySet()) {
			LogUtil.i(key + "===**===" + pramasMap.get(key));
		}
		LogUtil.i("准备生成订单号"+pramasMap);
		pay(pramasMap, callBack);
	}
	
	/**
	 * 取消生成订单
	 * 
	 * @return
	 */
	public boolean doCancel() {
		// Returns false when no task was stored. The relay route never stores a task, so
		// dismissing the dialog there does not stop the relay request.
		return task != null ? task.cancel(true) : false;
	}

	private CSMasterNewGotPayOrderTask(Context context) {
		this.context = context;
	}

	private CSMasterNewGotPayOrderTask(Context context, String platform,
			String msg) {
		this.context = context;
		this.platform = platform;
		this.msg = msg;
	}

	private void pay(Map<String, Object> pramasMap,
			final CSMasterCallBack<CSMasterGotPayInfo> callBack) {
		// With no connection only a toast appears, and the callback is not invoked.
		if (!NetworkUtil.isNetworkConnected(context)) {
			Toast.makeText(context, "没有网络,请检查网络设置",Toast.LENGTH_LONG).show();
		} else {

			// The listener runs on any dismissal, including the one in onResponse, and each
			// dismissal calls doCancel.
			progressDialog = DialogUtil.showProgress(context, "正在生成订单..",
					new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface arg0) {
							doCancel();
						}
					});

			// The relay route is used only when the stored switch tip is exactly "true"; an empty
			// or any other value takes the direct route.
			if(!TextUtils.isEmpty(ConfigUtil.getSwitchTip(context)) && ConfigUtil.getSwitchTip(context).equals("true"))
			{
                transferPay(pramasMap,callBack);
			}else
			{
				//正常支付
                task = CSNewMasterAsyTask.newInstance();
                // Posts the order path with the host list from urlList. The key string and the
                // null argument are passed to CSNewMasterAsyTask unchanged.
                task.doPost(context,CSMasterHttp.URL_NEW_PAY, "yd_pay_order", pramasMap,CSMasterHttp.urlList(),
						null, new CSMasterHttpCallBack() {

							@Override
							public void onResponse(String result) {
                                Log.e("tag","生成订单结果:"+result);
								DialogUtil.dismiss(progressDialog);
                                // With a null callback the dialog is still dismissed, but the
                                // response is not parsed.
                                if(callBack!=null)
								{
									CSMasterGotPayInfo gotPayInfo = new CSMasterGotPayInfo();
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
										// The status is compared as a string. getString coerces
										// numbers to text, so a numeric 0 also counts as success.
										if(jsonObject.getString("status").equals("0"))
										{
											orderId = jsonObject.getString("order_id");
                                            gotPayInfo.setOrderId(jsonObject.getString("order_id"));
                                            gotPayInfo.setAmount(jsonObject.getString("amount"));
                                            // Optional fields are copied only when present; a
                                            // missing ext, extra, coin or order_token leaves that
                                            // field of the info object untouched.
                                            if(jsonObject.has("ext"))
                                            {
                                            	gotPayInfo.setExt(jsonObject.getString("ext"));
                                            }
											if(jsonObject.has("extra"))
											{
												gotPayInfo.setExtra(jsonObject.getString("extra"));
											}
											if(jsonObject.has("coin"))
                                            {
                                            	// getInt throws JSONException if coin cannot be read
                                            	// as an int, and the catch then reports a failure
                                            	// even though status was "0".
                                            	gotPayInfo.setCoin(jsonObject.getInt("coin"));
                                            }
                                            if(jsonObject.has("order_token"))
                                            {
                                                gotPayInfo.setOrderToken(jsonObject.getString("order_token"));
                                            }
											callBack.onSuccess(gotPayInfo);
										}else
                                        {
                                            // The server's msg is both toasted and sent as the
                                            // error message with code -100204. If "msg" is
                                            // missing, getString throws and the catch handles it
                                            // instead.
                                            toast("生成订单失败:"+jsonObject.getString("msg"));
                                            callBack.onFailed(new CSMasterErrorInfo(
                                                    -100204, jsonObject.getString("msg")));
                                        }
                                    } catch (JSONException e1) {
                                        toast("生成订单失败");
                                        callBack.onFailed(new CSMasterErrorInfo(
                                                -100000, "网络异常，请检查网络连接"));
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

	/**
	 * 中转服生成订单
	 * @param map
     * @param callBack
     */
	private void transferPay(Map<String,Object> map , final CSMasterCallBack<CSMasterGotPayInfo> callBack)
    {

        // Posts to the relay gateway with the same order path as the direct route, so the relay
        // forwards the request to it.
        CSMasterLoginAsyTask.newInstance().doPost(CSMasterHttp.URL_SWITCH,map,CSMasterHttp.URL_NEW_PAY,new CSMasterHttpCallBack() {

            @Override
            public void onResponse(String result) {
               DialogUtil.dismiss(progressDialog);
                Log.e("tag","中转服支付返回:"+result);
                if(callBack!=null){
                    CSMasterGotPayInfo gotPayInfo = new CSMasterGotPayInfo();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // An empty "data" value reports -100000 without a toast. A missing key
                        // makes getString throw, which reaches the catch below.
                        if(TextUtils.isEmpty(jsonObject.getString("data"))){
                            callBack.onFailed(new CSMasterErrorInfo(
                                    -100000, "网络异常，请检查网络连接"));
                        }else
                        {
                            // The relay's "data" is itself a JSON string, so it is parsed a second
                            // time.
                            JSONObject data = new JSONObject(jsonObject.getString("data"));
                        	Log.e("tag","json:"+data);
                            if(data.getString("status").equals("0"))
                            {
                                orderId = data.getString("order_id");
                                gotPayInfo.setOrderId(data.getString("order_id"));
                                gotPayInfo.setAmount(data.getString("amount"));
                                // Of the optional fields, only ext is read on this route. A JSON
                                // null ext becomes "", so callers get a string rather than the
                                // text of a null.
                                if(data.has("ext"))
                                {
                                	if(!data.isNull("ext"))
									{
										gotPayInfo.setExt(data.getString("ext"));
									}else
									{
										gotPayInfo.setExt("");
									}
                                }
                                callBack.onSuccess(gotPayInfo);
                            }else
                            {
                                toast("生成订单失败:"+data.getString("msg"));
                                callBack.onFailed(new CSMasterErrorInfo(
                                        -100204, data.getString("msg")));
                            }
                        }
                    } catch (JSONException e1) {
                        toast("生成订单失败");
                        callBack.onFailed(new CSMasterErrorInfo(
                                -100000, "网络异常，请检查网络连接"));
                    }
                }
            }

            @Override
            public void onCancel() {
                DialogUtil.dismiss(progressDialog);
            }
        });

    }

	/**
	 * 登陆token是否有效
	 * 
	 * @return true 有效 ，false 无效
	 */
	private boolean isTokenValid() {
		AppPreference appPrfe = AppPreference.getInstance(context);
		LogUtil.d("Robin", TAG, "检测token是否有效:登陆时设备时间:" + appPrfe.getLoginSystemTime());
		LogUtil.d("Robin", TAG, "检测token是否有效:token 有效时间:" + appPrfe.getTokenExpiresIn());
		LogUtil.d("Robin", TAG, "检测token是否有效:token 过期时间:"
				+ (appPrfe.getLoginSystemTime() + appPrfe.getTokenExpiresIn()));
		LogUtil.d("Robin", TAG, "检测token是否有效:设备当前时间:" + getSystemTheTime());
		LogUtil.e(
				"Robin",
				TAG,
				"检测token是否有效:"
						+ ((appPrfe.getLoginSystemTime() + appPrfe
								.getTokenExpiresIn()) > getSystemTheTime()));

		return (appPrfe.getLoginSystemTime() + appPrfe.getTokenExpiresIn()) > getSystemTheTime();
	}

	private boolean isReflashTokenValid() {
		AppPreference appPrfe = AppPreference.getInstance(context);
		LogUtil.d("Robin", TAG, "检测reflash token是否有效:登陆时设备时间:" + appPrfe.getLoginSystemTime());
		LogUtil.d("Robin", TAG, "检测reflash token是否有效:reflash token 有效时间:" + appPrfe.getReflashTokenExpiresIn());
		LogUtil.d("Robin", TAG, "检测reflash token是否有效:reflash token 过期时间:"
				+ (appPrfe.getLoginSystemTime() + appPrfe.getReflashTokenExpiresIn()));
		LogUtil.d("Robin", TAG, "检测reflash token是否有效:设备当前时间:" + getSystemTheTime());
		LogUtil.e(
				"Robin",
				TAG,
				"检测reflash token是否有效:reflash token 有效:"
						+ ((appPrfe.getLoginSystemTime() + appPrfe
								.getReflashTokenExpiresIn()) > getSystemTheTime()));

		return (appPrfe.getLoginSystemTime() + appPrfe
				.getReflashTokenExpiresIn()) > getSystemTheTime();
	}

	/**
	 * 获取当前设备时间
	 * 
	 * @return
	 */
	private long getSystemTheTime() {
		return System.currentTimeMillis() / 1000;
	}
	
	
	



	/**
	 * Shows a short toast on the stored context; both routes use it for order-failure messages.
	 */
	private void toast(String conten){
		Toast.makeText(context, conten, Toast.LENGTH_SHORT).show();
	}

}
