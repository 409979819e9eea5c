/*
 * Sends the user-verification (login) request for a new-style login channel and passes the parsed
 * user info to a callback. doRequest builds the parameters and shows only a toast when offline.
 * Otherwise it shows a progress dialog whose dismissal calls doCancel. The stored switch flag
 * picks the route: "true" posts through the relay gateway and parses the response's "data" field,
 * while any other value makes a CSNewMasterAsyTask post the login path against the hosts from
 * urlList and parses the whole body. Each response dismisses the dialog before JsonParseUtil
 * reports success or failure.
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
import com.yd.master.contacts.CSMasterError;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterNewLoginChannel;
import com.yd.master.utils.ConfigUtil;
import com.yd.master.utils.DialogUtil;
import com.yd.master.utils.JsonParseUtil;
import com.yd.master.utils.LogUtil;
import com.yd.master.utils.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSMasterNewGotUserTask {
	/**
	 * Assigned only on the direct route and read by doCancel; the relay route leaves it unchanged.
	 */
	private CSNewMasterAsyTask task;

	private Context context;

	private ProgressDialog progressDialog;

	private static final String TAG = "task";

	public static CSMasterNewGotUserTask newInstance(Context context) {
		return new CSMasterNewGotUserTask(context);
	}

	private CSMasterNewGotUserTask(Context context) {
		this.context = context;
	}

	/**
	 * 调用用户校验接口
	 * 
	 * @param channel
	 */
	public void doRequest(CSMasterNewLoginChannel channel,
						  final CSMasterCallBack<CSMasterGotUserInfo> callBack) {

		// The parameters are built before the network check, so channel must be non-null even when
		// offline.
		Map<String, Object> parameter = channel.build();
		// With no connection only a toast appears, and the callback is never called.
		if (!NetworkUtil.isNetworkConnected(context)) {
			Toast.makeText(context, "没有网络,请检查网络设置",Toast.LENGTH_LONG).show();
		} else {
			// Any dismissal, including the one in onResponse, calls doCancel.
			progressDialog = DialogUtil.showProgress(context, "正在获取用户信息..",
					new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							doCancel();
						}
					});

			// The relay route is used only when the stored switch tip is exactly "true"; an empty
			// or any other value takes the direct route.
			if(!TextUtils.isEmpty(ConfigUtil.getSwitchTip(context)) && ConfigUtil.getSwitchTip(context).equals("true"))
			{  //中转服
				Log.e("tag","中转服登录参数："+parameter.keySet());
				// The relay forwards to the same path that URL_NEW_LOGIN_VERIFY holds, which is
				// written out here as a literal.
				CSMasterLoginAsyTask.newInstance().doPost(CSMasterHttp.URL_SWITCH,parameter,"/h5/api.php?m=channelBlend&c=index&a=login", new CSMasterHttpCallBack() {
					@Override
					public void onResponse(String result) {
						DialogUtil.dismiss(progressDialog);
						Log.e("tag","中转服认证返回："+result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							// An empty "data" value reports a parse error directly. A missing key
							// throws and reaches the catch, which reports the same error.
							if(TextUtils.isEmpty(jsonObject.getString("data")))
							{
								callBack.onFailed(new CSMasterErrorInfo(
										CSMasterError.CODE_JSON_PARES_ERROR, CSMasterError.MSG_JSON_PARSE_ERROR));
							}else
							{
								// The context is set on the shared static parser before every
								// parse.
								JsonParseUtil.setContext(context);
								JsonParseUtil.parseLoginResponse(jsonObject.getString("data"), callBack);
							}
						} catch (JSONException e) {
							LogUtil.i(e.toString());
							callBack.onFailed(new CSMasterErrorInfo(
									CSMasterError.CODE_JSON_PARES_ERROR, CSMasterError.MSG_JSON_PARSE_ERROR));
						}
					}

					@Override
					public void onCancel() {
						DialogUtil.dismiss(progressDialog);
					}
				});
			}else
			{
				task = CSNewMasterAsyTask.newInstance();
				// Posts the login path with the host list from urlList. The key string and the
				// null argument are passed to CSNewMasterAsyTask unchanged.
				task.doPost(context, CSMasterHttp.URL_NEW_LOGIN_VERIFY, "yd_combile_login_url", parameter,CSMasterHttp.urlList(),
						null, new CSMasterHttpCallBack() {

							@Override
							public void onResponse(String result) {
								Log.e("tag","登录结果:"+result);
								DialogUtil.dismiss(progressDialog);
								try {
									JsonParseUtil.setContext(context);
									// Here the whole response body goes to the parser, not a
									// "data" field.
									JsonParseUtil.parseLoginResponse(result, callBack);
								} catch (JSONException e) {
									callBack.onFailed(new CSMasterErrorInfo(
											CSMasterError.CODE_JSON_PARES_ERROR, CSMasterError.MSG_JSON_PARSE_ERROR));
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
	 * Returns false when no task was stored; otherwise it returns the result of cancel(true) on
	 * the direct-route task.
	 */
	public boolean doCancel() {
		return task != null ? task.cancel(true) : false;
	}
}
