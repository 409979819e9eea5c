/*
 * Second step of phone-number login: a dialog takes the SMS code for a given mobile number, can
 * ask for a new code, and posts the code to the register endpoint. A successful reply either
 * carries session_id, username and token, and then the session is stored in preferences and cache,
 * the SDK login callback gets the result and a success dialog leads on to a real-name check. If
 * those fields are missing, the number is treated as newly registered and handed to CSLogin. The
 * dialog can also swap itself for the password dialog or the first mobile login dialog, each time
 * dismissing itself first and passing the number along.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.Constant;
import com.cs.csgamesdk.sdk.StatisticsManager;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.ACache;
import com.cs.csgamesdk.util.AiqiyiSDKUtils;
import com.cs.csgamesdk.util.AppUtil;
import com.cs.csgamesdk.util.AuthCodeTimer;
import com.cs.csgamesdk.util.BaiduDataUtils;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.GismDataUtil;
import com.cs.csgamesdk.util.KSDataUtils;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.NetWorkUtil;
import com.cs.csgamesdk.util.RedBagManager;
import com.cs.csgamesdk.util.SensorManagerHelper;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.ToutiaoSDKUtils;
import com.cs.csgamesdk.widget.FloatMenuManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CSMobileLoginAuthCode extends BaseDialog {
	private ImageView ivBackDialog;
	private Context mContext;
	private Button btn_mobile_login_step2,btn_get_auth_code;
	private String mMobile;
	private EditText edit_auth_code;
    private ImageView iv_close_dialog;
    private TextView cs_tv_mobile_login_by_password;
    /**
     * Countdown tied to the get-code button; it is created once and reused, so processLogic and a
     * successful resend both restart the same instance.
     */
    private AuthCodeTimer timer;
	

	public CSMobileLoginAuthCode(Context context, String mMobile) {
		super(context, 0.9f);
		this.mContext = context;
		this.mMobile = mMobile;
	}

	@Override
	protected void findViewById() {
		ivBackDialog = (ImageView) findViewById("iv_back_dialog");
		btn_mobile_login_step2 = (Button)findViewById("btn_mobile_login_step2");
		edit_auth_code = (EditText)findViewById("cs_edit_auth_code");
		btn_get_auth_code = (Button)findViewById("cs_btn_get_auth_code");
        iv_close_dialog = (ImageView)findViewById("iv_close_dialog");
        cs_tv_mobile_login_by_password = (TextView)findViewById("cs_tv_mobile_login_by_password");
        // The close icon is hidden here, so its click listener below only matters if the view is
        // made visible again.
        iv_close_dialog.setVisibility(View.GONE);
	}

	@Override
	protected void processLogic() {	
		// Starts the 60-second countdown, ticking each second, as soon as the dialog's logic runs;
		// the null check keeps a single timer per dialog.
		if (timer == null) {
			timer = new AuthCodeTimer(60000, 1000,btn_get_auth_code);
		}
		timer.start();

	}

	@Override
	protected void setListener() {
		ivBackDialog.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				backMobileLogin();	
			}
		});
		
		btn_mobile_login_step2.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				mobileLogin();
			
			}
		});
		btn_get_auth_code.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				// A device id goes with the request; when the IMEI is empty the value saved under
				// randomIMEI is used instead, and that is empty if it was never saved.
				String device_imei = DevicesUtil.getIMEI(mContext);
				if (TextUtils.isEmpty(device_imei)) {
					device_imei = (String) SharedPreferenceUtil.getPreference(mContext,"randomIMEI", "");
				}
				
				params.put("LOGIN_ACCOUNT", mMobile);
				params.put("cellphone", "1");
				params.put("return_json", "2");
				// send_captcha asks the register endpoint to send an SMS code; the login call
				// below uses the same path without this flag.
				params.put("send_captcha", "send");
				params.put("client", "1");
				params.put("device_imei", device_imei);
				
				CSGameSDKMasterAsyTask.newInstance().doPost(mContext,
						"/h5/register.php", params, null,
						new CSMasterHttpCallBack() {

							@Override
							public void onResponse(String response) {
								try {
									JSONObject json = new JSONObject(response);
									
									// Status 0 means the code was sent, and only then is the
									// countdown restarted; any other status shows the server's
									// msg, and a reply that is not JSON or lacks status is only
									// printed.
									if (json.getInt("status") == 0) {
										CommonUtil.showMessage(mContext,
												"短信验证码已发送到您的手机");
										timer.start();
									} else {
										CommonUtil.showMessage(getContext(), json
												.getString("msg"));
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
		});
		iv_close_dialog.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				CSMobileLoginAuthCode.super.closeDialog();
			}
		});
		cs_tv_mobile_login_by_password.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				// Dismisses first so that only one login dialog is on screen, then opens the
				// password dialog for the same number.
				dismiss();
				CSMobileLoginByPassword csMobileLoginByPassword = new CSMobileLoginByPassword(mContext,mMobile);
				csMobileLoginByPassword.show();
			}
		});
		
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_mobile_login_auth_code_test");
		
	}
	
	//点击返回手机登录界面
	private void backMobileLogin(){
		dismiss();
		CSMobileLogin csMobileLogin = new CSMobileLogin(mContext);
		csMobileLogin.show();
	}
	
	//点击手机登录
	private void mobileLogin(){
		
		// Login path: check the code locally, build the signed register request, then branch on
		// the reply.
		String code = edit_auth_code.getText().toString();
		
		// Nothing is sent when CommonUtil.checkAuthCode rejects the code.
		if (CommonUtil.checkAuthCode(mContext, code)) {
			Constant.REGISTER_TAG = 2;
			String device_model = android.os.Build.MODEL;
			String device_os = "Android " + android.os.Build.VERSION.RELEASE;
			String device_network =  NetWorkUtil.getNetworkType(getContext());
			String  referer_ex =  StatisticsManager.getReferer(getContext());
			String  ad_param = StatisticsManager.getAdParam(getContext());
			String  app_id = AppUtil.getMetaValue(getContext(), "app_id");
			String device_imei = DevicesUtil.getIMEI(mContext);
			if (TextUtils.isEmpty(device_imei)) {
				device_imei = (String) SharedPreferenceUtil.getPreference(mContext, "randomIMEI", "");
			}
			// Seconds since the epoch as text: the first 10 digits of the millisecond clock, so
			// 1700000000123 becomes 1700000000.
			String time = ("" + System.currentTimeMillis()).substring(0, 10);
			String key = "SIGN_KEY_PLACEHOLDER";
			String gameId = CSGameSDK.mGameParams.getGameId();
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("do", "register");
			params.put("cellphone", "1");
			params.put("return_json", "2");
			params.put("device_imei", device_imei);
			params.put("LOGIN_ACCOUNT", mMobile);
			params.put("captcha", code);
			params.put("is_ajax", "1");
			params.put("register", "1");
			params.put("client", "1");
			params.put("platform", "3");
			params.put("uuid", UUID.randomUUID().toString());
			params.put("ver", DevicesUtil.getVersionName(getContext()));
			params.put("sdkver", "v4.1.0");
			params.put("device_model", device_model);
			params.put("device_os", device_os);
			params.put("device_network", device_network);
			params.put("referer_ex", referer_ex);
			params.put("ad_param", ad_param);
			params.put("app_id", app_id);
			params.put("client", "android");
			params.put("time", time);
			// Signature is the MD5 of key, game id, device id, referer and time joined in that
			// order, using the same time string that is sent as the time parameter.
			params.put("sign",MD5.getMD5(key + gameId + device_imei + CSGameSDK.mGameParams.getReferer() + time));
			// referer and gid are added only when game params exist, and null values are sent as
			// empty strings.
			if (CSGameSDK.mGameParams != null) {
				params.put("referer",CSGameSDK.mGameParams.getReferer() == null ? "": CSGameSDK.mGameParams.getReferer());
				params.put("gid",CSGameSDK.mGameParams.getGameId() == null ? "": CSGameSDK.mGameParams.getGameId());
			}
			
			CSGameSDKMasterAsyTask.newInstance().doPost(mContext,"/h5/register.php", params, null, new CSMasterHttpCallBack() {
				
				@Override
				public void onResponse(String response) {
					Log.e("tag", "手机登录");
					try {
						JSONObject json = new JSONObject(response);
						// Status 0 covers both an existing account and a new one; whether
						// session_id, username and token are all present decides which branch
						// runs.
						if (json.getInt("status") == 0) {
							// These two preferences are saved on either branch.
							SharedPreferenceUtil.savePreference(mContext,"mobileLoginTag", true);
							SharedPreferenceUtil.savePreference(mContext,"mobile", mMobile);
							if(json.has("session_id") && json.has("username") && json.has("token")){
								// Marks the SDK as logged in and clears the logout flag before the
								// analytics helpers are told about the login.
								CSGameSDK.isLogined = true;
								SharedPreferenceUtil.savePreference(mContext, "LogoutTag", false);
								//账号正常登录
								//头条SDK登录信息收集
								ToutiaoSDKUtils.collectToutiaoLogin(mContext, mMobile);
								ToutiaoSDKUtils.setUserUniqueID(mMobile);
								//爱奇艺SDK登录信息收集
								AiqiyiSDKUtils.collectAiqiyiLogin(mContext);
								//百度SDK登录信息收集
								BaiduDataUtils.onBaiduSdkLogin();
								SharedPreferenceUtil.savePreference(getContext(),"user", mMobile);
								// The session id is stored under both sid and yd_sessionId; photo
								// and jwt_token are read with optString, so missing fields are
								// stored as empty strings.
								SharedPreferenceUtil.savePreference(mContext,"sid", json.getString("session_id"));
								SharedPreferenceUtil.savePreference(mContext,"cs_user_icon", json.optString("photo"));
								SharedPreferenceUtil.savePreference(mContext,"cs_jwt_token", json.optString("jwt_token"));
								SharedPreferenceUtil.savePreference(mContext, "yd_sessionId", json.getString("session_id"));
								// The red-bag account is set up only when that switch returns the
								// string true.
								if (CommonUtil.isRedBagSwitch(mContext).equals("true")) {
									RedBagManager.createRedBagAccount(mContext);
									RedBagManager.setSessionId(json.getString("session_id"));
								}
								
								// The same session id also goes into ACache, with sign set to 1.
								ACache aCache = ACache.get(getContext());
								aCache.put("sessionId",json.getString("session_id"));
								aCache.put("sign","1");
								CommonUtil.saveLoginAccount(mMobile, "", "cslogin", "mobile", json.optString("jwt_token"));
								// The dialog is dismissed and isLogining cleared before the
								// callback is notified.
								dismiss();
								CSGameSDK.isLogining = false;
								if (CSGameSDK.loginResponseCSCallback != null) {
									LoginResponse data = new LoginResponse();
									data.setUsername(json.getString("username"));
									data.setSessionId(json.getString("session_id"));
									// timestamp and register_time are read with getString, so a
									// reply lacking either throws into the catch below, after the
									// dialog is already gone and before onSuccess.
									data.setTimestamp(json.getString("timestamp"));
									data.setToken(json.getString("token"));
									data.setRegister_time(json.getString("register_time"));
									// The callback receives code 100 with the filled
									// LoginResponse.
									CSGameSDK.loginResponseCSCallback.onSuccess(100, data);
								}
								
								// Shows the success dialog, which leads on to the real-name check.
								loginSuccess(mMobile);
								SensorManagerHelper sensorHelper = SensorManagerHelper.getInstance(getContext());
								// Registers a shake listener that opens the floating menu each
								// time the device is shaken.
								sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener(){

									@Override
									public void onShake() { 
										System.out.println("shake");
										FloatMenuManager menuManager = FloatMenuManager.getInstance();
										menuManager.showFloatMenu(mContext);
									}
								});
								
								
							}else{
								// No session data means a new registration: after the registration
								// reports, CSLogin logs in with the number and the SMS code as its
								// second argument, and both of its callbacks are empty here.
								dismiss();
								//账号新注册
								//gism支持新注册上报
								GismDataUtil.onGismSdkRegister("mobile");
								//百度支持新注册上报
								BaiduDataUtils.onBaiduSdkRegister();
								//快手SDK注册信息上报
								KSDataUtils.onKSRegister();
								CSLogin autoLogin = new CSLogin(mContext);
								autoLogin.login(mMobile, code, new CSCallback() {
									
									@Override
									public void onSuccess(int stateCode, Object extra) {
										
									}
									
									@Override
									public void onFailure() {
										
									}
								});
							}
							
						} else {
							// A non-zero status shows the server message and leaves the dialog
							// open for another try.
							CommonUtil.showMessage(getContext(), json.getString("msg"));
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
	
	//登录成功弹出提示框
	private void loginSuccess(final String username) {
		// Not cancelable, so it stays up until the timer below closes it.
		final CSLoginSuccessDialog mLoginSuccessDialog = new CSLoginSuccessDialog(mContext, username);
		mLoginSuccessDialog.setCancelable(false);
		mLoginSuccessDialog.show();
		
		// Interval equals the total, so onTick does no work and onFinish runs once after 2
		// seconds.
		new CountDownTimer(2000, 2000) {
			public void onTick(long millisUntilFinished) {
				
			}

			public void onFinish() {
				// The follow-up runs only if the success dialog is still showing at that moment.
				if(mLoginSuccessDialog.isShowing()){
					mLoginSuccessDialog.dismiss();
					floatMenuManager();
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("gameId",CSGameSDK.mGameParams.getGameId());
					params.put("username",username);
					// shownTotal is the count kept in the dialogidcard preference, default 0, of
					// non-forced real-name prompts shown so far.
					params.put("shownTotal",SharedPreferenceUtil.getPreference(mContext, "dialogidcard", 0) + "");
					params.put("referer",CSGameSDK.mGameParams.getReferer());
					params.put("version",DevicesUtil.getVersionCode(mContext));
					params.put("do","auth");
					// Signature is the MD5 of game id, username and a fixed salt joined in that
					// order.
					params.put("sign",MD5.getMD5(CSGameSDK.mGameParams.getGameId() + username + "AUTH_SIGN_SALT_PLACEHOLDER"));
					CSGameSDKMasterAsyTask.newInstance().doPost(mContext,"/h5/api/wap/dialog_switch.php",params, null, new CSMasterHttpCallBack() {
						@Override
						public void onResponse(String response) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								// status and switch are compared as strings from optString, so a
								// numeric 0 or 1 in the JSON also matches.
								if ("0".equals(jsonObject.optString("status"))) {
									JSONObject data = jsonObject.getJSONObject("data");
									if ("1".equals(jsonObject.optJSONObject("data").optString("switch"))) {
										int dialogidcard = (Integer) SharedPreferenceUtil.getPreference(mContext, "dialogidcard", 0);
										int forceOpen = data.getInt("forceOpen");

										// forceOpen 1 shows the real-name dialog without touching
										// the counter; any other value first raises dialogidcard
										// by one, for example 2 becomes 3, then shows the dialog
										// with that forceOpen value.
										if (forceOpen == 1) {
											// 实名认证弹框
											realnameCertification(forceOpen);
										} else {
											SharedPreferenceUtil.savePreference(mContext, "dialogidcard", dialogidcard + 1);
											realnameCertification(forceOpen);
										}
									}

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
		}.start();
	}
	
	private void floatMenuManager() {
		// 初始化浮窗，显示浮窗
		FloatMenuManager menuManager = FloatMenuManager.getInstance();
		menuManager.showFloatMenu(getContext());
	}
	
	private void realnameCertification(int forceOpen){
		CSRealnameCertification cSRealnameCertification = new CSRealnameCertification(mContext,forceOpen);
		cSRealnameCertification.show();	
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// A back key press reports login failure to the SDK callback, then falls through to
			// the default key handling.
			CSGameSDK.loginResponseCSCallback.onFailure();
		}
		return super.onKeyDown(keyCode, event);
	}

}
