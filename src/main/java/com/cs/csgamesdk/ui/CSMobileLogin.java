/*
 * Runs a phone-number and SMS-code login dialog. Setup requests the game's agreement settings,
 * which fill the two agreement URLs and preset the consent checkbox and the isChecked flag
 * together. The get-code button validates the number, posts a send-captcha request and starts the
 * resend countdown that processLogic created. The login button works only while isChecked is true;
 * it posts a register request to the same endpoint. Depending on which fields the reply carries,
 * the dialog either stores the session, notifies the game callback and shows a success dialog that
 * later opens the floating menu and a real-name check, or hands the phone and code to CSLogin.
 */
package com.cs.csgamesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.cs.csgamesdk.util.CSActionReportUtils;
import com.cs.csgamesdk.util.CSAntiAddictionUtils;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.DouYinDataUtils;
import com.cs.csgamesdk.util.GismDataUtil;
import com.cs.csgamesdk.util.KSDataUtils;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.NetWorkUtil;
import com.cs.csgamesdk.util.PhoneUtils;
import com.cs.csgamesdk.util.RedBagManager;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SensorManagerHelper;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.ToutiaoSDKUtils;
import com.cs.csgamesdk.widget.FloatMenuManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机登录界面
 */
public class CSMobileLogin extends BaseDialog {

    /**
     * Back arrow; clicking it runs backLogin, which closes this dialog and opens another login
     * screen.
     */
    private ImageView ivBackDialog;
    private Button btn_mobile_login_step1, btn_get_auth_code;
    private EditText et_login_phone, et_validatecode;
    private Context mContext;
    private CheckBox check_box;
    private TextView tv_private_agreement, tvUserAgreement;
    /**
     * Consent flag that gates the login button. The checkbox click listener flips it, and the
     * agreement-settings response sets it together with the checkbox state.
     */
    private boolean isChecked;
    private ImageView ivCompanyIcon, ivCompanyTitleIcon;
    private TextView tvTitle;
    /**
     * Resend countdown bound to the get-code button. It is created once in processLogic and
     * started by the get-code click.
     */
    private AuthCodeTimer timer;
    /**
     * Agreement URLs taken from the settings response; while still empty, the click handlers fall
     * back to built-in defaults.
     */
    private String userUrl, privateUrl;


    /**
     * The 0.9f goes to BaseDialog unchanged. mContext is kept for resources, preferences and
     * requests, and the success path casts it to Activity.
     */
    public CSMobileLogin(Context context) {
        super(context, 0.9f);
        mContext = context;
    }

    @Override
    protected void findViewById() {
        // Most views are resolved by resource name through BaseDialog; the two agreement links
        // below go through ResourceUtil ids instead.
        ivBackDialog = (ImageView) findViewById("iv_back_dialog");
        btn_mobile_login_step1 = (Button) findViewById("btn_mobile_login_step1");
        et_login_phone = (EditText) findViewById("et_login_phone");

        check_box = (CheckBox) findViewById("check_box");
        tvUserAgreement = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_user_agreement"));
        tv_private_agreement = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_private_agreement"));
        if (tvUserAgreement != null) {
            // Paint.setFlags replaces the whole flag set, so each link paint is left with only the
            // underline flag.
            tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        if (tv_private_agreement != null) {
            tv_private_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        ivCompanyIcon = (ImageView) findViewById("iv_company_icon");
        ivCompanyTitleIcon = (ImageView) findViewById("iv_company_title_icon");
        tvTitle = (TextView) findViewById("tv_title");
        // The layout is shared, so the company icons are hidden and the back arrow and title are
        // shown to present it as the phone login screen.
        ivCompanyIcon.setVisibility(View.GONE);
        ivCompanyTitleIcon.setVisibility(View.GONE);
        ivBackDialog.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("手机账号登录");
        //获取本机号码
        final String phoneNum = PhoneUtils.getInstance(mContext).getNativePhoneNumber();
        if (!TextUtils.isEmpty(phoneNum)) {
            et_login_phone.setText(phoneNum);
        }
        btn_get_auth_code = (Button) findViewById("cs_btn_get_auth_code");
        et_validatecode = (EditText) findViewById("et_validatecode");

        btn_get_auth_code.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The code request and the countdown start only when the number passes checkPhone.
                // The countdown starts at once, without waiting for the server's reply.
                if (CommonUtil.checkPhone(mContext, et_login_phone.getText().toString())) {
                    goAuthCode();
                    timer.start();
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        doAgreementSettingRequest();
        // The null check keeps one timer across repeated calls: 60000 ms total in 1000 ms ticks,
        // so a 60-second lockout.
        if (timer == null) {
            timer = new AuthCodeTimer(60000, 1000, btn_get_auth_code);
        }
    }

    @Override
    protected void setListener() {

        ivBackDialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                backLogin();
            }
        });

        btn_mobile_login_step1.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                // Without consent only a toast appears; with it, click action 11 is reported
                // before the login request.
                if (isChecked) {
                    CSActionReportUtils.reportButtonClickAction(mContext, 11, "手机登录立即登录", 0);
                    mobileLogin();
                } else {
                    Toast.makeText(mContext, "请勾选同意协议，才能登录哦！", Toast.LENGTH_LONG).show();
                }
            }
        });

        // 用户协议
        tvUserAgreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Keeps the default link if the settings request has not returned, failed to
                // parse, or gave an empty value.
                if (TextUtils.isEmpty(userUrl)) {
                    userUrl = "https://www.gamesdk.example/yhxy.html";
                }
                // The third argument picks the document kind: 1 here for the user agreement, 2
                // below for the privacy policy.
                CSUserAgreementDialog userAgreementDialog = new CSUserAgreementDialog(mContext, userUrl, 1);
                userAgreementDialog.show();

            }
        });
        // 隐私政策
        tv_private_agreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (TextUtils.isEmpty(privateUrl)) {
                    privateUrl = "http://www.gamesdk.example/ysxy_self.php";
                }
                CSUserAgreementDialog userAgreementDialog = new CSUserAgreementDialog(mContext, privateUrl, 2);
                userAgreementDialog.show();
            }
        });
        check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click flips the flag. It matches the checkbox only because the settings
                // response sets both to the same value.
                if (!isChecked) {
                    isChecked = true;
                } else if (isChecked) {
                    isChecked = false;
                }
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_new_login_mobile");
    }

    private void backLogin() {
        dismiss();
        // Returns to one-key login when CommonUtil reports it is available, otherwise to quick
        // registration.
        if (CommonUtil.isOnekeyLogin(mContext)) {
            CSOneKeyMobileLogin csOneKeyMobileLogin = new CSOneKeyMobileLogin(mContext);
            csOneKeyMobileLogin.show();
        } else {
            CSQuickRegister csQuickRegister = new CSQuickRegister(mContext);
            csQuickRegister.show();
        }
    }

    //发送验证码
    private void goAuthCode() {
        String phone = et_login_phone.getText().toString();
        if (CommonUtil.checkPhone(mContext, phone)) {
            // Device id fallback: the IMEI, else the stored "randomIMEI" preference, else an empty
            // string.
            String device_imei = DevicesUtil.getIMEI(mContext);
            if (TextUtils.isEmpty(device_imei)) {
                device_imei = (String) SharedPreferenceUtil.getPreference(mContext, "randomIMEI", "");
            }

            HashMap<String, Object> params = new HashMap<>();
            // Same endpoint as login. The send_captcha entry asks for an SMS code for
            // LOGIN_ACCOUNT instead of a registration.
            params.put("LOGIN_ACCOUNT", phone);
            params.put("cellphone", "1");
            params.put("return_json", "2");
            params.put("send_captcha", "send");
            params.put("client", "1");
            params.put("device_imei", device_imei);

            CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/register.php", params, null, new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // Status 0 means the code was sent; any other status shows the server's
                        // msg. A reply that fails to parse is only printed, and the user sees
                        // nothing.
                        if (json.getInt("status") == 0) {
                            Toast.makeText(getContext(), "发送成功", Toast.LENGTH_LONG).show();
                        } else {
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

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A back-key press reports failure to the game's login callback, then the default handling
        // runs, which reaches onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            CSGameSDK.loginResponseCSCallback.onFailure();

        }
        return super.onKeyDown(keyCode, event);
    }

    //手机登录成功,是否快速注册都需要调此接口
    private void mobileLogin() {

        final String authCode = et_validatecode.getText().toString();
        final String mMobile = et_login_phone.getText().toString();
        // Because of &&, the phone check runs only after the code check passes, so a bad code
        // stops validation before the number is checked.
        if (CommonUtil.checkAuthCode(mContext, authCode) && CommonUtil.checkPhone(mContext, mMobile)) {

            // Shared static tag, set before the request is sent whether or not it succeeds.
            Constant.REGISTER_TAG = 2;
            String deviceModel = android.os.Build.MODEL;
            String os = "Android " + android.os.Build.VERSION.RELEASE;
            String netWorkType = NetWorkUtil.getNetworkType(getContext());
            String referer_ex = StatisticsManager.getReferer(getContext());
            String ad_param = StatisticsManager.getAdParam(getContext());
            String appId = AppUtil.getMetaValue(getContext(), "app_id");
            String device_imei = DevicesUtil.getIMEI(mContext);
            if (TextUtils.isEmpty(device_imei)) {
                device_imei = (String) SharedPreferenceUtil.getPreference(mContext, "randomIMEI", "");
            }
            // Keeps the first ten digits of the millisecond clock, which is whole seconds:
            // "1234567890123" becomes "1234567890". The same string is sent as "time" and used in
            // the sign.
            String signTime = ("" + System.currentTimeMillis()).substring(0, 10);
            String game = CSGameSDK.mGameParams.getGameId();

            HashMap<String, Object> params = new HashMap<>();
            params.put("do", "register");
            params.put("cellphone", "1");
            params.put("return_json", "2");
            params.put("device_imei", device_imei);
            params.put("LOGIN_ACCOUNT", mMobile);
            params.put("captcha", authCode);
            params.put("is_ajax", "1");
            params.put("register", "1");
            // This "client" entry is overwritten by the later put of "android", because a HashMap
            // keeps only the last value for a key.
            params.put("client", "1");
            params.put("platform", "3");
            // A fresh random UUID is sent with each login attempt.
            params.put("uuid", UUID.randomUUID().toString());
            params.put("ver", DevicesUtil.getVersionName(getContext()));
            params.put("sdkver", "v4.1.0");
            // 设备型号
            params.put("device_model", deviceModel);
            // 操作系统
            params.put("device_os", os);
            // 网络类型
            params.put("device_network", netWorkType);
            // 渠道
            params.put("referer_ex", referer_ex);
            // 统计字段 渠道标识
            params.put("ad_param", ad_param);
            // APPID
            params.put("app_id", appId);
            params.put("client", "android");
            params.put("time", signTime);
            // The sign is the MD5 of a fixed prefix, game id, device id, referer and signTime
            // joined in that order. Changing any of these or their order changes the hash the
            // server compares.
            params.put("sign", MD5.getMD5("SIGN_KEY_PLACEHOLDER" + game + device_imei + CSGameSDK.mGameParams.getReferer() + signTime));
            if (CSGameSDK.mGameParams != null) {
                // Null fields are sent as empty strings rather than left out.
                params.put("referer", CSGameSDK.mGameParams.getReferer() == null ? "" : CSGameSDK.mGameParams.getReferer());
                params.put("gid", CSGameSDK.mGameParams.getGameId() == null ? "" : CSGameSDK.mGameParams.getGameId());
            }
            CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/register.php", params, null, new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String response) {
                    Log.e("tag","手机登录");
                    try {
                        JSONObject json = new JSONObject(response);
                        // Status 0 first records that a mobile login happened and saves the
                        // number, before it checks which kind of reply this is.
                        if (json.getInt("status") == 0) {
                            SharedPreferenceUtil.savePreference(mContext, "mobileLoginTag", true);
                            SharedPreferenceUtil.savePreference(mContext, "mobile", mMobile); //保存手机号

                            // All three of session_id, username and token must be present for the
                            // full login branch; otherwise the else branch passes the phone and
                            // code to CSLogin.
                            if (json.has("session_id") && json.has("username") && json.has("token")) {

                                CSGameSDK.isLogined = true;

                                SharedPreferenceUtil.savePreference(mContext, "LogoutTag", false);
                                //渠道信息
                                ToutiaoSDKUtils.collectToutiaoLogin(mContext, mMobile);
                                ToutiaoSDKUtils.setUserUniqueID(mMobile);
                                // This cast fails unless the dialog was built with an Activity
                                // context.
                                DouYinDataUtils.dyLoginData((Activity) mContext, mMobile);
                                AiqiyiSDKUtils.collectAiqiyiLogin(mContext);
                                BaiduDataUtils.onBaiduSdkLogin();
                                SharedPreferenceUtil.savePreference(mContext, "user", mMobile);
                                // The same session id is stored as "sid" and "yd_sessionId" in
                                // preferences and as "sessionId" in ACache.
                                SharedPreferenceUtil.savePreference(mContext, "sid", json.getString("session_id"));
                                SharedPreferenceUtil.savePreference(mContext, "cs_user_icon", json.optString("photo"));
                                SharedPreferenceUtil.savePreference(mContext, "cs_jwt_token", json.optString("jwt_token"));
                                SharedPreferenceUtil.savePreference(mContext, "yd_sessionId", json.getString("session_id"));
                                //红包
                                if (CommonUtil.isRedBagSwitch(mContext).equals("true")) {
                                    RedBagManager.createRedBagAccount(mContext);
                                    RedBagManager.setSessionId(json.getString("session_id"));
                                }
                                ACache cache = ACache.get(getContext());
                                cache.put("sessionId", json.getString("session_id"));
                                cache.put("sign", "1");
                                CommonUtil.saveLoginAccount(mMobile, "", "cslogin", "mobile", json.optString("jwt_token"));
                                // The dialog closes and the logging-in flag clears before the game
                                // is notified.
                                dismiss();
                                CSGameSDK.isLogining = false;
                                // 回调游戏
                                if (CSGameSDK.loginResponseCSCallback != null) {
                                    // getString throws if timestamp or register_time is missing.
                                    // The catch below then only prints, so the game callback,
                                    // success dialog, shake listener and anti-addiction step are
                                    // all skipped.
                                    LoginResponse data = new LoginResponse();
                                    data.setUsername(json.getString("username"));
                                    data.setSessionId(json.getString("session_id"));
                                    data.setTimestamp(json.getString("timestamp"));
                                    data.setToken(json.getString("token"));
                                    data.setRegister_time(json.getString("register_time"));
                                    // The game receives code 100 along with the parsed session
                                    // data.
                                    CSGameSDK.loginResponseCSCallback.onSuccess(100, data);

                                    if (json.has("id_card")) {
                                        SharedPreferenceUtil.savePreference(mContext, "id_card", json.getString("id_card"));
                                    }
                                }
                                //登录成功界面
                                loginSuccess(mMobile);
                                //悬浮窗
                                SensorManagerHelper sensorHelper = SensorManagerHelper
                                        .getInstance(getContext());
                                // Shaking the device reopens the floating menu.
                                sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() { // 摇一摇的监听
                                    public void onShake() {
                                        System.out.println("shake");
                                        FloatMenuManager floatMenuManager = FloatMenuManager.getInstance();
                                        floatMenuManager.showFloatMenu(mContext);
                                    }
                                });
                                //埋点
                                CSActionReportUtils.reportButtonClickAction(mContext, 18, "获取不到手机号码，手机立即登录登录成功", 0);
                                //防沉迷
                                CSAntiAddictionUtils.setGameLimited(mContext);

                            } else { //未注册情况 直接登录
                                // Reached on status 0 without session fields. anti_age is reset to
                                // 0, the user is saved, and registration events are reported
                                // before CSLogin runs.
                                dismiss();
                                //防沉迷状态
                                SharedPreferenceUtil.savePreference(mContext, "anti_age", 0);
                                SharedPreferenceUtil.savePreference(mContext, "user", mMobile);
                                //埋点
                                CSActionReportUtils.reportButtonClickAction(mContext, 18, "获取不到手机号码，手机立即登录登录成功", 0);
                                GismDataUtil.onGismSdkRegister("mobile");
                                BaiduDataUtils.onBaiduSdkRegister();
                                KSDataUtils.onKSRegister();

                                CSLogin csLogin = new CSLogin(mContext);
                                // The callback ignores both outcomes, so this dialog takes no
                                // further action after the hand-off.
                                csLogin.login(mMobile, authCode, new CSCallback() {
                                    @Override
                                    public void onSuccess(int status, Object data) {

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
        } else {
            // Reached when either the code or the phone check failed.
            Toast.makeText(mContext, "请输入正确的手机号或验证码", Toast.LENGTH_LONG).show();
        }


    }

    //启动登录成功界面
    private void loginSuccess(final String username) {
        // The success dialog cannot be cancelled by the user. It closes only through the timer
        // below.
        final CSLoginSuccessDialog csLoginSuccessDialog = new CSLoginSuccessDialog(mContext, username);
        csLoginSuccessDialog.setCancelable(false);
        csLoginSuccessDialog.show();
        //延时2000关闭登录成功界面
        CountDownTimer timer = new CountDownTimer(2 * 1000, 2 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // If the success dialog is already gone, the floating menu and the real-name
                // request are both skipped.
                if (csLoginSuccessDialog.isShowing()) {
                    csLoginSuccessDialog.dismiss();
                    //启动悬浮球
                    floatMenuManager();
                    //实名认证
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("gameId", CSGameSDK.mGameParams.getGameId());
                    params.put("username", username);
                    // shownTotal is how many times a closable real-name dialog has been shown,
                    // read from the "dialogidcard" counter.
                    params.put("shownTotal", SharedPreferenceUtil.getPreference(mContext, "dialogidcard", 0) + "");
                    params.put("referer", CSGameSDK.mGameParams.getReferer());
                    params.put("version", DevicesUtil.getVersionCode(mContext));
                    params.put("do", "auth");
                    // The sign is the MD5 of game id, username and a fixed suffix, in that order.
                    params.put("sign", MD5.getMD5(CSGameSDK.mGameParams.getGameId() + username + "AUTH_KEY_PLACEHOLDER"));
                    CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/api/wap/dialog_switch.php", params, null, new CSMasterHttpCallBack() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optString turns a numeric status 0 into "0", so both numeric and
                                // string statuses match here.
                                if ("0".equals(jsonObject.optString("status"))) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // Only switch "1" leads to a dialog. getInt throws if
                                    // forceOpen is missing, and the catch skips the dialog.
                                    if ("1".equals(jsonObject.optJSONObject("data").optString("switch"))) {
                                        int showNum = (int) SharedPreferenceUtil.getPreference(mContext, "dialogidcard", 0);
                                        //是否允许关闭弹窗
                                        int forceOpen = data.getInt("forceOpen");
                                        // forceOpen 1 shows a dialog that cannot be closed and
                                        // does not bump the counter. Any other value bumps it
                                        // first, so a stored 2 becomes 3.
                                        if (forceOpen == 1) {
                                            //dialog不允许关闭
                                            realnameCertification(forceOpen);
                                        } else {
                                            //允许关闭
                                            SharedPreferenceUtil.savePreference(mContext, "dialogidcard", showNum + 1);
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
        };
        timer.start();
    }

    //悬浮窗逻辑
    private void floatMenuManager() {
        FloatMenuManager floatMenuManager = FloatMenuManager.getInstance();
        floatMenuManager.showFloatMenu(getContext());
    }

    private void realnameCertification(int forceOpen) {
        // forceOpen is passed on unchanged, so the same value decides whether this dialog can be
        // closed.
        CSRealnameCertification csRealnameCertification = new CSRealnameCertification(mContext, forceOpen);
        csRealnameCertification.show();
    }

    //获取协议设置
    private void doAgreementSettingRequest() {
        Map<String, Object> mapAgreement = new HashMap<>();
        // Requests the game's SDK init config, selected by game id and the postfix key.
        mapAgreement.put("game_id", CSGameSDK.mGameParams.getGameId());
        mapAgreement.put("postfix", "SdkInitDataConfig");
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/api.php?m=Sdk&c=Customapi&a=getDataByGid", mapAgreement, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Log.e("tag", "data:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // The value is thrown away, but the call throws if the key is missing, which
                    // aborts before either URL is set.
                    json.getJSONObject("data").getInt("login_protocol_select");//是否需要协议
                    userUrl = json.getJSONObject("data").getString("login_user_protocol_url");
                    privateUrl = json.getJSONObject("data").getString("login_privacy_protocol_url");
                    // A value of 1 pre-ticks consent. Any other value clears it, and the checkbox
                    // and flag are always updated together.
                    if (json.getJSONObject("data").getInt("login_protocol_select") == 1) {
                        check_box.setChecked(true);
                        isChecked = true;
                    } else {
                        check_box.setChecked(false);
                        isChecked = false;
                    }

                } catch (JSONException e) {
                    // On a parse error the URLs stay as they were, so the click defaults apply,
                    // and consent keeps its previous state.
                    Log.e("tag", "json解析错误");
                }
            }

            @Override
            public void onCancel() {
                Log.e("tag", "请求取消");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Default handling runs first, then dismiss makes sure the dialog is closed.
        super.onBackPressed();
        dismiss();
    }


}
