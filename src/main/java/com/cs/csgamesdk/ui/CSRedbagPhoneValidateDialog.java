/*
 * Binds a phone number through three buttons. Getting a code posts an availability check, whose
 * message is toasted, and requests a verification code (step 1), then starts a countdown on that
 * button. Confirming posts the entered code (step 2) and calls the bind endpoint only when the
 * reply status is "0". A successful bind stores cs_redbag_is_first_bind_phone as false and closes
 * the dialog. The close button and back both store it as true.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.util.AuthCodeTimer;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包绑定手机号
 * 
 */
public class CSRedbagPhoneValidateDialog extends BaseDialog {

	private Button btn_validate;
	private Button btn_close;
	private Context mContext;
	private EditText etPhone;
	private EditText etValidateCode;
	private Button btn_getValidateCode;
	private AuthCodeTimer timer;

	public CSRedbagPhoneValidateDialog(Context context) {
		super(context, 0.9f);
		mContext = context;
	}

	@Override
	protected void findViewById() {
		btn_validate = (Button) findViewById("btn_confirm");
		btn_close = (Button) findViewById("btn_close");
		etPhone = (EditText) findViewById("et_phone_num");
		etValidateCode = (EditText) findViewById("et_validatecode");
		btn_getValidateCode = (Button) findViewById("tv_getValidateCode");
	}

	@Override
	protected void processLogic() {
		if (timer == null) {
			// 60000 ms in 1000 ms steps gives a 60-tick countdown on the get-code button. The null
			// check means a repeated processLogic call reuses the existing timer instead of
			// creating a second one.
			timer = new AuthCodeTimer(60000, 1000, btn_getValidateCode);
		}
	}

	@Override
	protected void setListener() {
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flag value that onBackPressed stores, so closing by button and by back
				// leave the same state.
				SharedPreferenceUtil.savePreference(mContext, "cs_redbag_is_first_bind_phone", true);
				dismiss();
			}
		});
		btn_validate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm does nothing when the code field is empty, and because of
				// short-circuiting the phone check then does not run either.
				if (!TextUtils.isEmpty(etValidateCode.getText().toString())
						&& CommonUtil.checkPhone(mContext, etPhone.getText().toString())) {
					checkAuthCode(etValidateCode.getText().toString(), etPhone.getText().toString());
				}
			}
		});
		btn_getValidateCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtil.checkPhone(mContext, etPhone.getText().toString())) {
					// Both requests are sent and the timer is started without waiting for either
					// reply, so the countdown runs even if the code request fails.
					doCheckPhoneRequest(mContext, etPhone.getText().toString());
					goAuthCode(etPhone.getText().toString());
					timer.start();
				}
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_validate_phone");
	}

	/**
	 * 检查手机号码是否可用
	 */
	private void doCheckPhoneRequest(final Context context, final String phoneNum) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("phone", phoneNum);
		if (CommonUtil.checkPhone(context, phoneNum)) {
			CSGameSDKMasterAsyTask.newInstance().doPost(context,
					"/h5/api.php?m=redBag&c=user&a=bindPhoneCheck", map,
					null, new CSMasterHttpCallBack() {

						@Override
						public void onResponse(String result) {
							try {
								JSONObject response = new JSONObject(result);
								// The server's msg is toasted whatever the status is, so the user
								// sees both availability and rejection messages.
								Toast.makeText(context, response.getString("msg"), Toast.LENGTH_LONG).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onCancel() {

						}
					});
		}
	}

	/**
	 * 获取验证码
	 */
	private void goAuthCode(final String phone) {
		if (CommonUtil.checkPhone(mContext, phone)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("do", "bind_cellphone");
			params.put("step", "1");
			params.put("cellphone", phone);
			// Step 1 of the shared bind_cellphone action on users_do.php; checkAuthCode sends step
			// 2 to the same endpoint with the captcha.
			params.put("no_code", "1");
			params.put("return_json", "1");
			params.put("referer_param", "");
			CSGameSDKMasterAsyTask.newInstance().doPost(mContext,
					"/h5/users/users_do.php", params, null,
					new CSMasterHttpCallBack() {
						@Override
						public void onResponse(String result) {

							try {
								JSONObject responseObj = new JSONObject(result);
								// Only a non-zero status shows a message; on status 0 the request
								// stays silent and the running countdown is the only feedback.
								if (responseObj.getInt("status") != 0){
									CommonUtil.showMessage(getContext(),responseObj.getString("msg"));
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onCancel() {

						}
					});
		}
	}

	/**
	 * 绑定手机号
	 */
	private void doBindPhoneRequest(String phone) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("game_id", CSGameSDK.mGameParams.getGameId());
		map.put("phone", phone);
		if (CommonUtil.checkPhone(mContext, phone)) {
			CSGameSDKMasterAsyTask.newInstance().doPost(mContext,
					"/h5/api.php?m=redBag&c=user&a=bindPhone", map, null,
					new CSMasterHttpCallBack() {

						@Override
						public void onResponse(String result) {
							try {
								JSONObject response = new JSONObject(result);
								// Status 0 clears the first-bind flag and closes the dialog; the
								// server message is toasted in both cases.
								if (response.getInt("status") == 0) {
									SharedPreferenceUtil.savePreference(mContext, "cs_redbag_is_first_bind_phone", false);
									dismiss();
								}
								Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_LONG).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onCancel() {

						}
					});
		}
	}

	/**
	 * 取消绑定之后设置再次弹出绑定框
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SharedPreferenceUtil.savePreference(mContext, "cs_redbag_is_first_bind_phone", true);
	}

	private void checkAuthCode(String code, String phone) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("do", "bind_cellphone");
		params.put("step", "2");
		params.put("cellphone", phone);
		params.put("captcha", code);
		params.put("unbind", "0");
		params.put("referer_param", "");
		params.put("return_json", "1");
		CSGameSDKMasterAsyTask.newInstance().doPost(mContext,
				"/h5/users/users_do.php", params, null,
				new CSMasterHttpCallBack() {
					@Override
					public void onResponse(String result) {
						Response response = JSON.parseObject(result, Response.class);
						// Status is compared as the string "0". On success, the phone captured
						// when confirm was pressed is bound, not the current field contents;
						// otherwise getMessage is shown and the dialog stays open.
						if (response.getStatus().equals("0")) {
							doBindPhoneRequest(phone);

						} else {
							CommonUtil.showMessage(mContext, response.getMessage());
						}
					}

					@Override
					public void onCancel() {

					}
				});
	}
}
