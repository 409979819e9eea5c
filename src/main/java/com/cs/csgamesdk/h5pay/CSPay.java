/*
 * Bridges payment requests from a WebView page to native payment SDKs. The page calls doAliPay or
 * doWXPay through the JavaScript interface. Each one posts the order fields to the h5 pay endpoint
 * and, when the reply contains a brace, passes it to mHandler tagged ALIPAY or WXPAY. The ALIPAY
 * branch runs Alipay's PayTask on a new thread, and its result comes back through mHandler as
 * SDK_PAY_FLAG and is reported to CSGameSDK.paycallback. The WXPAY branch copies the reply into
 * instance fields, which GetPrepayIdTask reads through getParams to build its XML request before
 * starting PayPlugin.unifiedH5Pay.
 */
package com.cs.csgamesdk.h5pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cs.csgamesdk.entity.PayResponse;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.Constant;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.SignsUtils;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.activity.PayResult;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.service.GetPrepayIdResult;
import com.switfpass.pay.utils.Util;
import com.switfpass.pay.utils.XmlUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order fields below are shared by the handler branches, getParams and GetPrepayIdTask, so a
 * second order that arrives before the first finishes overwrites them.
 */
public class CSPay {

	private String param;
	private String query;

	private String mchId;
	private String order_id;
	private String amount;

	private String body;
	private String mch_create_ip;
	private String mch_id;
	private String nonce_str;
	private String notify_url;
	private String out_trade_no;
	private String service;
	private String payamount;
	private String version;
	private String wxsign;
	private String weixinkey;
	private String orderId;
	private String discount_amount;
	private String order_name;
	private String money;
	private String pkcs8;

	/**
	 * Message codes for mHandler: SDK_PAY_FLAG carries a finished PayTask result, while ALIPAY and
	 * WXPAY carry server order replies.
	 */
	private static final int SDK_PAY_FLAG = 1;

	private final static int ALIPAY = 2;
	private final static int WXPAY = 3;


	private WebView mWebView;
	private Activity mainActivity;
	private Activity activity;

	/**
	 * Sets mainActivity only; the pay methods, handler and task read activity and mWebView, which
	 * are set by the two-argument constructor.
	 */
	public CSPay(Activity activity) {
		mainActivity = activity;

	}

	public CSPay(Activity activity, WebView webView) {

		this.activity = activity;
		mWebView = webView;
	}

	@JavascriptInterface
	public void doAliPay(String result) {
		Log.e(Tag, "doAliPay 支付宝传进来的参数：" + result);
		System.out.println(Tag + " doAliPay：" + result);
		String imei = DevicesUtil.getIMEI(activity);
		// When the device gives no IMEI, the stored randomIMEI preference is used instead; if that
		// is missing too, uni is an empty string.
		if (TextUtils.isEmpty(imei)) {
			imei = (String) SharedPreferenceUtil.getPreference(activity, "randomIMEI", "");
		}
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			// getString throws JSONException if sid, total_fee, game, extra_info, userID or gid is
			// missing; the catch below only logs it, so no request is sent.
			JSONObject jb = new JSONObject(result);
			map.put("_server", jb.getString("sid"));
			map.put("uni", imei);
			map.put("amount", jb.getString("total_fee"));
			map.put("game", jb.getString("game"));
			map.put("extra_info", jb.getString("extra_info"));
			map.put("paymode", "1");
			map.put("json", "1");
			map.put("new_sign","1");
			map.put("pid", "67");
			map.put("username", jb.getString("userID"));
			map.put("gid", jb.getString("gid"));
			Log.e("tag", "请求参数：" + map.toString());
			CSGameSDKMasterAsyTask.newInstance().doPost(activity, "/h5/pay.php", map, null, new CSMasterHttpCallBack() {

				@Override
				public void onResponse(String result) {
					// A reply without '{' is treated as the server's rate-limit text rather than
					// JSON, so a toast is shown and no payment starts.
					if (result.contains("{")) {
						Message message = new Message();
						message.obj = result;
						message.what = ALIPAY;
						// Posting to mHandler moves JSON parsing and the payment start onto the
						// handler's looper thread.
						mHandler.sendMessage(message);
					} else {
						Toast.makeText(activity, "订单请求频繁，请等待十秒后重试", Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void onCancel() {

				}
			});
		} catch (Exception e) {
			Log.e("tag", "请求报错：" + e.toString());
		}
	}

	@JavascriptInterface
	public void doWXPay(final String result) {


		Log.e(Tag, "微信js传进来参数:" + result);
		final String imei = DevicesUtil.getIMEI(activity);
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			JSONObject jb = new JSONObject(result);
			// money keeps the page's total_fee. Unlike doAliPay, extra_info, game and the app id
			// and name are URL-encoded as UTF-8 before posting.
			money = jb.getString("total_fee");

			map.put("uni", imei);
			map.put("username", jb.getString("userID"));
			map.put("pid", "85");
			map.put("amount", jb.getString("total_fee"));
			map.put("_server", jb.getString("sid"));
			map.put("extra_info",
					URLEncoder.encode(jb.getString("extra_info"), "utf-8"));
			map.put("json", "1");
			map.put("paymode", "1");
			map.put("game",
					URLEncoder.encode(jb.getString("game"), "utf-8"));
			map.put("gid", jb.getString("gid"));

			map.put("device_info", "AND_SDK");
			map.put("mch_app_id",
					URLEncoder.encode(activity.getPackageName(), "utf-8"));
			map.put("mch_app_name",
					URLEncoder.encode(DevicesUtil.getAppName(activity), "utf-8"));

			Log.e("tag", "微信支付数据：" + map.toString());
			CSGameSDKMasterAsyTask.newInstance().doPost(activity, "/h5/pay.php", map, null, new CSMasterHttpCallBack() {

				@Override
				public void onResponse(String result) {

					if (result.contains("{")) {
						Message message = new Message();
						message.obj = result;
						message.what = WXPAY;
						mHandler.sendMessage(message);
					} else {
						Toast.makeText(activity, "订单请求频繁，请等待十秒后重试", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onCancel() {

				}
			});

		} catch (Exception e) {
			Log.e("tag", "请求报错：" + e.toString());
		}
	}


	ProgressDialog mProgressDialog;
	@SuppressLint("HandlerLeak")
	Handler mHandler = new MyHandler<Activity>(activity) {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult(String.valueOf(msg.obj));
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// On status "9000", the orderId saved by the ALIPAY branch goes to the game
					// callback and the page's closePayWindows runs on the WebView's thread. Any
					// other status, including null, reports failure.
					if (TextUtils.equals(resultStatus, "9000")) {
						// This local money is read for the log line only and shadows the money
						// field.
						int money = (int) SharedPreferenceUtil.getPreference(activity, "ttAmount", 0);

						Log.e("tag", "支付宝支付成功：" + money);

						PayResponse data = new PayResponse();
						data.setOrderId(orderId);

						CSGameSDK.paycallback.onSuccess(1, data);

						mWebView.post(new Runnable() {
							@Override
							public void run() {
								mWebView.loadUrl("javascript:closePayWindows()");
							}
						});

					} else {
						CSGameSDK.paycallback.onFailure();
					}
					break;
				}
				case ALIPAY: {

					try {
						Log.e("tag", "请求返回值：" + msg.obj);
						JSONObject jb = new JSONObject(String.valueOf(msg.obj));
						// query holds the order string that PayTask.pay receives unchanged;
						// orderId uses optString, so a reply without order_id still starts the
						// payment.
						query = jb.getString("query");
						orderId = jb.optString("order_id");

					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (query != null) {
						final String payInfo = query;
						Runnable payRunnable = new Runnable() {

							@Override
							public void run() {
								// 构造PayTask 对象
								PayTask alipay = new PayTask(activity);
								// 调用支付接口，获取支付结果
								String result = alipay.pay(payInfo, true);
								Message message = new Message();
								message.what = SDK_PAY_FLAG;
								message.obj = result;
								Log.e("tag", "支付宝结果：" + result);
								mHandler.sendMessage(message);
							}
						};
						// pay returns its result string synchronously, so it runs on a separate
						// thread and reports back through mHandler instead of touching the UI.
						Thread payThread = new Thread(payRunnable);
						payThread.start();
					} else {
						Toast.makeText(activity, "获取订单信息失败，请重试", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case WXPAY: {

					try {
						Log.e("tag", "微信支付返回数据：" + msg.obj);

						JSONObject jb = new JSONObject(String.valueOf(msg.obj));
						// Each value that getParams later sends is copied from the reply. A
						// missing key throws here and leaves every field after it unchanged.
						body = jb.getString("body");
						mch_create_ip = jb.getString("mch_create_ip");
						order_id = jb.optString("order_id");

						order_name = jb.getString("order_name");
						mch_id = jb.getString("mch_id");
						nonce_str = jb.getString("nonce_str");
						notify_url = jb.getString("notify_url");

						out_trade_no = jb.getString("out_trade_no");
						service = jb.getString("service");
						payamount = jb.getString("total_fee");
						version = jb.getString("version");
						wxsign = jb.getString("sign");
						weixinkey = jb.getString("key");
						amount = jb.getString("amount");
						mchId = jb.getString("mch_id");
						order_id = jb.getString("order_id");
						discount_amount = jb.getString("discount_amount");
						order_name = jb.getString("order_name");

						// The order id is stored in the shared Constant holder as well as in
						// order_id.
						Constant.ORDERID = order_id;

					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Proceeds when any one of these three fields is set.
					if (notify_url != null || order_id != null || order_name != null) {
						Log.e("tag", "发送微信支付请求");
						// The task reads the fields set above through getParams on its background
						// thread.
						new GetPrepayIdTask(activity).execute();

					} else {
						Toast.makeText(activity, "获取订单信息失败，请重试", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				default:
					break;
			}
		}
	};

	private String sign(String content) {
		Log.e(Tag, "支付宝签名");
		return SignsUtils.sign(content, pkcs8);
	}

	private String Tag = CSPay.class.getSimpleName();

	@JavascriptInterface
	public void setReferer(String currentURL) {
		Log.e(Tag, "setReferer:" + currentURL);
		System.out.println(Tag + " setReferer：" + currentURL);

	}

	private String getSignType() {
		String getSignType = "sign_type=\"RSA\"";
		return getSignType;
	}

	/**
	 * Static, so every CSPay instance shares it; getParams writes it and GetPrepayIdTask reads it.
	 */
	static String payOrderNo;

	/**
	 * Builds the gateway request as XML from fields filled by the WXPAY branch, so it must run
	 * after that branch. sign is the server's value, not computed here. order_id is also saved in
	 * payOrderNo for onPostExecute.
	 */
	public String getParams() {
		Map<String, String> packageParams = new HashMap<String, String>();
		packageParams.put("body", body);
		packageParams.put("service", service);
		packageParams.put("version", version);
		packageParams.put("mch_id", mch_id);
		packageParams.put("notify_url", notify_url);
		packageParams.put("nonce_str", nonce_str);
		payOrderNo = order_id;
		packageParams.put("out_trade_no", out_trade_no);
		packageParams.put("mch_create_ip", mch_create_ip);
		packageParams.put("total_fee", payamount);

		packageParams.put("device_info", "AND_SDK");
		packageParams.put("mch_app_id", activity.getPackageName());
		packageParams.put("mch_app_name", DevicesUtil.getAppName(activity));
		packageParams.put("sign", wxsign);

		String xmlstring = XmlUtils.toXml(packageParams);
		return xmlstring;

	}

	@JavascriptInterface
	public void closePayUI() {
		Log.e(Tag, "closeUI--");
		// Finishes the hosting activity when the page asks, and does nothing when activity is
		// null.
		if (activity != null) {
			activity.finish();
		}
	}

	@JavascriptInterface
	public void getOrderId(String orderid) {
		Log.e("tag", "订单id:" + orderid);

	}

	/**
	 * Posts the getParams XML to the payment gateway off the UI thread, parses the XML reply into
	 * a map, and on status "0" starts the H5 payment through PayPlugin.
	 */
	public class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String, String>> {

		private ProgressDialog dialog;
		private Activity activity;
		private String accessToken;
		BluetoothAdapter mBluetoothAdapter;

		public GetPrepayIdTask(String token) {
			accessToken = token;
		}

		public GetPrepayIdTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			// The progress dialog shown here is dismissed first in onPostExecute, whatever the
			// outcome.
			dialog = ProgressDialog.show(activity, "提示", "正在获取预支付订单...");
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			if (dialog != null) {
				dialog.dismiss();
			}
			// A null result means the post returned nothing or the reply could not be parsed as
			// XML; only dialogs are dismissed and the user gets no message.
			if (result == null) {
				Log.e("tag", "获取prepayid失败，原因%s");
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			} else {
				if (result.get("status").equalsIgnoreCase("0")) {
					Log.e("tag", "获取prepayid成功：" + result.get("token_id") + "==" + result.toString());
					RequestMsg msg = new RequestMsg();
					msg.setMoney(Double.parseDouble("2"));
					// token_id from the gateway reply and the trade number saved by getParams
					// identify the payment for PayPlugin.
					msg.setTokenId(result.get("token_id"));
					msg.setOutTradeNo(payOrderNo);
					msg.setTradeType(MainApplication.PAY_WX_WAP);
					PayPlugin.unifiedH5Pay(activity, msg);
				} else {
					Log.e("tag", "获取prepayid失败，原因%s");
				}

			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Map<String, String> doInBackground(Void... params) {

			String url = "https://paya.swiftpass.cn/pay/gateway";
			// getParams runs here on the background thread and reads the outer CSPay's fields.
			String entity = getParams();


			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

			Log.e("tag", "doInBackground, url = " + url);
			Log.e("tag", "doInBackground, entity = " + entity);

			GetPrepayIdResult prepayIdResult = new GetPrepayIdResult();
			Log.e("tag", "获取preid失败：" + prepayIdResult.errMsg + ",code==" + prepayIdResult.errCode);

			byte[] buf = Util.httpPost(url, entity);
			// A null or empty response returns null, which onPostExecute treats as failure.
			if (buf == null || buf.length == 0)
				return null;
			String content = new String(buf);
			Log.e("tag", "doInBackground, content = " + content);


			// parsePrepayIdResult
			prepayIdResult.parseFrom(content);

			try {
				// Any parse exception is swallowed, and the method returns null.
				Map<String, String> xml = XmlUtils.parse(content);
				return xml;
			} catch (Exception e) {
			}

			return null;

		}

	}

}
