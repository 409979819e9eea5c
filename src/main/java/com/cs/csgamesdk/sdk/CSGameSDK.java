/*
 * Serves as the game-facing entry point of the SDK: a single shared instance handles
 * initialization, login, payment, logout, device statistics and lifecycle forwarding. Most state
 * sits in public static fields (context, game parameters, callbacks, login flags), so init must
 * run before the other calls, which read mGameParams and mContext. Calls that reach the server go
 * through CSGameSDKMasterAsyTask or YdMasterAsyTask and act in their callbacks. Persistent flags
 * kept through SharedPreferenceUtil, such as update_tip, LogoutTag, mobileLoginTag, data_active
 * and randomIMEI, carry decisions from one call or launch to the next.
 */
package com.cs.csgamesdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.entity.PayResponse;
import com.cs.csgamesdk.entity.RoleInfo;
import com.cs.csgamesdk.h5pay.H5PayParams;
import com.cs.csgamesdk.h5pay.WebViewActivity;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.HttpUtil;
import com.cs.csgamesdk.http.YdMasterAsyTask;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.ui.AccountManagerFragment;
import com.cs.csgamesdk.ui.CSLogin;
import com.cs.csgamesdk.ui.CSOneKeyMobileLogin;
import com.cs.csgamesdk.ui.CSPayRealNameTips;
import com.cs.csgamesdk.ui.CSQuickRegister;
import com.cs.csgamesdk.ui.CSUPdateDialog;
import com.cs.csgamesdk.util.ACache;
import com.cs.csgamesdk.util.AiqiyiSDKUtils;
import com.cs.csgamesdk.util.BaiduDataUtils;
import com.cs.csgamesdk.util.CSoaidReflectUtil;
import com.cs.csgamesdk.util.ChannelUtil;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.DouYinDataUtils;
import com.cs.csgamesdk.util.EmulatorDetector;
import com.cs.csgamesdk.util.GDTDataUtils;
import com.cs.csgamesdk.util.GismDataUtil;
import com.cs.csgamesdk.util.KSDataUtils;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.NetWorkUtil;
import com.cs.csgamesdk.util.OrderUtils;
import com.cs.csgamesdk.util.RSAUtil;
import com.cs.csgamesdk.util.SensorManagerHelper;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.ToutiaoSDKUtils;
import com.cs.csgamesdk.util.UploadUserBehaviorUtils;
import com.cs.csgamesdk.util.YdBrocastUtils;
import com.cs.csgamesdk.util.YdUpdateUtil;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.PrivateController;
import com.tencent.smtt.sdk.QbSdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CSGameSDK {
    private String payTip;
    private String device_imei;
    private int age = 16;
    /**
     * Lazily created single instance returned by defaultSDK; every other piece of SDK state is
     * static, so this object holds only device_imei and two unread fields.
     */
    private static CSGameSDK mCSGameSDK;
    /**
     * Login callback from the game, stored by login in a public static field so that other classes
     * can reach it after the login dialogs finish.
     */
    public static CSCallback<LoginResponse> loginResponseCSCallback;
    /**
     * Payment callback from the game, replaced on each pay call that gets past the login check.
     */
    public static CSCallback<PayResponse> paycallback;
    /**
     * Listener built by setOnLogoutListener; the game-supplied callback is wrapped inside it, not
     * stored here directly.
     */
    public static LogoutListener listener;
    /**
     * Set by init and read by nearly every method, so calling login, pay or logout before init
     * leaves this null.
     */
    public static Context mContext;
    public static RoleInfo mRoleInfo;
    /**
     * This class only ever clears this flag (on logout or when there is no network), while pay and
     * logout both refuse to run when it is false.
     */
    public static boolean isLogined = false;
    //是否正在登录
    public static boolean isLogining = false;
    /**
     * Stays null until init assigns it; checkInitSDK throws when it is still null.
     */
    public static GameParams mGameParams;
    private static int mCheckOrderCountTag = 0;
    //判断活动功能开关
    public static boolean isEnterGame = false;
    public static Handler mainThreadHandler;
    public static Runnable checkOrderRunnable;



    public interface LogoutListener {
        void onLogout();
    }


    private CSGameSDK() {
    }


    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the first test from each building an instance.
     */
    public static CSGameSDK defaultSDK() {
        if (mCSGameSDK == null) {
            synchronized (CSGameSDK.class) {
                if (mCSGameSDK == null)
                    mCSGameSDK = new CSGameSDK();
            }
        }
        return mCSGameSDK;
    }


    /**
     * Runs the setup in a fixed order. The OAID step runs first when enabled, privacy settings
     * come before the tracking helpers start, and the manifest channel replaces the referer before
     * mGameParams is stored and cached. Several steps cast context to Activity, so passing a
     * non-Activity context throws ClassCastException.
     */
    public void init(Context context, final GameParams gameParams) {
        L.i("init() invoked");
        mContext = context;
        try{
            //判断是否有延迟初始化OAID
            if (CommonUtil.getMetaValue(context, "delayInitOaid", false)){
                Log.e("tag", "应部分要求是否延迟初始化oaid: 当前开启延迟");
                //反射获取OAID
                CSoaidReflectUtil.initOAID(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        //广点通隐私控制
        GDTAction.setPrivateController(new PrivateController() {
            @Override
            public boolean isCanUsePhoneState() {
                return super.isCanUsePhoneState();
            }
        });
        //广点通初始化
        GDTDataUtils.init(context);
        //百度隐私状态
        BaiduDataUtils.setBaiduPrivacyStatus(context);

        //webview X5加载优化
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                //如果X5环境没有初始化，则webview会自動使用系统Webview。
            }

            @Override
            public void onCoreInitFinished() {

            }
        };


        //x5内核初始化接口
        QbSdk.initX5Environment(context, cb);

        //检测更新
        YdUpdateUtil.checkUpdate(context, gameParams.getGameId(), new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                // The response must hold at least two parts separated by a full-width comma: "A，B"
                // gives url "A" and updateMode "B". A part equal to the text "null" means there is
                // nothing to offer.
                if (!TextUtils.isEmpty(response)) {
                    String url = response.split("，")[0];
                    String updateMode = response.split("，")[1];
                    if (!url.equals("null") && !updateMode.equals("null")) {
                        CSUPdateDialog updateTips = new CSUPdateDialog(mContext, response);
                        updateTips.setFileUrl(url);
                        updateTips.show();
                        // Marks the update as pending; login returns early while this value is
                        // "uncomplete", and nothing in this class resets it.
                        SharedPreferenceUtil.savePreference(mContext, "update_tip", "uncomplete");
                    }
                }

            }

            @Override
            public void onCancel() {

            }
        });

        //获取清单文件渠道
        String channel = ChannelUtil.getChannelId(context);
        Log.e("tag", "channel:" + channel);
        // A channel read from the manifest overrides any referer the game supplied; with no
        // channel the game's value stays.
        if (channel != null) {
            gameParams.setReferer(channel);
        }

        //今日头条sdk初始化
        ToutiaoSDKUtils.initToutiao(context, channel);

        //百度激活数据接口
        BaiduDataUtils.setActivateInterval(context);

        //快手数据分析sdk初始化
        KSDataUtils.initKuaiShouSDK(context, channel);

        //爱奇艺数据化初始化
        AiqiyiSDKUtils.initAiqiyi(context, channel);

        //初始化抖音
        DouYinDataUtils.init((Activity) context);

        mGameParams = gameParams;

        // Caches gameid, game and referer (the referer after the channel override) so that code
        // without access to mGameParams can read them.
        ACache cache = ACache.get(context);
        cache.put("gameid",mGameParams.getGameId());
        cache.put("game",mGameParams.getGame());
        cache.put("referer",mGameParams.getReferer());



        if (mGameParams == null) {
            checkInitSDK();
        }

        //开启sdk上报支付，向服务端查询支付结果
        Log.e("tag", "上报sdk:" + CommonUtil.reportPayBySdK(mContext));
        // reportPayBySdK returns a string, so only the exact text "true" turns on the startup
        // order query.
        if (CommonUtil.reportPayBySdK(mContext).equals("true")) {
            OrderUtils.initOrderQuery(mContext,mGameParams.getGameId(), (String)SharedPreferenceUtil.getPreference(context, "referer",""));
        }

        //==========================================================
        //获取SDK全局配置，保存支付渠道
        // ==========================================================
        Map<String, Object> mapAgreement = new HashMap<>();
        mapAgreement.put("game_id",mGameParams.getGameId());
        mapAgreement.put("sdk_version","v4.1.0");
        mapAgreement.put("versionName", DevicesUtil.getVersionName(context));
        mapAgreement.put("versionCode", DevicesUtil.getVersionCode(context));
        mapAgreement.put("appName", DevicesUtil.getAppName((Activity) context));
        mapAgreement.put("package", context.getPackageName());
        mapAgreement.put("postfix", "SdkInitDataConfig");
        // Fetches the global SDK config; only data.pay_referer is used, saved as yd_referer when
        // it is present and non-empty. A non-JSON response or a missing data object is caught and
        // printed.
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/api.php?m=Sdk&c=Sdkcfg&a=global", mapAgreement, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("tag", "新初始化：" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getInt("status") == 1){
                        if (jsonObject.getJSONObject("data").has("pay_referer") && !TextUtils.isEmpty(jsonObject.getJSONObject("data").getString("pay_referer"))){
                            SharedPreferenceUtil.savePreference(context, "yd_referer", jsonObject.getJSONObject("data").getString("pay_referer"));
                        }
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                }
                }
            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Picks a login route from network state, the pending-update flag and the stored preferences.
     * The callback is stored only after the network and update checks pass, so an early return
     * leaves the previous callback in place.
     */
    public void login(final Context context, CSCallback<LoginResponse> callback) {

        //判断网络
        boolean isConnected = NetWorkUtil.isConnected(context);
        // Without a network the method shows a toast and clears isLogined; the callback is neither
        // stored nor called.
        if (!isConnected) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            isLogined = false;

        } else {
            //如果有下载dialog且没有下载完成则退出登录
            String upateTip = (String) SharedPreferenceUtil.getPreference(mContext, "update_tip", "");
            Log.e("tag", "upateTip:" + upateTip);
            if (upateTip.equals("uncomplete")) {
                // Three listed game ids may log in while an update is pending; for any other id
                // login stops here without calling back.
                if(!mGameParams.getGameId().equals("6324") && !mGameParams.getGameId().equals("6273") && !mGameParams.getGameId().equals("6314")) {
                    Log.e("tag", "更新截止返回");
                    return;
                }else {
                    Log.e("tag", "更新通过");
                }
            }
            L.i("login() invoked");
            // Throws when init has not set mGameParams, and restores device_imei from the saved
            // random id when there is one.
            checkInitSDK();
            loginResponseCSCallback = callback;
            // The login dialog is shown when no saved account exists and no mobile login is
            // recorded, or when autoLogin is switched off (autoLogin defaults to true).
            if ((CommonUtil.getLastLoginAccount("cslogin") == null && !(boolean) SharedPreferenceUtil.getPreference(mContext, "mobileLoginTag", false)) || !(boolean) SharedPreferenceUtil.getPreference(mContext, "autoLogin", true)) {
                showLogin(context);
            } else {
                // After an explicit logout (LogoutTag) the account dialog is shown rather than
                // logging in again silently.
                if ((boolean) SharedPreferenceUtil.getPreference(mContext, "LogoutTag", false)) {
                    CSLogin csLogin = new CSLogin(context);
                    csLogin.show();
                }else if((boolean) SharedPreferenceUtil.getPreference(mContext, "mobileLoginTag", false)){
                    mobileLogin();
                } else if (CommonUtil.isLoginExpired(CommonUtil.getLastLoginAccount("cslogin").getLoginTime())) {
                    CSLogin csLogin = new CSLogin(context);
                    csLogin.show();
                } else {
                    //模拟器登录限制判断
                    EmulatorDetector.isLoginLimited(mContext, new EmulatorDetector.DetectCallback() {
                        @Override
                        public void hasLimited(boolean isLimited) {
                            if (!isLimited) {
                                autoLogin();
                            } else {
                                Toast.makeText(mContext, "模拟器不允许登录，请安装到手机端登录", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Logs in again with the JWT saved under cs_jwt_token, or with an empty string when none was
     * saved; the callbacks passed here do nothing.
     */
    private void mobileLogin(){
        CSLogin csLogin = new CSLogin(mContext);
        String token = (String) SharedPreferenceUtil.getPreference(mContext, "cs_jwt_token", "");
        csLogin.mobileLogin(token, new CSCallback() {
            @Override
            public void onSuccess(int status, Object data) {

            }

            @Override
            public void onFailure() {

            }
        });
    }



    /**
     * Called only from the last branch of login, where the saved cslogin account is known to
     * exist.
     */
    private void autoLogin() {
        Account lastAccount = CommonUtil.getLastLoginAccount("cslogin");
        // Writing the literal first avoids a NullPointerException when the saved login type is
        // null; such accounts fall through to username and password login.
        if("mobile".equals(lastAccount.getLoginType())){
            CSLogin csLogin = new CSLogin(mContext);
            csLogin.mobileLogin(lastAccount.getJwt_token(), new CSCallback() {
                @Override
                public void onSuccess(int status, Object data) {

                }

                @Override
                public void onFailure() {

                }
            });
        }else{
            CSLogin csLogin = new CSLogin(mContext);
            csLogin.login(lastAccount.getUserName(), lastAccount.getPassword(), new CSCallback() {
                @Override
                public void onSuccess(int status, Object data) {


                }

                @Override
                public void onFailure() {

                }
            });
        }

    }

    private void showLogin(Context context) {
        // CommonUtil.isOnekeyLogin chooses between the one-key mobile dialog and the
        // quick-register dialog.
        if (CommonUtil.isOnekeyLogin(context)) {
            CSOneKeyMobileLogin oneKeyMobileLogin = new CSOneKeyMobileLogin(context);
            oneKeyMobileLogin.show();
        } else {
            CSQuickRegister quickRegisterDialog = new CSQuickRegister(context);
            quickRegisterDialog.show();
        }
    }


    /**
     * Acts as the precondition check for login; device_imei is overwritten only when a non-empty
     * randomIMEI preference exists.
     */
    private void checkInitSDK() {
        if (mGameParams == null)
            throw new RuntimeException("请初始化SDK");
        if (!TextUtils.isEmpty((String) SharedPreferenceUtil.getPreference(mContext, "randomIMEI", ""))) {
            device_imei = (String) SharedPreferenceUtil.getPreference(mContext, "randomIMEI", "");
        }
    }


    /**
     * Opens the web payment page, but only after a server-side anti-addiction limit check passes.
     * The productId is saved before the login check, so it is stored even when payment is refused
     * for not being logged in.
     */
    public void pay(Context context, H5PayParams params, CSCallback<PayResponse> payCallback) {
        L.i("pay() invoked");
        //判断抖音数据开关
        if(DouYinDataUtils.isOpenDyData(context)){
            SharedPreferenceUtil.savePreference(context, "productId", params.getProductId());
        }

        if (!isLogined) {
            Toast.makeText(context, "尚未登录", Toast.LENGTH_SHORT).show();
            return;
        }


        // Stored only after the login check, so a refused payment does not replace the previous
        // payment callback.
        paycallback = payCallback;

        //sdk端上报查询是否支付失败
        if (CommonUtil.reportPayBySdK(mContext).equals("true")) {
            OrderUtils.payOrderQeury(mContext,mGameParams.getGameId(), (String)SharedPreferenceUtil.getPreference(context, "referer",""));
        }

        // Parameters for the payment page URL; the anonymous callback below reads this map later,
        // which is why it is only filled here and never reassigned.
        Map<String, Object> map = new HashMap<>();
        map.put("event", "pay");
        map.put("gid", mGameParams.getGameId());
        map.put("username", params.getUsername());
        map.put("_sid", params.getZoneId());
        map.put("amount", params.getAmount());
        map.put("product", params.getProductName());
        map.put("extra_info", params.getExtra_info());
        map.put("role", params.getRoleName());
        map.put("role_id", params.getRoleId());
        if(ToutiaoSDKUtils.getConfigInfo(mContext).getIs_switch() != null && ToutiaoSDKUtils.getConfigInfo(mContext).getIs_switch().equals("true")){
            JSONObject js = new JSONObject();
            try {
                js.put("appId",ToutiaoSDKUtils.getConfigInfo(mContext).getAppId());
                js.put("appKey",ToutiaoSDKUtils.getConfigInfo(mContext).getAppKey());
                js.put("referer",ChannelUtil.getChannelId( mContext));
                js.put("imei",device_imei);
                js.put("serial",DevicesUtil.getSerialNumber());
                js.put("openudid",DevicesUtil.getAndroidId(mContext));
            } catch (JSONException e) {
            }
        }

        //==========================================================
        //判断是否支付限制接口
        // ==========================================================
        Map<String, Object> payLimitedMap = new HashMap<>();
        payLimitedMap.put("game_id", mGameParams.getGameId());
        // Uses the JWT saved under cs_jwt_token, or an empty string when there is none.
        payLimitedMap.put("access_token",(String)SharedPreferenceUtil.getPreference(mContext, "cs_jwt_token", ""));
        payLimitedMap.put("order_money",params.getAmount());
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/api.php?m=Sdk&c=User&a=antiAddictionPayLimit", payLimitedMap, null, new CSMasterHttpCallBack() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status 1 opens the payment page, -2000 shows the tips dialog in mode 0, and
                    // any other status shows it in mode 1; all three take their text from the
                    // server msg.
                    if(jsonObject.getInt("status") == 1){

                        // The base URL comes from the cs_gamesdk_base_url preference; with none
                        // saved the URL starts at "/h5/pay_v3.php?" with the map's query string
                        // after it.
                        String payUrl = (String)SharedPreferenceUtil.getPreference(mContext, "cs_gamesdk_base_url", "") + "/h5/pay_v3.php?" + HttpUtil.prepareParam(map);

                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", payUrl);
                        // The amount is saved as ttAmount only when the payment page is actually
                        // opened.
                        SharedPreferenceUtil.savePreference(mContext, "ttAmount", params.getAmount());
                        Log.e("tag", "充值链接：" + payUrl);
                        mContext.startActivity(intent);
                    }else if(jsonObject.getInt("status") == -2000){
                        CSPayRealNameTips csPayRealNameTips = new CSPayRealNameTips(mContext, jsonObject.getString("msg"), 0);
                        csPayRealNameTips.show();
                    }else{
                        CSPayRealNameTips csPayRealNameTips = new CSPayRealNameTips(mContext, jsonObject.getString("msg"), 1);
                        csPayRealNameTips.show();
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
     * Runs the device activation report at most once per install: data_active becomes true as soon
     * as any response arrives, which stops later calls here.
     */
    public void dataActive(Context context) {
        L.i("dataActive() invoked");
        // The preference lookup is expected to give back a Boolean; the default false makes a
        // fresh install report.
        Boolean active = (Boolean) SharedPreferenceUtil.getPreference(context, "data_active", false);

        if (active) {
            return;
        } else {
            active(context);
        }
    }

    /**
     * Builds the signed device report, encrypts the whole query string with RSAUtil and posts it
     * as a single data field. Needs mGameParams from init.
     */
    private void active(final Context context) {

        HashMap<String, Object> params = new HashMap<>();
        String current_time = System.currentTimeMillis() + "";
        // A 13-digit millisecond string becomes 10-digit seconds: "1234567890123" gives
        // "1234567890". This time value goes into both the signature and the request.
        String time = current_time.substring(0, 10);
        String referer = mGameParams.getReferer();
        device_imei = DevicesUtil.getIMEI(context);
        // When no IMEI can be read, a random UUID is used and saved as randomIMEI, which
        // checkInitSDK and enterdata read back later.
        if (TextUtils.isEmpty(device_imei)) {
            device_imei = UUID.randomUUID().toString();
            SharedPreferenceUtil.savePreference(mContext, "randomIMEI", device_imei);
            Log.e("tag", "uuid device_imei:" + device_imei);
        }
        String game = mGameParams.getGameId();
        String union = mGameParams.getUnion();
        String key = "YOUR_TJ_SIGN_KEY";
        params.put("do", "device_data");
        params.put("time", time);
        params.put("union", union);
        // The signature is the MD5 of key, game id, device id, referer and time joined with no
        // separators; the server must join them in the same order to verify it.
        params.put("sign", MD5.getMD5(key + game + device_imei + referer + time));

        params.put("game", mGameParams.getGameId());
        params.put("platform", 3); //1:android 2:ios 3：安卓渠道
        params.put("device_imei", device_imei);
        params.put("referer", referer);
        params.put("ad_param", mGameParams.getAd_param());
        params.put("device_model", DevicesUtil.getPhoneModel());
        params.put("device_resolution", DevicesUtil.getDisplay(context));
        params.put("device_os", DevicesUtil.getSysVersion());
        params.put("device_carrier", DevicesUtil.getCarrierType(context));
        params.put("device_network", DevicesUtil.buildNetworkState(context));
        params.put("device_brand", Build.BRAND);
        params.put("device_oaid", DevicesUtil.getOaid());
        params.put("timestamp",time);


        //加密参数
        HashMap<String, Object> encrypt_params = new HashMap<>();

        // Only the encrypted query string and the method name are sent; the plain parameters never
        // leave the device unencrypted.
        encrypt_params.put("data", RSAUtil.encrypt(HttpUtil.prepareParam(params)));
        encrypt_params.put("method", "POST");

        String url = "/h5/encrypt_api/tj.php";

        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, url, encrypt_params, null, new CSMasterHttpCallBack() {


            @Override
            public void onResponse(String response) {
                L.e("激活成功");
                // Any response marks activation as done, whatever its content; onCancel leaves the
                // flag unset so the next call tries again.
                SharedPreferenceUtil.savePreference(context, "data_active", true);

            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Logout through the game's account manager. All state changes happen in onResponse; on cancel
     * nothing changes and isLogined stays true.
     */
    public void logout(final Context context, final AccountManagerFragment.AccountManagerListener callback) {
        L.i("logout() invoked");
        if (!isLogined) {
            Toast.makeText(context, "尚未登录", Toast.LENGTH_SHORT).show();
            return;
        }


        Map<String, Object> map = new HashMap<>();
        map.put("do", "logout");

        map.put("return_json", "1");
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/login.php?do=logout", map, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                //登录状态设为false
                isLogined = false;
                // LogoutTag makes the next login show the account dialog instead of logging in
                // automatically.
                SharedPreferenceUtil.savePreference(mContext, "LogoutTag", true);
                if (callback != null)
                    callback.onLogoutListener();
                // Gets the helper instance for this context before the static stop call, which
                // stops it.
                SensorManagerHelper.getInstance(context);
                SensorManagerHelper.stop();
                FloatMenuManager.getInstance().hideFloatMenu();
                Log.e("tag", "登出成功");
                //退出切量
                GismDataUtil.onExitGismSdk(mContext);
                UploadUserBehaviorUtils.offline(context);
            }

            @Override
            public void onCancel() {

            }
        });


    }


    /**
     * Builds the static logout listener but sends nothing yet; the request runs only when
     * listener.onLogout is called. The callback is invoked without a null check, so it must be
     * non-null.
     */
    public void setOnLogoutListener(final Context context, final LogoutListener callback) {
        L.i("setOnLogoutListener() invoked");

        listener = new LogoutListener() {
            @Override
            public void onLogout() {

                if (!isLogined) {
                    Toast.makeText(context, "尚未登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                Map<String, Object> map = new HashMap<>();

                map.put("do", "logout");

                map.put("return_json", "1");
                CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/login.php?do=logout", map, null, new CSMasterHttpCallBack() {

                    // Success clears the login flag, sets LogoutTag and reports user offline, like
                    // the logout method, but does not stop the sensor helper or hide the float
                    // menu.
                    @Override
                    public void onResponse(String response) {
                        isLogined = false;
                        //登录状态设为false
                        SharedPreferenceUtil.savePreference(mContext, "LogoutTag", true);
                        callback.onLogout();
                        UploadUserBehaviorUtils.offline(context);
                    }

                    // On cancel the game is still told about the logout, although isLogined and
                    // LogoutTag are left as they were.
                    @Override
                    public void onCancel() {
                        callback.onLogout();
                    }
                });

            }
        };
    }

    /**
     * Reports that the player entered a game server. The signature uses the same formula as
     * active, and the parameters are posted as plain fields rather than encrypted.
     */
    public void enterdata(Context context, Entrydata entrydata) {

        L.i("enterdata() invoked");
        // The server id is stored in the shared mGameParams before it is read back into _server.
        mGameParams.setDeveloperServer(entrydata.getServerId());

        HashMap<String, Object> params = new HashMap<>();

        String current_time = System.currentTimeMillis() + "";
        String timeStamp = current_time.substring(0, 10);
        String referer = mGameParams.getReferer();

        device_imei = DevicesUtil.getIMEI(context);
        // Falls back to the randomIMEI saved by active; if activation never stored one,
        // device_imei becomes an empty string and the signature is built from that.
        if (TextUtils.isEmpty(device_imei)) {
            device_imei = (String) SharedPreferenceUtil.getPreference(mContext, "randomIMEI", "");
        }

        String game = mGameParams.getGameId();
        String key = "YOUR_TJ_SIGN_KEY";
        params.put("do", "enter_data");
        params.put("username", entrydata.getUsername());
        params.put("time", timeStamp); //时间戳（10位）
        params.put("sign", MD5.getMD5(key + game + device_imei + referer + timeStamp));
        Log.e("tag", game + device_imei + referer + timeStamp);
        params.put("game", mGameParams.getGameId());
        params.put("platform", "3");
        params.put("device_imei", device_imei);
        params.put("referer", referer);
        params.put("_server", mGameParams.getDeveloperServer());

        Log.e("tag", "游戏服：" + mGameParams.getDeveloperServer());
        params.put("ad_param", mGameParams.getAd_param());
        params.put("device_model", DevicesUtil.getPhoneModel());
        params.put("device_resolution", DevicesUtil.getDisplay(context));
        params.put("device_os", DevicesUtil.getSysVersion());
        params.put("device_carrier", DevicesUtil.getCarrierType(context));
        params.put("device_network", DevicesUtil.buildNetworkState(context));
        params.put("device_oaid", DevicesUtil.getOaid());
        params.put("reportType",entrydata.getReportType());


        CSGameSDKMasterAsyTask.newInstance().doPost(context, "/h5/api/tj.php", params, null, new CSMasterHttpCallBack() {

            @Override
            public void onResponse(String response) {
                Log.e("tag", "ydsdk活跃统计:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // This endpoint signals success with status 0, unlike the other endpoints
                    // here, which use 1; only then are enter_data saved and the online behavior
                    // reported.
                    if (jsonObject.getInt("status") == 0) {
                        Log.e("tag", "ydsdk活跃统计成功:" + response);
                        SharedPreferenceUtil.savePreference(context, "enter_data", true);
                        //利用进入游戏接口，自己手动上传进入游戏行为
                        UploadUserBehaviorUtils.online(context);



                    }
                } catch (JSONException e) {
                    Log.e("tag", "ydsdk活跃统计失败：" + e.toString());
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel() {
                Log.e("tag", "ydsdk活跃统计失败");
            }
        });

    }

    /**
     * Checks a session with the server and returns the account name. An empty or null session
     * fails at once, without a request.
     */
    public void loginCheck(Context context, String session, final CSCallback<String> callback) {
        L.i("loginCheck() invoked");
        if (TextUtils.isEmpty(session)) {
            if (callback != null)
                callback.onFailure();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        try {
            // UTF-8 is always available in Java, so the catch does not run in practice and
            // session_id is always set.
            params.put("session_id", URLEncoder.encode(session, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        CSGameSDKMasterAsyTask.newInstance().doGet(context, Constant.LOGIN_CHECK, params, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString gives an empty string when LOGIN_ACCOUNT is missing, so a valid
                    // JSON reply without it still counts as success with an empty name.
                    String returnUsername = jsonObject.optString("LOGIN_ACCOUNT");
                    if (callback != null) {
                        callback.onSuccess(200, returnUsername);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }


    /**
     * May return null when no account has been saved under cslogin.
     */
    public Account getLastLoginAccount() {
        L.i("getLastLoginAccount() invoked");
        return CommonUtil.getLastLoginAccount("cslogin");
    }

    public void onStop() {
        L.i("onStop() invoked");
    }

    /**
     * The permission check casts the static mContext, not the context argument, so it acts on the
     * Activity given to init; it runs only on Android 6.0 and later.
     */
    public void onResume(Context context) {
        Log.e("tag", "onResume() invoked");
        ToutiaoSDKUtils.toutiaoResume(context);
        GDTDataUtils.onResume(context);

        //百度数据上报 安卓6.0以上判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BaiduDataUtils.onBaiduCheckAndRequestPermission((Activity) mContext);
        }
        //爱奇艺sdk
        AiqiyiSDKUtils.aiQiyiResume(context);
        //快手
        KSDataUtils.onKsResume((Activity) context);
    }


    /**
     * The context must be an Activity because of the cast in the KS pause call.
     */
    public void onPause(Context context) {
        L.i("onPause() invoked");
        ToutiaoSDKUtils.toutiaoPause(context);
        KSDataUtils.onKsPause((Activity) context);
    }


    /**
     * Reports the user offline, then releases the helpers; the broadcast unregister casts the
     * context to Activity.
     */
    public void onDestroy(Context context) {
        Log.e("tag", "sdk destroy");
        //退出游戏
        UploadUserBehaviorUtils.offline(context);
        //爱奇艺sdk销毁
        AiqiyiSDKUtils.aiQiyiDestroy(context);
        //取消广播注册
        YdBrocastUtils.destoryBroadcast((Activity) context);
    }


    public void exit(Activity context) {
    }

    /**
     * Stores the role in a static field, so the last role set here is shared by every user of the
     * SDK.
     */
    public void setRoleInfo(RoleInfo roleInfo) {
        this.mRoleInfo = roleInfo;
        roleInfo.setRoleName(roleInfo.getRoleName());
        roleInfo.setRoleId(roleInfo.getRoleId());
        roleInfo.setRoleLevel(roleInfo.getRoleLevel());
    }


    //进入游戏游戏接口
    public void setEnterGame(final Activity activity) {

        HashMap<String,Object> map = new HashMap<>();
        map.put("game_id", mGameParams.getGameId());
        // The username and JWT are read from preferences, giving empty strings when nothing was
        // saved.
        map.put("username", SharedPreferenceUtil.getPreference(activity, "user", ""));
        map.put("jwt_token", SharedPreferenceUtil.getPreference(mContext, "cs_jwt_token", ""));
        YdMasterAsyTask.newInstance().doPost(activity, "https://api.sdk.example/h5/api.php?m=Sdk&c=Sdk&a=buoyActivityCfg", map, new CSMasterHttpCallBack() {

            @Override
            public void onResponse(String response) {
                Log.e("tag", "悬浮窗icon:" + response);
                try {
                    JSONObject jd = new JSONObject(response);
                    if(jd.getInt("status") == 1){
                        //缓存当前服务器时间
                        SharedPreferenceUtil.savePreference(activity, "act_server_time", jd.getLong("current_time")*1000);
                        JSONObject data = jd.getJSONObject("data");
                        SharedPreferenceUtil.savePreference(activity, "flowView_icon", data.getString("buoy_img"));
                        SharedPreferenceUtil.savePreference(activity, "act_img", data.getString("activity_img"));
                        SharedPreferenceUtil.savePreference(activity, "act_link_url", data.getString("link"));
                        isEnterGame = true;
                        // The whole raw response goes out with type 1, after the preferences above
                        // are saved, so receivers can read them straight away.
                        YdBrocastUtils.sendBroadCast(activity, response, 1);
                    }else{
                        isEnterGame = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isEnterGame = false;
                }
            }

            @Override
            public void onCancel() {

            }
        });


    }
}
