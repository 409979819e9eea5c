/*
 * Shows the account-and-password login dialog and runs the two login requests it can start. When
 * the dialog is set up, processLogic fetches the agreement config, which sets the agreement
 * checkbox and the agreement URLs, and prefills the last saved account. The login button then
 * sends a token login or a password login. Which one depends on the saved mobileLoginTag
 * preference and on whether the typed name matches a saved phone. On status "0", both request
 * paths store session data in preferences and ACache, notify CSGameSDK.loginResponseCSCallback,
 * and start the success dialog, the real-name check and the floating menu. On failure they show
 * this dialog again.
 */
package com.cs.csgamesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.HttpUtil;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.StatisticsManager;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.MultiAccountPopupWindow;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.ACache;
import com.cs.csgamesdk.util.AiqiyiSDKUtils;
import com.cs.csgamesdk.util.BaiduDataUtils;
import com.cs.csgamesdk.util.CSActionReportUtils;
import com.cs.csgamesdk.util.CSAntiAddictionUtils;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DateCompareUtil;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.DouYinDataUtils;
import com.cs.csgamesdk.util.EmulatorDetector;
import com.cs.csgamesdk.util.KSDataUtils;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.NetWorkUtil;
import com.cs.csgamesdk.util.RSAUtil;
import com.cs.csgamesdk.util.RedBagManager;
import com.cs.csgamesdk.util.SensorManagerHelper;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.ToutiaoSDKUtils;
import com.cs.csgamesdk.widget.FloatMenuManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides BaseDialog's loadLayout, findViewById, processLogic and setListener hooks. The
 * constructor casts its context to Activity, so it must be built with one.
 */
public class CSLogin extends BaseDialog {
    /**
     * Minimum gap in milliseconds between two floating-menu displays; floatMenuManager compares it
     * with the time since the previous call.
     */
    private static final int FLOAT_MENU_MIN_INTERVAL = 1000 ;
    private Context mContext;
    private Activity mActivity;
    private Button btn_login;
    private ImageView ivBack;
    private EditText et_username, et_password;
    private TextView txt_login_forget_password;
    private CheckBox check_box;
    private ImageView cs_iv_custom_service;
    private Button btn_local_phonenum_login;
    private ImageView mImgLoginMore;
    private RelativeLayout mRlayoutUserName ;
    /**
     * JWT used by the token login path. initAccount sets it from the "cs_jwt_token" preference,
     * and picking an account from the dropdown replaces it.
     */
    private String token;
    private String loginType;
    private TextView mMobileLogin;
    /**
     * Agreement flag that gates the login button. The server config sets it together with
     * check_box, and each checkbox click flips it.
     */
    private boolean isChecked;
    private TextView tv_register;
    private boolean isBackLoginByPsw = false;
    /**
     * Register time taken from a successful login response.
     */
    private String registerTime;

    private TextView tv_private_agreement,tvUserAgreement;
    /**
     * Agreement page URLs filled from the server config. If either is still empty when its link is
     * tapped, a built-in default is used and kept in the field.
     */
    private String userUrl;
    private String privateUrl;
    /**
     * Timestamp in milliseconds of the last floatMenuManager call, whether or not the menu was
     * shown.
     */
    private long time = 0;
    /**
     * Set to 1 once the login button passes the agreement check. It is never reset here, so every
     * later login response from this dialog is reported as success (16) or failure (17).
     */
    private int click_login_tip = 0;

    /**
     * The cast throws ClassCastException if the context is not an Activity. mActivity is later
     * needed by the forgot-password dialog, analytics and the floating menu.
     */
    public CSLogin(Context context) {
        super(context,0.9f);
        mContext=context;
        mActivity= (Activity) context;
    }

    @Override
    protected void findViewById() {
        // Views are looked up by resource name strings, so renaming an id in the cs_new_login
        // layout breaks these lookups.
        btn_login = (Button) findViewById("btn_login_login");
        et_username = (EditText) findViewById("et_login_username");
        et_password = (EditText) findViewById("et_login_password");
        mImgLoginMore = (ImageView) findViewById("img_login_more");
        mRlayoutUserName = (RelativeLayout) findViewById("login_rlayout_username");
        txt_login_forget_password = (TextView) findViewById("txt_login_forget_password");
        check_box = (CheckBox) findViewById("check_box");
        ivBack = (ImageView)findViewById("iv_back_dialog") ;
        // Back arrow: closes this dialog and opens the one-key mobile login when
        // CommonUtil.isOnekeyLogin allows it, otherwise the quick-register dialog.
        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (CommonUtil.isOnekeyLogin(mContext)){
                    CSOneKeyMobileLogin csOneKeyMobileLogin = new CSOneKeyMobileLogin(mContext);
                    csOneKeyMobileLogin.show();
                }else {
                    CSQuickRegister csQuickRegister = new CSQuickRegister(mContext);
                    csQuickRegister.show();
                }
            }
        });
        tv_private_agreement = (TextView)findViewById("tv_private_agreement") ;
        tvUserAgreement = (TextView)findViewById("tv_user_agreement") ;

        // setFlags replaces the paint's whole flag set with just the underline bit rather than
        // adding to it.
        if(tvUserAgreement != null){
            tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        if(tv_private_agreement != null){
            tv_private_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        tvUserAgreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Falls back to a built-in user agreement page when the config request has not
                // answered or gave no URL. The 1 passed below marks the user agreement, as opposed
                // to 2 for privacy.
                if(TextUtils.isEmpty(userUrl)){
                    userUrl = "https://www.sdk-portal.example/yhxy.html" ;
                }
                CSUserAgreementDialog userAgreementDialog = new CSUserAgreementDialog(mContext, userUrl,1) ;
                userAgreementDialog.show();
            }
        });

        tv_private_agreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same fallback for the privacy page. The dialog type 2 distinguishes it from the
                // user agreement.
                if(TextUtils.isEmpty(privateUrl)){
                    privateUrl = "http://www.sdk-portal.example/ysxy_self.php" ;
                }
                CSUserAgreementDialog userAgreementDialog = new CSUserAgreementDialog(mContext, privateUrl,2) ;
                userAgreementDialog.show();
            }
        });
    }

    @Override
    protected void processLogic() {
        //协议设置
        doAgreementSettingRequest();
        initAccount();

        // Only the first BACK event (repeat count 0) reports a failed login to the game and
        // dismisses. Returning false leaves the key event unconsumed, so the dialog's default
        // handling still runs.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        CSGameSDK.loginResponseCSCallback.onFailure();
                    Log.e("tag","事件监听返回");
                    dismiss();
                }
                return false;
            }
        });
    }

    private void initAccount() {
        // Reads the most recent account saved under the "cslogin" key, which login() writes on
        // every successful password login.
        Account account = CommonUtil.getLastLoginAccount("cslogin");
        if (account != null) {
            List<Account> allAccount = CommonUtil.getAllAccount("cslogin");
            // The account dropdown arrow appears only when more than one account is saved; with
            // zero or one it keeps its layout visibility.
            if (allAccount.size() > 1) {
                mImgLoginMore.setVisibility(View.VISIBLE);
            }
            et_username.setText(account.getUserName());
            loginType = account.getLoginType();
            // Loaded even when the password path will be taken, because the login button may still
            // choose the token path for this account.
            token = (String) SharedPreferenceUtil.getPreference(mContext, "cs_jwt_token", "");
            // The password is prefilled only while the last login has not expired. After a mobile
            // login the field shows a seven-asterisk mask instead, because the token path ignores
            // it. Example: mobileLoginTag true, old_phone_one_key_login true,
            // one_key_login_otherway_mobile_login false gives "*******". If the last flag is also
            // true, the field is left empty.
            if (!CommonUtil.isLoginExpired(CommonUtil.getLastLoginAccount("cslogin").getLoginTime())) {
                et_password.setText(account.getPassword());
                if ((boolean) SharedPreferenceUtil.getPreference(mContext, "mobileLoginTag",false)) {
                    if ((boolean) SharedPreferenceUtil.getPreference(mContext, "old_phone_one_key_login",false)) {
                        if ((boolean) SharedPreferenceUtil.getPreference(mContext, "one_key_login_otherway_mobile_login",false)) {
                            et_password.setText("");
                        }else{
                            et_password.setText("*******");
                        }
                    }else{
                        et_password.setText("*******");
                    }

                }
            }
        }

    }


    @Override
    protected void setListener() {
        // Flips the flag on every click instead of reading check_box. doAgreementSettingRequest
        // sets the box and the flag together, so the two start in step.
        check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChecked) {
                    isChecked = true;
                } else if (isChecked) {
                    isChecked = false;
                }
            }
        });

        txt_login_forget_password.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reports action id 10 before leaving for the forgot-password flow.
                CSActionReportUtils.reportButtonClickAction(mContext,10,"忘记密码",0);
                forgetPassword();
            }
        });

        // Opens the saved-account dropdown below the username row.
        mImgLoginMore.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                multiAccountShow();
            }
        });

        // Login proceeds only when the agreement flag is set. The emulator check answers through a
        // callback, so the choice of login path happens there.
        btn_login.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (isChecked) {
                    click_login_tip = 1;

                    CSActionReportUtils.reportButtonClickAction(mContext,9,"点击立即登录",0);
                    EmulatorDetector.isLoginLimited(mContext, new EmulatorDetector.DetectCallback() {
                        @Override
                        public void hasLimited(boolean isLimited) {
                            if (!isLimited) {
                                //判断是否是一键登录进来
                                if ((boolean)SharedPreferenceUtil.getPreference(mContext,"mobileLoginTag",false)) {
                                    //若账号输入与最后登录手机号相一致，则走手机号登录，反之则账号登录
                                    if (CommonUtil.checkPhoneInAccount(mContext,et_username.getText().toString().trim())) {
                                            // Token login: the typed name matches a saved phone
                                            // while the last login was a mobile one. token comes
                                            // from initAccount or from the account picked in the
                                            // dropdown.
                                            mobileTokenLogin(token);
                                    }else{
                                           // The typed name is not the saved phone, so a password
                                           // login is sent. The username is trimmed but the
                                           // password is sent as typed.
                                           accountLogin(et_username.getText().toString().trim(),et_password.getText().toString());
                                    }
                                }else{
                                    // The last login was not a mobile login, so the password path
                                    // is always used.
                                    accountLogin(et_username.getText().toString().trim(),et_password.getText().toString());
                                }
                            } else {
                                // The emulator check refused the login, so no request is sent.
                                Toast.makeText(mContext, "模拟器不允许登录，请安装到手机端登录", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    // The agreement flag is off, so the user is asked to tick the agreement box
                    // and no request is sent.
                    Toast.makeText(mContext, "请勾选已阅读协议", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void loadLayout() {
        // Layout is resolved by name and must contain every id looked up in findViewById.
        setContentView("cs_new_login");

    }


    private void goCustomServiceHint() {
        dismiss();
        CSCustomServiceHint csCustomServiceHint = new CSCustomServiceHint(mContext);
        csCustomServiceHint.show();
    }

    /**
     * 忘记密码
     */
    private void forgetPassword() {
        // Dismisses first and hands the untrimmed typed username to the forgot-password dialog,
        // which takes the Activity.
        dismiss();
        CSForgetPassword forgetPassword = new CSForgetPassword(mActivity,et_username.getText().toString());
        forgetPassword.show();
    }

    private void mobileLogin() {
        dismiss();
        CSMobileLogin mobile = new CSMobileLogin(mContext);
        mobile.show();
    }

    private void multiAccountShow() {
        // The popup is made as wide as the username row. Picking an entry copies its name,
        // password, login type and JWT, so a following token login uses that account's token.
        MultiAccountPopupWindow pop = new MultiAccountPopupWindow(mContext, mRlayoutUserName.getWidth());
        pop.setOnItemClickListener(new MultiAccountPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(Account account) {
                if (account != null) {
                    et_username.setText(account.getUserName());
                    et_password.setText(account.getPassword());
                    loginType = account.getLoginType();
                    token = account.getJwt_token();
                }
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
        // Anchored under the username row so the list drops down from it.
        pop.showAsDropDown(mRlayoutUserName);
    }

    private void accessRegister() {
        dismiss();
        if(!( "true").equals(CommonUtil.getTrialPackage(mContext))){
            CSRegister register = new CSRegister(mContext);
            register.show();
        }

    }

    /**
     * 账号登录
     */


    public void login(final String username, final String password, final CSCallback csCallback) {
        // data is replaced below by the encrypted wrapper. The plain params map is only the input
        // to encryption.
        Map<String, Object> data = new HashMap<String, Object>();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("do", "login");
        params.put("username", username);
        params.put("password", password);
        params.put("return_json", "2");
        params.put("platform", 3);

        // When DevicesUtil returns no device id, the random id stored under "randomIMEI" is sent
        // instead. With neither present, an empty string is sent.
        String device_imei = DevicesUtil.getIMEI(mContext);
        if (TextUtils.isEmpty(device_imei)) {
            device_imei = (String) SharedPreferenceUtil.getPreference(mContext, "randomIMEI", "");
        }

        params.put("device_imei", device_imei);
        params.put("device_model", Build.MODEL);
        params.put("device_os", "Android " + Build.VERSION.RELEASE);
        params.put("device_network", NetWorkUtil.getNetworkType(mContext));
        params.put("referer_ex", StatisticsManager.getReferer(mContext));
        params.put("ad_param", "");
        params.put("referer_param", "");
        params.put("device_resolution", DevicesUtil.getDisplay(mContext));
        params.put("device_carrier", DevicesUtil.getCarrierType(mContext));
        params.put("sdkver", "v4.1.0");
        params.put("uuid", UUID.randomUUID().toString());
        params.put("ver", DevicesUtil.getVersionName(mContext));
        params.put("client", "android");
        params.put("user_token", "1");
        // Seconds taken as the first ten digits of the millisecond clock. For example,
        // 1700000000123 becomes "1700000000". This holds only while the millisecond value has
        // thirteen digits.
        params.put("timestamp", (System.currentTimeMillis() + "").substring(0, 10));

        // Without CSGameSDK.mGameParams no request is made, and neither csCallback nor the global
        // login callback is called.
        if (CSGameSDK.mGameParams != null) {
            params.put("referer",
                    CSGameSDK.mGameParams.getReferer() == null ? "" : CSGameSDK.mGameParams.getReferer());
            params.put("gid", CSGameSDK.mGameParams.getGameId() == null ? "" : CSGameSDK.mGameParams.getGameId());
            HashMap<String, Object> encrypt_params = new HashMap<String, Object>();
            // All fields are serialized by HttpUtil.prepareParam and RSA-encrypted into one "data"
            // field. Only "data" and "method" are posted.
            encrypt_params.put("data", RSAUtil.encrypt(HttpUtil.prepareParam(params)));
            encrypt_params.put("method", "POST");
            data = encrypt_params;
            String url = "/h5/encrypt_api/login.php";
            CSGameSDKMasterAsyTask.newInstance()
                    .doPost(mContext, url, data, "正在登陆中，请稍候...", new CSMasterHttpCallBack() {
                        @Override
                        public void onResponse(String response) {
                            // If fastjson cannot produce a response object, only a toast is shown.
                            // csCallback receives neither success nor failure in that case.
                            LoginResponse data= JSON.parseObject(response, LoginResponse.class);
                            if (data == null) {
                                Toast.makeText(mContext, "网络出错请稍后重试", Toast.LENGTH_LONG).show();
                            } else{
                                // Status "0" is the only success value. Any other status,
                                // including a missing one, goes to the failure branch.
                                if ("0".equals(data.getStatus())) {//登陆验证通过
                                    csCallback.onSuccess(1, "ok");
                                    // Clearing mobileLoginTag makes later initAccount prefills and
                                    // login-button clicks use the password path.
                                    SharedPreferenceUtil.savePreference(mContext, "mobileLoginTag", false);

                                    // Global flags that other SDK code reads to know a user is
                                    // logged in.
                                    CSGameSDK.isLogined=true;
                                    SharedPreferenceUtil.savePreference(mContext, "LogoutTag",false);
                                    // Sends login events to the integrated analytics helpers,
                                    // keyed by the typed username.
                                    ToutiaoSDKUtils.collectToutiaoLogin(mContext,username);
                                    ToutiaoSDKUtils.setUserUniqueID(username);
                                    AiqiyiSDKUtils.collectAiqiyiLogin(mContext);
                                    BaiduDataUtils.onBaiduSdkLogin();
                                    KSDataUtils.onKsAppActive();
                                    DouYinDataUtils.dyLoginData(mActivity,username);
                                    registerTime = data.getRegister_time();
                                    // Persists the session data from the response under the
                                    // preference keys used elsewhere, such as "cs_jwt_token" for
                                    // the next token login.
                                    SharedPreferenceUtil.savePreference(mContext,"user", data.getUsername());
                                    SharedPreferenceUtil.savePreference(mContext,"sid", data.getSessionId());
                                    SharedPreferenceUtil.savePreference(mContext,"cs_user_icon", data.getPhoto());
                                    SharedPreferenceUtil.savePreference(mContext,"cs_jwt_token", data.getJwt_token());
                                    SharedPreferenceUtil.savePreference(mContext,"referer", data.getReferer());
                                    SharedPreferenceUtil.savePreference(mContext,"yd_sessionId",data.getSessionId());
                                    SharedPreferenceUtil.savePreference(mContext,"cs_phone", data.getPhone());
                                    SharedPreferenceUtil.savePreference(mContext,"id_card",data.getId_card()) ;

                                    Log.e("tag","用户返回的渠道号："+SharedPreferenceUtil.getPreference(mContext,"referer",""));
                                    // The same session id is also cached in ACache, along with the
                                    // float_close and sign markers.
                                    ACache ac=ACache.get(mContext);
                                    ac.put("sessionId",data.getSessionId());
                                    ac.put("float_close","1");
                                    ac.put("sign","2");
                                    // Saved under "cslogin", which initAccount and the dropdown
                                    // read, and under "csloginhistory". The password is stored as
                                    // typed.
                                    CommonUtil.saveLoginAccount(username, password, "cslogin", "normal", data.getJwt_token());
                                    CommonUtil.saveLoginAccount(username, password, "csloginhistory", "normal", data.getJwt_token());
                                    // The dialog closes before the game's global callback receives
                                    // code 100 with the parsed LoginResponse.
                                    dismiss();
                                    CSGameSDK.isLogining = false;
                                    if (CSGameSDK.loginResponseCSCallback != null) {
                                        CSGameSDK.loginResponseCSCallback.onSuccess(100, data);
                                    }
                                    // Shows the success dialog; about two seconds later it starts
                                    // the floating menu and the real-name check.
                                    loginSuccess(username);
                                    //摇一摇
                                    SensorManagerHelper sensorHelper = SensorManagerHelper.getInstance(mContext);
                                    // Each shake shows the floating menu again, rate-limited by
                                    // floatMenuManager.
                                    sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                                        @Override
                                        public void onShake() {
                                            System.out.println("shake");
                                            floatMenuManager();
                                        }
                                    });

                                    //红包功能开关
                                    if (CommonUtil.isRedBagSwitch(mContext).equals("true")) {
                                        // A red-bag account is set up only when the switch value
                                        // is exactly "true".
                                        RedBagManager.createRedBagAccount(mContext);
                                        RedBagManager.setSessionId(data.getSessionId());
                                    }
                                    if((boolean) SharedPreferenceUtil.getPreference(mContext, "cs_redbag_is_first_bind_phone",false)
                                            && TextUtils.isEmpty(data.getPhone())){
                                        // Asks for phone validation only when the first-bind
                                        // preference is set and the response carries no phone
                                        // number.
                                        CSRedbagPhoneValidateDialog csRedbagPhoneValidateDialog = new CSRedbagPhoneValidateDialog(mContext);
                                        csRedbagPhoneValidateDialog.show();
                                    }

                                    if (click_login_tip == 1) {
                                        // Reports success (16) only for logins that went through
                                        // the login button's agreement check.
                                        CSActionReportUtils.reportButtonClickAction(mContext, 16, "立即登录成功", 0);
                                    }
                                    // Applies the anti-addiction limits for the user now logged
                                    // in.
                                    CSAntiAddictionUtils.setGameLimited(mContext);
                                } else {
                                    if (click_login_tip == 1) {
                                        // Reports failure (17) under the same condition as the
                                        // success report.
                                        CSActionReportUtils.reportButtonClickAction(mContext, 17, "立即登录失败", 0);
                                    }

                                    Log.e("tag","===登录失败===："+data.getMsg());
                                    // Failure path: the caller is told, the server message is
                                    // shown, and the dialog is shown again so the user can retry.
                                    csCallback.onFailure();
                                    CommonUtil.showMessage(mContext, data.getMsg());
                                    show();
                                }
                            }

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }

    }

    /*
    一键登录或者手机登录
     */
    public void mobileLogin(String token, final CSCallback csCallback) {
        // Token login: unlike login(), the params are posted unencrypted with access_token and
        // is_ajax, to a different endpoint. The whole request is likewise skipped when mGameParams
        // is null.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("do", "login");
        params.put("access_token", token);
        params.put("return_json", "2");
        params.put("platform", 3);

        // Same device-id fallback as in login().
        String device_imei = DevicesUtil.getIMEI(mContext);
        if (TextUtils.isEmpty(device_imei)) {
            device_imei = (String) SharedPreferenceUtil.getPreference(mContext, "randomIMEI", "");
        }

        params.put("device_imei", device_imei);
        params.put("device_model", Build.MODEL);
        params.put("device_os", "Android " + Build.VERSION.RELEASE);
        params.put("device_network", NetWorkUtil.getNetworkType(mContext));
        params.put("referer_ex", StatisticsManager.getReferer(mContext));
        params.put("ad_param", "");
        params.put("referer_param", "");
        params.put("device_resolution", DevicesUtil.getDisplay(mContext));
        params.put("device_carrier", DevicesUtil.getCarrierType(mContext));
        params.put("sdkver", "v4.1.0");
        params.put("uuid", UUID.randomUUID().toString());
        params.put("ver", DevicesUtil.getVersionName(mContext));
        params.put("client", "android");
        params.put("is_ajax", "1");

        if (CSGameSDK.mGameParams != null) {
            params.put("referer",
                    CSGameSDK.mGameParams.getReferer() == null ? "" : CSGameSDK.mGameParams.getReferer());
            params.put("gid", CSGameSDK.mGameParams.getGameId() == null ? "" : CSGameSDK.mGameParams.getGameId());
            CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/cellphone_auto_login.php", params, "正在登陆中，请稍候...", new CSMasterHttpCallBack() {
                        @Override
                        public void onResponse(String response) {
                            // A null parse result shows a toast and calls no callback.
                            LoginResponse data = JSON.parseObject(response, LoginResponse.class);
                            if (data == null) {
                                Toast.makeText(mContext, "网络出错请稍后重试", Toast.LENGTH_LONG).show();
                            } else {
                                if ("0".equals(data.getStatus())) {//登陆验证通过
                                    csCallback.onSuccess(1, "ok");
                                    // Setting mobileLoginTag makes initAccount show the masked
                                    // password and lets the login button pick the token path next
                                    // time. The username from the response is kept as "mobile".
                                    SharedPreferenceUtil.savePreference(mContext, "mobileLoginTag", true);
                                    SharedPreferenceUtil.savePreference(mContext,"mobile", data.getUsername());
                                    CSGameSDK.isLogined = true;
                                    SharedPreferenceUtil.savePreference(mContext, "LogoutTag", false);
                                    // The analytics helpers get the username from the response,
                                    // since no username was typed for a token login.
                                    ToutiaoSDKUtils.collectToutiaoLogin(mContext, data.getUsername());
                                    ToutiaoSDKUtils.setUserUniqueID(data.getUsername());
                                    AiqiyiSDKUtils.collectAiqiyiLogin(mContext);
                                    DouYinDataUtils.dyLoginData(mActivity, data.getUsername());
                                    registerTime = data.getRegister_time();
                                    // Stores the same session keys as login() except referer,
                                    // phone and id card. No account entry is saved here.
                                    SharedPreferenceUtil.savePreference(mContext,"user", data.getUsername());
                                    SharedPreferenceUtil.savePreference(mContext,"sid", data.getSessionId());
                                    SharedPreferenceUtil.savePreference(mContext,"cs_user_icon", data.getPhoto());
                                    SharedPreferenceUtil.savePreference(mContext,"cs_jwt_token", data.getJwt_token());

                                    // ACache gets the same three entries as in login().
                                    ACache ac=ACache.get(mContext);
                                    ac.put("sessionId",data.getSessionId());
                                    ac.put("float_close","1");
                                    ac.put("sign","2");
                                    // Dismiss, clear the logging-in flag and notify the game in
                                    // the same order as the password path.
                                    dismiss();
                                    CSGameSDK.isLogining = false;
                                    if (CSGameSDK.loginResponseCSCallback != null) {
                                        CSGameSDK.loginResponseCSCallback.onSuccess(100, data);
                                    }
                                    // Shows the success dialog for the username the server
                                    // returned.
                                    loginSuccess(data.getUsername());
                                    //摇一摇
                                    SensorManagerHelper sensorHelper = SensorManagerHelper.getInstance(mContext);
                                    // Shake shows the floating menu, as after a password login.
                                    sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                                        @Override
                                        public void onShake() {
                                            System.out.println("shake");
                                            floatMenuManager();
                                        }
                                    });
                                    CSAntiAddictionUtils.setGameLimited(mContext);
                                } else {
                                    // The server message is suppressed when the
                                    // old_phone_one_key_login preference is set. The dialog is
                                    // still shown again.
                                    csCallback.onFailure();
                                    if (!(boolean) SharedPreferenceUtil.getPreference(mContext, "old_phone_one_key_login",false)) {
                                        CommonUtil.showMessage(mContext, data.getMsg());
                                    }
                                    show();
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    private void loginSuccess(final String username) {
        // Not cancelable, so the user cannot close it by back or outside touch before the timer
        // ends.
        final CSLoginSuccessDialog csLoginSuccessDialog=new CSLoginSuccessDialog(mContext,username);
        csLoginSuccessDialog.setCancelable(false);
        csLoginSuccessDialog.show();
        // Tick and finish intervals are both 2000 ms, so onFinish runs once after about two
        // seconds and onTick does no work.
        new CountDownTimer(2000,2000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Follow-ups (floating menu and real-name check) run only if the success dialog is
                // still showing when the timer ends.
                if(csLoginSuccessDialog.isShowing()){
                    csLoginSuccessDialog.dismiss();
                    floatMenuManager();
                    Map<String, Object> params = new HashMap<>();
                    params.put("gameId", CSGameSDK.mGameParams.getGameId());
                    params.put("username", username);
                    // shownTotal sends how many times the non-forced real-name dialog has been
                    // counted as shown so far.
                    params.put("shownTotal", "" + SharedPreferenceUtil.getPreference(mContext, "dialogidcard",0));
                    params.put("referer", CSGameSDK.mGameParams.getReferer());
                    params.put("version",  DevicesUtil.getVersionCode(mContext));
                    params.put("do", "auth");
                    // Request signature: MD5 of game id + username + "auth" + a fixed suffix,
                    // concatenated in that order.
                    params.put("sign", MD5.getMD5(CSGameSDK.mGameParams.getGameId() + username + "auth"
                            + "YOUR_SIGN_SALT"));

                    CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/api/wap/dialog_switch.php", params, null, new CSMasterHttpCallBack() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A real-name dialog opens only for status "0" with data.switch
                                // "1". A missing forceOpen throws JSONException, which is caught,
                                // and no dialog opens.
                                if ("0".equals(jsonObject.optString("status"))) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    String dialogSwitch = jsonObject.optJSONObject("data").optString("switch");
                                    if ("1".equals(dialogSwitch)) {
                                        int showNum = (int) SharedPreferenceUtil.getPreference(mContext, "dialogidcard",0);
                                        int forceOpen = data.getInt("forceOpen");
                                        // A forced dialog does not raise the shown count.
                                        // Otherwise the count goes up first: with a stored count
                                        // of 2 and forceOpen 0, 3 is saved and then the dialog
                                        // opens.
                                        if (forceOpen == 1) {
                                            realnameCertification(forceOpen);
                                        } else {
                                            SharedPreferenceUtil.savePreference(mContext, "dialogidcard",showNum + 1);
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

    /**
     * 浮标展示调用
     */
    private void floatMenuManager() {
        // Debounce: the menu is shown only when more than FLOAT_MENU_MIN_INTERVAL has passed since
        // the previous call, and every call resets the clock. Example: calls at 0, 800 and 1600 ms
        // show the menu only at 0, because each later call is just 800 ms after the one before.
        long now = System.currentTimeMillis();
        if (now - time > FLOAT_MENU_MIN_INTERVAL) {
            time = now;
            FloatMenuManager floatMenuManager = FloatMenuManager.getInstance();
            floatMenuManager.showFloatMenu(mActivity);
        } else {
            time = now;
        }
    }

    private void realnameCertification(int forceOpen) {
        // forceOpen is passed through unchanged from the dialog switch response.
        CSRealnameCertification csRealnameCertification = new CSRealnameCertification(mContext, forceOpen);
        csRealnameCertification.show();
    }


    private void bulletin() {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("do", "filter_data");
        data.put("name", "安卓sdk分游戏公告");
        data.put("map[thumb]", CSGameSDK.mGameParams.getGameId());
        data.put("postfix", "android_sdk_notice");

        CSGameSDKMasterAsyTask.newInstance()
                .doPost(mContext, "/h5/api/sdk.php", data, null, new CSMasterHttpCallBack() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            String json = response;
                            if (!json.equals("[]")) {
                                String bulletintitle = null;
                                String bulletinurl = null;
                                String bulletinext = null;
                                String startTime = null;
                                String endTime = null;

                                try {
                                    JSONArray jsonArray = new JSONArray(json);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        bulletintitle = jsonObject.optString("title");
                                        bulletinurl = jsonObject.optString("url");
                                        bulletinext = jsonObject.optString("ext4");
                                        startTime = jsonObject.optString("ext1");
                                        endTime = jsonObject.optString("ext2");

                                        L.e("tag", startTime+"==="+endTime);
                                    }

                                    if (!bulletinext.equals("")) {
                                        CSBulletinDialog bulletin = new CSBulletinDialog(mContext, bulletintitle, bulletinurl, bulletinext);

                                        //1.获取时时间，和存储的公告时间比对，符合就显示
                                        if(DateCompareUtil.isShowBulletin(startTime, endTime, registerTime)){
                                            bulletin.show();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e("tag","报错:"+e.toString());
                                }
                            }
                        } else {
                            Toast.makeText(mContext, "获取公告失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /*
    自动登录
    用token登录
     */
    private void mobileTokenLogin(String token){
        // Both callbacks are empty. Results reach the game through
        // CSGameSDK.loginResponseCSCallback and the user through toasts and the dialog
        // reappearing.
        mobileLogin(token, new CSCallback() {
            @Override
            public void onSuccess(int code, Object object) {
            }

            @Override
            public void onFailure() {
            }
        });
    }


    /*
  自动登录
  用账号密码登录
  */
    private void accountLogin(String username,String password){
        // Same as mobileTokenLogin but for the password path. The empty callbacks mean only the
        // global callback and the UI reflect the outcome.
        login(username, password, new CSCallback() {
            @Override
            public void onSuccess(int code, Object object) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void doAgreementSettingRequest() {
        Map<String, Object> mapAgreement = new HashMap<String, Object>();
        // Reads mGameParams without a null check, so the SDK parameters must be set before this
        // dialog's logic runs.
        mapAgreement.put("game_id", CSGameSDK.mGameParams.getGameId());
        mapAgreement.put("postfix", "SdkInitDataConfig");

        CSGameSDKMasterAsyTask.newInstance().doPost(
                mContext,
                "/h5/api.php?m=Sdk&c=Customapi&a=getDataByGid",
                mapAgreement,
                null,
                new CSMasterHttpCallBack() {
                    @Override
                    public void onResponse(String json) {
                        Log.e("tag","data:"+json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            jsonObject.getJSONObject("data").getInt("login_protocol_select");
                            // getString throws when a key is missing. The catch then leaves both
                            // URLs and the checkbox untouched, and the click handlers fall back to
                            // their defaults.
                            userUrl = jsonObject.getJSONObject("data").getString("login_user_protocol_url");
                            privateUrl = jsonObject.getJSONObject("data").getString("login_privacy_protocol_url");
                            // A value of 1 pre-ticks the agreement, setting box and flag together;
                            // any other value clears both, so the user must tick it.
                            if (jsonObject.getJSONObject("data").getInt("login_protocol_select") == 1) {
                                check_box.setChecked(true);
                                isChecked = true;
                            } else {
                                check_box.setChecked(false);
                                isChecked = false;
                            }
                        } catch (JSONException e) {
                            // Any parse failure is only logged, and the previous agreement state
                            // is kept.
                            Log.e("tag","json解析错误");
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled request leaves the URLs empty and the checkbox unchanged.
                        Log.e("tag","请求取消");
                    }
                });
    }
}
