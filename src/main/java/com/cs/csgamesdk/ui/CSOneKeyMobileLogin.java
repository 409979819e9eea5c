/*
 * Shows the one-tap phone-number login dialog and routes the user from it to account login, quick
 * registration, customer service, or the carrier authorization page. The token that page returns
 * goes to mobileLogin, which signs device and channel data and posts it to the server. A new
 * account is handed to CSLogin with its returned username and password. An existing account has
 * its session stored, the game's login callback told, a two-second success dialog shown, and then
 * the server is asked whether to open real-name certification. Along the way it reads and writes
 * shared SDK state in CSGameSDK (isLogining, isLogined, loginResponseCSCallback, mGameParams) and
 * in preferences.
 */
package com.cs.csgamesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.CSOneKeyLoginCallback;
import com.cs.csgamesdk.sdk.Constant;
import com.cs.csgamesdk.sdk.StatisticsManager;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.ACache;
import com.cs.csgamesdk.util.AiqiyiSDKUtils;
import com.cs.csgamesdk.util.AppUtil;
import com.cs.csgamesdk.util.BaiduDataUtils;
import com.cs.csgamesdk.util.CSActionReportUtils;
import com.cs.csgamesdk.util.CSAntiAddictionUtils;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.DouYinDataUtils;
import com.cs.csgamesdk.util.EmulatorDetector;
import com.cs.csgamesdk.util.GismDataUtil;
import com.cs.csgamesdk.util.KSDataUtils;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.NetWorkUtil;
import com.cs.csgamesdk.util.OneKeyLoginUtils;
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

public class CSOneKeyMobileLogin extends BaseDialog {
    private Context mContext;
    private CheckBox check_box;
    /**
     * Starts true to match check_box.setChecked(true), and is flipped on each check box click.
     */
    private boolean isChecked;
    private TextView mTxtBackLogin;
    private Button mBtnRegister;
    private TextView tvPhone;
    private TextView tvUserAgreement;
    private TextView tvLoginByPhone;
    private TextView tvOnlineService;

    public CSOneKeyMobileLogin(Context context) {
        super(context,0.9F);
        this.mContext = context;
    }

    /**
     * Builds the same dialog as the one-argument constructor; username and idCard are not stored.
     */
    public CSOneKeyMobileLogin(Context context, String username, String idCard) {
        super(context,0.9F);
        this.mContext = context;
    }

    @Override
    protected void findViewById() {
        mTxtBackLogin = (TextView) findViewById("txt_login_phone");
        mBtnRegister = (Button) findViewById("btn_register_register");
        tvPhone = (TextView) findViewById("cs_tv_phone");
        // The phone line keeps its layout state unless a non-empty "mobile" preference exists, in
        // which case it is shown with that number.
        if(!TextUtils.isEmpty((String) SharedPreferenceUtil.getPreference(mContext, "mobile", ""))) {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText((String) SharedPreferenceUtil.getPreference(mContext, "mobile", ""));
        }
        check_box = (CheckBox) findViewById("check_box");
        isChecked = true;
        tvUserAgreement = (TextView) findViewById("tv_user_agreement");
        tvLoginByPhone = (TextView) findViewById("tv_login_by_phone");
        tvOnlineService = (TextView) findViewById("tv_online_service");

        tvUserAgreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

            }
        });

        tvLoginByPhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                CSActionReportUtils.reportButtonClickAction(mContext,5,"游客登录",0);
                // The check result comes back through DetectCallback; when limited, only a toast
                // is shown and this dialog stays open.
                EmulatorDetector.isLoginLimited(mContext, new EmulatorDetector.DetectCallback() {
                    @Override
                    public void hasLimited(boolean limited) {
                        if (limited) {
                            Toast.makeText(mContext, "模拟器不允许登录，请到手机端登录", Toast.LENGTH_LONG).show();
                            return;
                        }
                        dismiss();

                        CSQuickRegister csQuickRegister = new CSQuickRegister(mContext);  //快速登录或注册框
                        csQuickRegister.show();
                    }
                });
            }
        });

        tvOnlineService.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                // Marks no login in progress, since the user leaves the login flow for customer
                // service.
                CSGameSDK.isLogining = false;

                CSContactServiceDialog dialog  = new CSContactServiceDialog(mContext);
                dialog.show();
            }
        });
        check_box.setChecked(true);

    }

    @Override
    protected void processLogic() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                // Only the first back event (repeat count 0) dismisses. Returning false leaves the
                // event unconsumed, so onKeyDown below still runs and reports failure to the game.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    CSOneKeyMobileLogin.this.dismiss();
                }
                return false;
            }
        });
    }

    @Override
    protected void setListener() {
        check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the stored flag on every click, mirroring the check box state.
                if (!isChecked) {
                    isChecked = true;
                } else if (isChecked) {
                    isChecked = false;
                }


            }
        });
        mTxtBackLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same emulator gate as the other buttons; only an unlimited result leads to
                // backLogin.
                EmulatorDetector.isLoginLimited(mContext, new EmulatorDetector.DetectCallback() {
                    @Override
                    public void hasLimited(boolean limited) {
                        if (limited) {
                            Toast.makeText(mContext, "模拟器不允许登录，请到手机端登录", Toast.LENGTH_LONG).show();
                            return;
                        }
                        backLogin();
                    }
                });
            }
        });
        mBtnRegister.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                CSActionReportUtils.reportButtonClickAction(mContext,2,"本机号码一键登录",0);
                EmulatorDetector.isRegisterLimited(mContext, new EmulatorDetector.DetectCallback() {
                    @Override
                    public void hasLimited(boolean limited) {
                        if (limited) {
                            Toast.makeText(mContext, "模拟器不允许注册，请到手机端注册", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The dialog is dismissed before either branch, so it is already gone when
                        // getToken later calls mobileLogin on this instance.
                        dismiss();
                        // Both codes default to 0 when never stored, so a missing value falls
                        // through to quick registration.
                        int initCode = (int) SharedPreferenceUtil.getPreference(mContext, "onekeylogin_init_code", 0);
                        int preInitCode = (int) SharedPreferenceUtil.getPreference(mContext, "onekeylogin_preinit_code", 0);
                        // The authorization page opens only when both stored codes are exactly
                        // 1022; any other pair, for example 1022 and 0, takes the else branch.
                        if (initCode == 1022 && preInitCode == 1022) { //如果初始化成功才跳授权页
                            OneKeyLoginUtils.startAuthorityPage(mContext, new CSOneKeyLoginCallback() {
                                @Override
                                public void getToken(String token) {
                                    mobileLogin(token);
                                }
                            });
                        } else {
                            CSActionReportUtils.reportButtonClickAction(mContext, 19, "获取不到手机号码,跳转到快速注册界面", 0);
                            CSQuickRegister csQuickRegister = new CSQuickRegister(mContext);  //快速登录或注册框
                            csQuickRegister.show();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_phone_one_key_login");
    }


    private void mobileLogin(String token) {
        Constant.REGISTER_TAG = 2;  //2表示本机登录
        String model = Build.MODEL; // 获取手机型号
        String os = "Android " + android.os.Build.VERSION.RELEASE; // 获取手机系统版本
        String netWorkType = NetWorkUtil.getNetworkType(getContext());
        String referer_ex = StatisticsManager.getReferer(getContext());
        String ad_param = StatisticsManager.getAdParam(getContext());
        String appId = AppUtil.getMetaValue(getContext(), "app_id");
        // If no IMEI is available, the stored random value is used; it can still be empty if that
        // preference was never saved.
        String device_imei = DevicesUtil.getIMEI(mContext);
        if (TextUtils.isEmpty(device_imei)) {
            device_imei = (String) SharedPreferenceUtil.getPreference(mContext, "randomIMEI", ""); //获取存入随机码
        }

        // Keeps the first 10 digits of the 13-digit millisecond clock, which is the time in whole
        // seconds.
        String timeSign = "" + System.currentTimeMillis();
        timeSign = timeSign.substring(0, 10);


        String game = CSGameSDK.mGameParams.getGameId();
        // The signature input is the key, game id, IMEI, referer and seconds timestamp, joined in
        // that order. The same timeSign is sent as "time", so the signed value and the sent value
        // match.
        String auth_sign = "YOUR_SIGN_KEY" + game + device_imei + CSGameSDK.mGameParams.getReferer() + timeSign;
        Map<String, Object> localRegisterParams = new HashMap<>();

        localRegisterParams.put("do", "register");
        localRegisterParams.put("return_json", "2");
        localRegisterParams.put("channel_token", token);
        localRegisterParams.put("device_imei", device_imei);
        localRegisterParams.put("is_ajax", "1");
        localRegisterParams.put("register", "1");
        localRegisterParams.put("client", "1");
        localRegisterParams.put("platform", "3");
        // A new random UUID is made for every request.
        localRegisterParams.put("uuid", UUID.randomUUID().toString());
        localRegisterParams.put("ver", DevicesUtil.getVersionName(getContext()));
        localRegisterParams.put("sdkver", "v4.1.0");
        localRegisterParams.put("device_model", model);
        localRegisterParams.put("device_os", os);
        localRegisterParams.put("device_network", netWorkType);
        localRegisterParams.put("referer_ex", referer_ex);
        localRegisterParams.put("ad_param", ad_param);
        localRegisterParams.put("app_id", appId);
        localRegisterParams.put("client", "android");
        localRegisterParams.put("time", timeSign);
        localRegisterParams.put("sign", MD5.getMD5(auth_sign));
        // A null referer or game id is sent as an empty string.
        if (CSGameSDK.mGameParams != null) {
            localRegisterParams.put("referer", CSGameSDK.mGameParams.getReferer() == null ? "" : CSGameSDK.mGameParams.getReferer());
            localRegisterParams.put("gid", CSGameSDK.mGameParams.getGameId() == null ? "" : CSGameSDK.mGameParams.getGameId());
        }
        // The reply is handled in onResponse; onCancel does nothing, so a cancelled request leaves
        // no dialog open.
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/localMobileLogin.php", localRegisterParams, null, new CSMasterHttpCallBack() {

            @Override
            public void onResponse(String response) {
                Log.e("tag","一键登录");
                try {

                    JSONObject resultObj = new JSONObject(response);
                    // Status 1 is success. Any other status only shows the server's msg. A missing
                    // field makes a getter throw JSONException, which is printed, and the rest of
                    // the handling is skipped.
                    int status = resultObj.getInt("status");
                    if (status == 1) {
                        // The data field is read as a string and then parsed again as its own JSON
                        // object.
                        JSONObject mobileLoginObj = new JSONObject(resultObj.getString("data"));
                        SharedPreferenceUtil.savePreference(mContext, "user", mobileLoginObj.getString("username"));
                        CSActionReportUtils.reportButtonClickAction(mContext,12,"点击本机号码一键登录成功登录",0);

                            // For a new account, the registration is reported to each analytics
                            // helper, and then the real login is done by CSLogin using the
                            // returned username and password. Its results are not handled here.
                            if (mobileLoginObj.getString("register").equals("1")) { //注册 register 是否注册，0 登录，1 注册
                                dismiss();
                                //支付防沉迷 添加注册成功后才进入的标志
                                SharedPreferenceUtil.savePreference(mContext, "anti_age", 0);
                                //注册上报
                                GismDataUtil.onGismSdkRegister("mobile");
                                BaiduDataUtils.onBaiduSdkRegister();
                                KSDataUtils.onKSRegister();
                                ToutiaoSDKUtils.collectToutiaoRegister(mobileLoginObj.getString("username"));
                                DouYinDataUtils.dyRegisterData(mContext,mobileLoginObj.getString("username"));
                                AiqiyiSDKUtils.collectAiqiyiRegister();
                                CSLogin csLogin = new CSLogin(mContext);
                                csLogin.login(mobileLoginObj.getString("username"), mobileLoginObj.getString("password"), new CSCallback() {
                                    @Override
                                    public void onSuccess(int code, Object object) {
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                });


                            } else {
                                // For an existing account, the login is marked done, the logout
                                // tag is cleared, and the one-tap route is remembered before the
                                // session is stored.
                                CSGameSDK.isLogined=true;
                               SharedPreferenceUtil.savePreference(mContext, "LogoutTag", false);
                                SharedPreferenceUtil.savePreference(mContext, "old_phone_one_key_login", true);
                                //今日头条SDK
                                ToutiaoSDKUtils.collectToutiaoLogin(mContext,mobileLoginObj.getString("username"));
                                ToutiaoSDKUtils.setUserUniqueID(mobileLoginObj.getString("username"));
                                DouYinDataUtils.dyLoginData((Activity) mContext, mobileLoginObj.getString("username"));
                                AiqiyiSDKUtils.collectAiqiyiLogin(mContext);
                                BaiduDataUtils.onBaiduSdkLogin();
                                SharedPreferenceUtil.savePreference(getContext(), "user", mobileLoginObj.getString("username"));
                                // The same session id is stored as "sid" and "yd_sessionId" in
                                // preferences, and again in ACache below.
                                SharedPreferenceUtil.savePreference(mContext, "sid", mobileLoginObj.getString("session_id"));
                                // optString gives an empty string when jwt_token is absent,
                                // whereas the getString calls around it throw.
                                SharedPreferenceUtil.savePreference(mContext, "cs_jwt_token", mobileLoginObj.optString("jwt_token"));

                                SharedPreferenceUtil.savePreference(mContext, "yd_sessionId", mobileLoginObj.getString("session_id"));
                                // The red-bag account is created only when the switch reads
                                // exactly "true".
                                if (CommonUtil.isRedBagSwitch(mContext).equals("true")) {
                                    RedBagManager.createRedBagAccount(mContext);
                                    RedBagManager.setSessionId(mobileLoginObj.getString("session_id"));

                                }
                                ACache aCache = ACache.get(getContext());
                                aCache.put("sessionId", mobileLoginObj.getString("session_id"));
                                aCache.put("sign", "1");
                            /*
                            保存登陆账号
                             */
                                CommonUtil.saveLoginAccount(mobileLoginObj.getString("username"),"","cslogin","mobile", mobileLoginObj.optString("jwt_token"));
                                // The dialog is closed and isLogining cleared before the game is
                                // notified.
                                CSOneKeyMobileLogin.this.dismiss();
                                CSGameSDK.isLogining=false;
                                // The game callback gets code 100 and the response fields. Any of
                                // these getString calls throws if the field is missing, which
                                // skips loginSuccess and everything after it.
                                if (CSGameSDK.loginResponseCSCallback != null) {
                                    LoginResponse loginResponse = new LoginResponse();
                                    loginResponse.setUsername(mobileLoginObj.getString("username"));
                                    loginResponse.setSessionId(mobileLoginObj.getString("session_id"));
                                    loginResponse.setTimestamp(mobileLoginObj.getString("timestamp"));
                                    loginResponse.setToken(mobileLoginObj.getString("token"));
                                    loginResponse.setRegister_time(mobileLoginObj.getString("register_time"));
                                    CSGameSDK.loginResponseCSCallback.onSuccess(100, loginResponse);
                                    // The fixed id_card preference is written only when age is
                                    // non-zero, and only inside this callback-present branch.
                                    if (mobileLoginObj.getInt("age") != 0) {
                                        SharedPreferenceUtil.savePreference(mContext, "id_card", "111111");
                                    }
                                }
                                loginSuccess(mobileLoginObj.getString("username"));//登陆成功弹框
                                SensorManagerHelper sensorEventHelper = SensorManagerHelper.getInstance(getContext());
                                // After login, shaking the device shows the floating menu.
                                sensorEventHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                                    @Override
                                    public void onShake() {
                                        System.out.println("shake");
                                        FloatMenuManager mFloatMenuManager = FloatMenuManager.getInstance();
                                        mFloatMenuManager.showFloatMenu(mContext);
                                    }
                                });
                                CSAntiAddictionUtils.setGameLimited(mContext);

                            }

                    } else {
                        CommonUtil.showMessage(getContext(), resultObj.getString("msg"));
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

    /*
    登陆成功弹框 dialog
    */
    private void loginSuccess(final String userName){
        // Not cancelable, so back cannot close it; the timer below is what dismisses it.
        final CSLoginSuccessDialog csLoginSuccessDialog = new CSLoginSuccessDialog(mContext,userName);
        csLoginSuccessDialog.setCancelable(false);
        csLoginSuccessDialog.show();

        // The interval equals the total time, so there is effectively no tick; onFinish runs once
        // after about two seconds.
        CountDownTimer timer = new CountDownTimer(2000, 2000) {//创建自定义CountDownTimer类
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // If something else has already closed the success dialog, the float menu and the
                // real-name check are both skipped.
                if (csLoginSuccessDialog.isShowing()) {
                    csLoginSuccessDialog.dismiss();
                    floatMenuManager();

                    //实名认证或防沉迷弹框
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("gameId", CSGameSDK.mGameParams.getGameId());
                    params.put("username", userName);
                    // shownTotal sends how many times the optional certification dialog has been
                    // shown, stored under "dialogidcard".
                    params.put("shownTotal",SharedPreferenceUtil.getPreference(mContext,"dialogidcard",0) + "");
                    params.put("referer", CSGameSDK.mGameParams.getReferer());
                    params.put("version",DevicesUtil.getVersionCode(mContext));
                    params.put("do", "auth");
                    // The request is signed as MD5 of the game id, username and auth key, in that
                    // order.
                    String sign = MD5.getMD5(CSGameSDK.mGameParams.getGameId() + userName + "YOUR_AUTH_KEY");
                    params.put("sign", sign);
                    CSGameSDKMasterAsyTask.newInstance().doPost(mContext,"/h5/api/wap/dialog_switch.php",params,null,new CSMasterHttpCallBack() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // optString returns status as text, so a numeric 0 in the reply
                                // also matches "0".
                                if ("0".equals(json.optString("status"))) {
                                    JSONObject object = json.getJSONObject("data");
                                    String dialogSwitch = json.optJSONObject("data").optString("switch");
                                    if ("1".equals(dialogSwitch)) {
                                        int showNum = (int) SharedPreferenceUtil.getPreference(mContext, "dialogidcard", 0);
                                        // getInt throws if forceOpen is missing, so no dialog is
                                        // shown in that case.
                                        int forceOpen = object.getInt("forceOpen");
                                        // A forced dialog does not count toward dialogidcard. A
                                        // non-forced one increments it first: if the stored count
                                        // is 2, it becomes 3, and the next request sends
                                        // shownTotal "3".
                                        if (forceOpen == 1) {
                                            realnameCertification(forceOpen);
                                        } else {
                                            SharedPreferenceUtil.savePreference(mContext,"dialogidcard",showNum + 1);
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
        // Uses the shared FloatMenuManager instance, the same one the shake listener uses.
        FloatMenuManager mFloatMenuManager = FloatMenuManager.getInstance();
        mFloatMenuManager.showFloatMenu(getContext());
    }

    /**
     * 实名认证框
     *
     */
    private void realnameCertification(int forceOpen){
        // forceOpen is passed through unchanged, so the certification dialog gets the server's
        // value.
        CSRealnameCertification csRealnameCertification = new CSRealnameCertification(mContext,forceOpen);
        csRealnameCertification.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a back key press, the game's login callback is told the login failed, and then normal
        // dialog handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            CSGameSDK.loginResponseCSCallback.onFailure();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This dialog is closed before the account login dialog opens, and the click is reported
     * afterwards.
     */
    private void backLogin(){
        CSOneKeyMobileLogin.this.dismiss();
        CSLogin login = new CSLogin(mContext);
        login.show();
        CSActionReportUtils.reportButtonClickAction(mContext,8,"已有账号",0);
    }
}
