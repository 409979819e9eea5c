/*
 * Collects a player's name and ID number and submits them for real-name verification. Each button
 * click picks one of two request paths from the trial-package flag. In the normal path an ID check
 * is posted first, and only a status 1 reply triggers a second request that stores the user info.
 * When that second request succeeds, the ID and age are saved to preferences and game limits are
 * applied. In the trial path a different check endpoint is called, and a status 0 reply opens a
 * registration dialog with the entered values. Both paths sign their requests with buildSign,
 * which hashes the current field contents together with the time field.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.CSAntiAddictionUtils;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSRealnameCertification extends BaseDialog {

	private Context mContext;
	private Button btn_realname_certification;
	private EditText et_realname_cer_name;
	private EditText et_realname_cer_identification;
	private ImageView iv_close_dialog;
	/**
	 * Set only in realnameCertification, just before the first request is built, and read by
	 * buildSign, so the sign and the time parameter sent with it carry the same value.
	 */
	private String time;
	private TextView tvTip;
	/**
	 * When this is 1, onBackPressed skips the superclass call, so back cannot close the dialog;
	 * any other value lets back close it.
	 */
	private int forceOpen;
	private String realNameTip="   您好！根据国家政策要求，游戏用户需要进行实名制登记。由于您未填写实名信息或信息未通过国家系统审核，请您完成实名制认证。";
 
	private String text="[健康系统] 根据国家政策要求，由于您是未成年人，将无法登录游戏。请合理安排时间，具体规则可详见官网公告。点击确定即可退出游戏。";
	public CSRealnameCertification(Context context, int forceOpen) {
		super(context, 0.9f);
		mContext = context;
		this.forceOpen = forceOpen;
	}

	@Override
	protected void findViewById() {
		btn_realname_certification = (Button) findViewById("btn_realname_certification");
		et_realname_cer_name = (EditText) findViewById("et_realname_cer_name");
		et_realname_cer_identification = (EditText) findViewById("et_realname_cer_identification");
		tvTip = (TextView) findViewById("tv_hint");
		// The hint is built as HTML so that the key phrases show in red; Html.fromHtml turns the
		// font tags into spans that the TextView renders.
		Spanned spanedtext=Html.fromHtml("  您好！根据国家政策要求，游戏用户需要进行实名制登记。由于您"
				+ "<font color= #FF0000>"+"未填写实名信息"+"</font>"+"或"+"<font color= #FF0000>"+"信息未通过国家系统审核，"+"</font>"+"请您"+"<font color= #FF0000>"+"完成实名制认证。"+"</font>");
		tvTip.setText(spanedtext);

		iv_close_dialog = (ImageView) findViewById("iv_close_dialog");
		// The close icon starts hidden, so its listener below only matters if something makes it
		// visible again.
		iv_close_dialog.setVisibility(View.GONE);
	}

	@Override
	protected void processLogic() {
		 
	}

	@Override
	protected void setListener() {
		btn_realname_certification.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void onSingleClick(View view) {
				// The flag is compared with the literal string "true", so any other value,
				// including an empty default, takes the full verification path. The trial path
				// only checks that both fields are non-empty.
				if ("true".equals(CommonUtil.getTrialPackage(mContext))) {
					if (TextUtils.isEmpty(et_realname_cer_name.getText().toString())||TextUtils.isEmpty(
							et_realname_cer_identification.getText().toString())) {
						Toast.makeText(mContext,"请完成实名验证填写!" , Toast.LENGTH_LONG).show();
					}else {
						doRealNameCertification();
					}

				} else {
					realnameCertification();
				}
			}
		});
		iv_close_dialog.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void onSingleClick(View view) {
				dismiss();
				// Closing with no stored id_card falls back to visitor mode; once a successful
				// verification has saved an ID, closing just dismisses.
				String idCard = (String) SharedPreferenceUtil
						.getPreference(mContext, "id_card","");
				if(TextUtils.isEmpty(idCard)){
					CSVistorModeDialog csVistorModeDialog = new CSVistorModeDialog(mContext);
					csVistorModeDialog.show();
				}

			}
		});

	}

	@Override
	protected void loadLayout() {
		setContentView("cs_real_name_certification");
	}

	private void realnameCertification() {
		final String name = et_realname_cer_name.getText().toString();
		final String identification = et_realname_cer_identification
				.getText().toString();
		// Local validation of name and ID runs before any network call; if either fails, a toast
		// is shown and nothing is sent.
		if (CommonUtil.checkName(mContext, name)
				&& CommonUtil.isValiteId(identification)) {
			// Keeps the first 11 characters of the millisecond clock; for example, 1700000000123
			// gives "17000000001".
			time = (System.currentTimeMillis() + "").substring(0,
					11);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("game_id", CSGameSDK.mGameParams.getGameId());
			params.put("id_card", et_realname_cer_identification.getText()
					.toString());
			params.put("realname", et_realname_cer_name.getText()
					.toString());
			params.put("username",
					SharedPreferenceUtil.getPreference(mContext,
							"user", ""));
			params.put("time", time);
			// buildSign reads time and both fields again, so it must run after time is assigned
			// above, or the hash would not match the time parameter.
			params.put("sign", buildSign());
			params.put("token",SharedPreferenceUtil.getPreference(mContext, "cs_jwt_token",""));
			params.put("device_imei",DevicesUtil.getIMEI(mContext));
			CSGameSDKMasterAsyTask
					.newInstance()
					.doPost(mContext,
							"/h5/api.php?m=nppa&c=antiaddict&a=check",
							params, null, new CSMasterHttpCallBack() {

								@Override
								public void onResponse(String result) {
									try {
										JSONObject response = new JSONObject(result);
										// Status 1 means the check passed, and the reply must
										// carry age and pi for the second request. If either is
										// absent, getInt or getString throws, and the catch below
										// only logs it, so the user sees no message.
										if (response.optInt("status") == 1) {
											final int age =response.getInt("age");
											Map<String, Object> params = new HashMap<String, Object>();
											params.put("do", "userinfo_up");
											params.put("name",name);
											params.put("idCardNumber",identification);
											params.put("return_json", "1");
											params.put("pi", response.getString("pi"));
											params.put("token",SharedPreferenceUtil.getPreference(mContext, "cs_jwt_token",""));
											params.put("device_imei",DevicesUtil.getPhoneImei(mContext));
											CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/users/users_do.php",
													params, null,new CSMasterHttpCallBack() {
														@Override
														public void onResponse(String result) {
															Response userUpInfoResponse =
																	JSON.parseObject(result, Response.class);
															// Status is compared here as the string "1", because
															// this reply is parsed into Response rather than
															// read as an int.
															if ("1".equals(userUpInfoResponse.getStatus())) {
																Toast.makeText(mContext,
																		"认证成功",
																		Toast.LENGTH_SHORT).show();
																cancel();
																// The saved id_card is what the close handler checks
																// before offering visitor mode; anti_age is stored
																// before setGameLimited runs.
																SharedPreferenceUtil
																		.savePreference(
																				mContext,
																				"id_card",
																				identification);
																SharedPreferenceUtil
																		.savePreference(
																				mContext,
																				"anti_age",
																				age);
																CSAntiAddictionUtils.setGameLimited(mContext);
															} else {
																CommonUtil.showMessage(mContext,
																		userUpInfoResponse.getMsg());
															}
														}
														@Override
														public void onCancel() {

														}
													});
										}else if(response.optInt("status") == 2){
											// Status 2 shows the server message and closes the
											// dialog; any other status shows the message but keeps
											// the dialog open for another try.
											CommonUtil
													.showMessage(mContext,
															response.optString("msg"));
											dismiss();
										} else {
											CommonUtil
													.showMessage(mContext,
															response.optString("msg"));
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onCancel() {

								}
							});
		} else {
			Toast.makeText(mContext, "请填写正确的身份证号码或姓名",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Trial-path check: sends the game id, ID number, name under the key real_name, and the sign,
	 * and passes a progress text to doPost. In this reply, status 0 means success.
	 */
	private void doRealNameCertification() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("game_id", CSGameSDK.mGameParams.getGameId());
		params.put("id_card", et_realname_cer_identification.getText()
				.toString());
		params.put("real_name", et_realname_cer_name.getText()
				.toString());
		params.put("sign", buildSign());
		CSGameSDKMasterAsyTask
				.newInstance()
				.doPost(mContext,
						"/h5/api/wap/sdk_idcard_check.php",
						params, "实名认证中。。。", new CSMasterHttpCallBack() {

							@Override
							public void onResponse(String result) {
								Log.e("tag", "请求返回信息：" + result);
								try {
									JSONObject response = new JSONObject(
											result);
									if (response.getInt("status") == 0) {
										dismiss();
										// The fields are read again when the reply arrives, so any
										// edits made while the request was pending are what
										// CSRegister receives.
										CSRegister csRegister = new CSRegister(
												mContext,
												et_realname_cer_name
														.getText()
														.toString(),
												et_realname_cer_identification
														.getText()
														.toString());
										csRegister.show();
									} else {
										Toast.makeText(
												mContext,
												"验证失败，请提交正确的信息！",
												Toast.LENGTH_LONG).show();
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

	/**
	 * Concatenates game id, ID number, name, time, "#" and the key in that order and returns the
	 * MD5. For example, game id 5, ID "A1", name "B" and time "17000000001" hash
	 * "5A1B17000000001#" followed by the key.
	 */
	private String buildSign() {
		String key = "YOUR_SIGN_KEY";
		return MD5.getMD5(CSGameSDK.mGameParams.getGameId()
				+ et_realname_cer_identification.getText().toString()
				+ et_realname_cer_name.getText().toString() + time + "#" + key);
	}

	@Override
	public void onBackPressed() {
		if (forceOpen != 1) {
			super.onBackPressed();
		}
	}

}
