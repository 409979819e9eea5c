/*
 * Adapts the shared master-SDK base class to a single channel: init, login, payment, role
 * reporting, logout and lifecycle calls are forwarded to CSGameSDK, and their results come back
 * through the master callback types. All settings are read from configInfo's sdk config map, whose
 * keys getConfigKeys lists, and two of those keys decide whether the two rewarded-video ad SDKs
 * start. Login has to run before payment and role reporting, because it stores userName, which
 * both of them read. A pay request whose terminal id is "ad" goes through an ad order, a rewarded
 * video and a server notify; any other request goes to CSGameSDK's own payment.
 */
package com.yd.lib.csmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.entity.PayResponse;
import com.cs.csgamesdk.entity.RoleInfo;
import com.cs.csgamesdk.h5pay.H5PayParams;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.AccountManagerFragment;
import com.cs.csgamesdk.util.BaiduDataUtils;
import com.cs.csgamesdk.util.CSAntiAddictionUtils;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.GDTDataUtils;
import com.cs.csgamesdk.util.GismDataUtil;
import com.cs.csgamesdk.util.KSDataUtils;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.yd.lib.csmaster.utils.FloatView;
import com.yd.lib.csmaster.utils.SavePayDataUtil;
import com.yd.lib.csmaster.utils.SharedPreferencesUtil;
import com.yd.lib.csmaster.utils.TestDialog;
import com.yd.master.api.CSMasterBaseSDK;
import com.yd.master.callback.CSGetAgeCallBack;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.contacts.CSMasterError;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterAdOrderInfo;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.pay.CSMasterGotAdPayInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;
import com.yd.master.http.CSMasterAdNotifyTask;
import com.yd.master.utils.CSMasterUtil;
import com.yd.master.utils.ConfigUtil;
import com.yd.master.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ReflectUtils;
import utils.RunnableCallback;
import utils.TimerUtils;

/**
 * Most overrides call super first, so the base class does its shared work before the channel SDK
 * is called.
 */
public class YdMasterSDK extends CSMasterBaseSDK {

    /**
     * Returned by getChannelName, and from there sent as the channel value in the user-info
     * lookup, the ad order and the ad notify request.
     */
    private final String CHANNEL_NAME = "9377";
    /**
     * Set only by initGameActivity. It is the context for onGotUserInfo and for every enterdata
     * report, so login and role reporting need initGameActivity to have run first.
     */
    private Activity sdkActivity;

    public YdMasterSDK() {
    }

    private static YdMasterSDK masterSDk;

    /**
     * Creates the instance on the first call and returns that same instance afterwards. The null
     * check sits outside the block synchronized on objects.
     */
    public static YdMasterSDK getInstance() {
        if (masterSDk == null) {
            synchronized (objects) {
                masterSDk = new YdMasterSDK();
            }
        }
        return masterSDk;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // Init success is reported as soon as the base onCreate returns, without waiting for any
        // channel SDK. If no initCallBack has been registered yet, nothing is reported.
        if (initCallBack != null)
            initCallBack.onInitSuccess();

    }

    @Override
    public void initGameActivity(Activity activity) {
        super.initGameActivity(activity);
        sdkActivity = activity;


        // Both ad SDKs are started before CSGameSDK.init. Each one checks its own switch in the
        // config map and does nothing when that switch is not "true".
        initCSJAdConfig(activity);
        initTXYLHAdConfig(activity);
        Log.e("tag", "sdk版本:" + getPlatformVersion());
        GameParams params = new GameParams();
        // gameId and gameName come straight from the config map. A missing key gives null here.
        params.setGameId(configInfo.getSdkConfigMap().get("gameId"));
        params.setGame(configInfo.getSdkConfigMap().get("gameName"));
        Log.e("tag", "gameid:" + configInfo.getSdkConfigMap().get("gameId"));
        params.setReferer("");
        CSGameSDK.defaultSDK().init(activity, params);

        // A logout coming from the channel's UI is passed to the game as a failed account switch
        // with CODE_USER_INVALID. This only works if setFloatViewSwitchAccountListener stored
        // switchCallBack earlier; otherwise the logout is ignored.
        CSGameSDK.defaultSDK().setOnLogoutListener(activity, new CSGameSDK.LogoutListener() {
            @Override
            public void onLogout() {
                if (switchCallBack != null) {
                    //切换账号回调
                    switchCallBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_USER_INVALID, "用户失效"));
                    Log.e("tag", "====退出账号=====");
                }
            }
        });

    }

    /**
     * 优量汇广告配置
     *
     * @param activity
     */
    private void initTXYLHAdConfig(Activity activity) {
        // An empty map means no sdk config was loaded, so only a log line is written and the ad
        // SDK stays uninitialised.
        if (configInfo.getSdkConfigMap().isEmpty()) {
            LogUtil.i("缺少sdk.properties文件");
        } else {//优量汇各个参数
            // The switch must be exactly the string "true". A missing key, "TRUE" or "1" all leave
            // the SDK off.
            if (configInfo.getSdkConfigMap().get("YD_YLHAD_Open") != null && configInfo.getSdkConfigMap().get("YD_YLHAD_Open").equals("true")) {
                //已开启优量汇SDK广告
                Log.e(TAG_AD, " 已开启优量汇SDK广告 媒体id YD_YLHAD_AppId:" + configInfo.getSdkConfigMap().get("YD_YLHAD_AppId") + " YD_YLHAD_PosID:" + configInfo.getSdkConfigMap().get("YD_YLHAD_PosID"));
                // The Android ID, installed-app list and MAC address are all refused before
                // GDTAdSdk.init, so the SDK starts with these restrictions already in place.
                GlobalSetting.setAgreeReadAndroidId(false);
                GlobalSetting.setEnableCollectAppInstallStatus(false);
                Map<String, Boolean> extraUserData = new HashMap<>();
                extraUserData.put("android_id", false);
                extraUserData.put("mac_address", false);
                GlobalSetting.setAgreeReadPrivacyInfo(extraUserData);
                /**
                 * 广点通sdk初始化
                 */
                GDTAdSdk.init(activity, configInfo.getSdkConfigMap().get("YD_YLHAD_AppId"));
                // 设置渠道号
                GlobalSetting.setChannel(999);
            } else {
                Log.e(TAG_AD, " 未开启优量汇SDK广告");
            }
        }

    }

    /**
     * Written asynchronously by the TTAdSdk init callback: true on success, false on failure. It
     * stays false until that callback arrives.
     */
    private boolean CSJ_init_result;

    /**
     * 初始化穿山甲广告配置SDK
     */
    private void initCSJAdConfig(Activity activity) {
        if (configInfo.getSdkConfigMap().isEmpty()) {
            LogUtil.i("缺少sdk.properties文件");
        } else {//初始化穿山甲各个参数
            // Same exact-"true" rule as the other ad switch. The app id is checked as well, and an
            // empty YD_CSJ_APPID skips init without any log or callback.
            if (configInfo.getSdkConfigMap().get("YD_CSJSDK_OpenAd") != null && configInfo.getSdkConfigMap().get("YD_CSJSDK_OpenAd").equals("true")) {
                try {
                    Log.e(TAG_CSJ_AD, "init YD_CSJ_APPID = " + configInfo.getSdkConfigMap().get("YD_CSJ_APPID") + " appName = " + DevicesUtil.getAppName(mActivity));
                    if (!TextUtils.isEmpty(configInfo.getSdkConfigMap().get("YD_CSJ_APPID"))) {
                        // The app name comes from mActivity, the base-class activity, while the
                        // SDK itself is initialised with the activity passed in. Init is
                        // asynchronous, so it may not have finished when the first ad is
                        // requested.
                        TTAdSdk.init(activity, new TTAdConfig.Builder()
                                .appId(configInfo.getSdkConfigMap().get("YD_CSJ_APPID"))
                                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                                .appName(DevicesUtil.getAppName(mActivity))
                                .titleBarTheme(1)
                                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                                .debug(true)           //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                                .directDownloadNetworkType(4, 3, 5, 6) //允许直接下载的网络状态集合
                                .supportMultiProcess(false)   //是否支持多进程，true支持
                                .asyncInit(true)
                                .customController(new TTCustomController() {
                                        /**
                                         * 是否允许sdk主动使用地理位置信息
                                         * @return true可以获取，false禁止获取。默认为true
                                         */
                                        public boolean isCanUseLocation() {
                                            // Every hook in this controller either refuses device
                                            // data or returns null. No location, IMEI, OAID, Wi-Fi
                                            // state, Android ID, external storage or audio
                                            // permission is given to the SDK.
                                            return false;
                                        }
                                        /*
                                         * 当isCanUseLocation=false时，可传入地理位置信息，穿山甲sdk使用您传入的地理位置信息代码功能
                                         */
                                        public TTLocation getTTLocation() {
                                            return null;
                                        }

                                        /*
                                         * 是否允许sdk主动使用读取手机deviceId, 例如imei权限
                                         */
                                        public boolean isCanUsePhoneState() {
                                            return false;
                                        }
                                        /**
                                         * 当isCanUsePhoneState=false时，可传入imei信息，穿山甲sdk使用您传入的imei代码功能
                                         */
                                        public String getDevImei() {
                                            return null;
                                        }

                                        public boolean isCanUseWifiState() {
                                            return false;
                                        }

                                        public boolean isCanUseWriteExternal() {
                                            return false;
                                        }
                                        /**
                                         * 可传入oaid信息，穿山甲sdk使用您传入的oaid代码功能
                                         */
                                        public String getDevOaid() {
                                            return null;
                                        }

                                        public boolean alist() {
                                            return false;
                                        }

                                        public boolean isCanUseAndroidId() {
                                            return false;
                                        }

                                        public boolean isCanUsePermissionRecordAudio() {
                                            return false;
                                        }

                                    }

                                ).build(), new TTAdSdk.InitCallback() {
                            @Override
                            public void success() {
                                // Runs on the SDK's callback, possibly after initGameActivity has
                                // already returned.
                                CSJ_init_result = true;
                                Log.e(TAG_CSJ_AD, " init success: " + TTAdSdk.isInitSuccess());

                            }

                            @Override
                            public void fail(int code, String msg) {
                                CSJ_init_result = false;
                                Log.e(TAG_CSJ_AD, "init fail: " + " code = " + code + " msg = " + msg);
                            }
                        });


                    }
                } catch (Exception e) {
                    // Any exception thrown while building the config or calling init is only
                    // printed, so the rest of initGameActivity still runs.
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Filled from each successful login and kept. No other method in this class reads it.
     */
    private String sessionId;
    /**
     * Set by login and sometimes replaced by oldUsername. sdkApy sends it as the payer, the YLH ad
     * load uses it, and submitUserInfo will not report anything while it is empty.
     */
    private String userName;
    private String TAG_AD = "YD_YLHAD";
    private static final String TAG_CSJ_AD = "yd_csj_ad";

    /**
     * Public and assigned only through setFloatViewSwitchAccountListener. The channel logout
     * listener reports through it.
     */
    public CSMasterCallBack<CSMasterGotUserInfo> switchCallBack;

    @Override
    public void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        super.setFloatViewSwitchAccountListener(context, callBack);
        Log.e("tag", "切换账号赋值：" + callBack);
        this.switchCallBack = callBack;

    }

    @Override
    public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        super.login(context, callBack);
        // Two stages: the channel login returns session data, then onGotUserInfo in the base class
        // turns that data into the master user info that is returned to the game.
        CSGameSDK.defaultSDK().login(context, new CSCallback<LoginResponse>() {
            @Override
            public void onSuccess(int code, LoginResponse loginResponse) {
                // userName and sessionId are stored before the user-info lookup. A later failure
                // in onGotUserInfo leaves them holding this login's values.
                userName = loginResponse.getUsername();
                sessionId = loginResponse.getSessionId();
                String token = loginResponse.getToken();
                String timestamp = loginResponse.getTimestamp();
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", userName);
                params.put("session_id", sessionId);
                params.put("token", token);
                params.put("timestamp", timestamp);
                params.put("new_sdk", "1");
                // "new_sdk" is always sent as "1", next to the four values taken from the channel
                // login response.
                onGotUserInfo(sdkActivity, getChannelName(), params, new CSMasterCallBack<CSMasterGotUserInfo>() {
                    @Override
                    public void onSuccess(CSMasterGotUserInfo csMasterGotUserInfo) {
                        Log.e("tag", "Get user information success");
                        // When the server's extra JSON holds oldUsername, that name replaces the
                        // login name in the returned info and in userName. Payment and role
                        // reports then use the old name. Bad JSON is only printed, and the login
                        // name stays.
                        if (!TextUtils.isEmpty(csMasterGotUserInfo.getExtra())) {
                            try {
                                JSONObject jsonObject = new JSONObject(csMasterGotUserInfo.getExtra());
                                if (jsonObject.has("oldUsername")) {
                                    csMasterGotUserInfo.setUserName(jsonObject.getString("oldUsername"));
                                    userName = jsonObject.getString("oldUsername");
                                    Log.e("tag", "old:" + userName);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // 点击测试悬浮窗弹出测试菜单，菜单关闭后悬浮窗重新显示
                        FloatView.getInstance(context).setOnFloatClickListener(v -> TestDialog.createDialog(context, csMasterGotUserInfo).setOnDismissListener2(new FloatDismissListener(YdMasterSDK.this)).show());
                        // Runs on success even if parsing the extra JSON failed.
                        callBack.onSuccess(csMasterGotUserInfo);
                    }

                    @Override
                    public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                        Log.e("tag", "Get user information faile");
                        callBack.onFailed(masterErrorInfo);
                    }
                });
            }

            @Override
            public void onFailure() {
                // The channel failure carries no detail, so every failure becomes
                // CODE_LOGIN_FAILED.
                callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_LOGIN_FAILED,"登录失败"));
            }
        });
    }

    @Override
    public void doPayBySDK(final Context context, final CSMasterCpPayInfo masterCpPayInfo, final CSMasterCallBack<Bundle> masterPayCallBack) {
        super.doPayBySDK(context, masterCpPayInfo, masterPayCallBack);
        // Every call is saved with a new value from the shared payCount counter, including calls
        // that the timing check rejects next.
        SavePayDataUtil.savePayDate(context, "doPayBySDK", ++YdMasterApplication.payCount, masterCpPayInfo);
        // The request goes ahead only when setTtimeOut(startTime, 2) returns true. Otherwise the
        // log marks it as too-frequent payment, and no callback is made at all.
        if (setTtimeOut(startTime, 2)) {
            boolean isWatchAd = false;
            // Only a terminal id exactly equal to "ad" selects the ad path. Null, empty or any
            // other id goes to normal payment.
            if (!TextUtils.isEmpty(masterCpPayInfo.getTerminalId())) {
                if (masterCpPayInfo.getTerminalId().equals("ad"))
                    isWatchAd = true;
            }
            boolean csj_OpenAd = configInfo.getSdkConfigMap().get("YD_CSJSDK_OpenAd") != null && configInfo.getSdkConfigMap().get("YD_CSJSDK_OpenAd").equals("true");
            boolean ylh_OpenAd = configInfo.getSdkConfigMap().get("YD_YLHAD_Open") != null && configInfo.getSdkConfigMap().get("YD_YLHAD_Open").equals("true");
            Log.e("tag pay", "YD_CSJSDK_OpenAd:" + configInfo.getSdkConfigMap().get("YD_CSJSDK_OpenAd") + " watchAd:" + isWatchAd + " csjAdOpen:" + csj_OpenAd);

            // If both ad SDKs are switched on, CSJ wins. An "ad" request with neither SDK on falls
            // through to sdkApy as a normal payment.
            if (isWatchAd && csj_OpenAd) {
                String codeID = configInfo.getSdkConfigMap().get("YD_CSJ_CODEID");
                doCSJWatchAdVideo(context, csj_OpenAd, codeID, masterCpPayInfo);
            } else if (isWatchAd && ylh_OpenAd) {
                String posId = configInfo.getSdkConfigMap().get("YD_YLHAD_PosID");
                doTXYLHWatchAdVideo(context, ylh_OpenAd, posId, masterCpPayInfo);
            } else {
                // Normal payment reports to masterPayCallBack. The ad paths report through
                // payCallBack, which is a base-class field.
                sdkApy(context, masterCpPayInfo, masterPayCallBack);
            }
        } else {
            Log.e("libMaster", "支付操作频繁");
        }
    }

    private void doTXYLHWatchAdVideo(Context context, boolean channelAdisOpen, String rewardVideoAdId, CSMasterCpPayInfo masterCpPayInfo) {
        // Callers get here only after checking the same flag, so this branch just logs and reports
        // nothing.
        if (!channelAdisOpen) {
            //未开启广告观看配置
            Log.e(TAG_AD, "未开启广告观看配置");
        } else if (TextUtils.isEmpty(rewardVideoAdId)) {
            //视频广告参数未配置完整
            Log.e(TAG_AD, "视频广告参数未配置完整");
            // A missing ad position id fails the pay request at once, and no ad order is created.
            if (payCallBack != null) payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
        } else {
            //SDK 广告事件上报
            String gid = ConfigUtil.getAppgameAppId(context);
            // Every field is prefixed with "" so that null values become the text "null" instead
            // of failing. getCpUserInfo() must still be non-null.
            CSMasterAdOrderInfo adOrderInfo = new CSMasterAdOrderInfo();
            adOrderInfo.setUsername("" + masterCpPayInfo.getCpUserInfo().getUserName());
            adOrderInfo.setMoney("" + masterCpPayInfo.getAmount());
            adOrderInfo.setProductId("" + masterCpPayInfo.getProductId());
            adOrderInfo.setExtra_info("" + masterCpPayInfo.getExtraData());
            adOrderInfo.set_server_id("" + masterCpPayInfo.getZoneId());
            adOrderInfo.set_server_name("" + masterCpPayInfo.getZoneName());
            adOrderInfo.setRole_id("" + masterCpPayInfo.getCpUserInfo().getRoleId());
            // The order is tagged "ysdk" here and "csj" in the CSJ path. The server uses that tag
            // to tell the two ad sources apart.
            adOrderInfo.setAd_channel("ysdk");//渠道标签
            adOrderInfo.setChannel_code("" + getChannelName());//渠道唯一标示
            adOrderInfo.setGame_id("" + gid);//游戏id
            Log.e(TAG_AD + " pay", "优量汇 ad params:" + adOrderInfo.toString());

            // The server creates the ad order first. Its order id and token are needed by both the
            // video load and the notify step that follows.
            onGotOrderInfoOfAdPay(context, adOrderInfo, new CSMasterCallBack<CSMasterGotAdPayInfo>() {
                @Override
                public void onSuccess(CSMasterGotAdPayInfo csMasterGotAdPayInfo) {
                    LogUtil.e(TAG_AD + "  ad requset onSuccess", "" + csMasterGotAdPayInfo.toString());
                    // When jump_ad is "1", no video is played and completion is reported straight
                    // away with a synthetic time map, so the reward is given without watching.
                    if (csMasterGotAdPayInfo.getJump_ad() != null && csMasterGotAdPayInfo.getJump_ad().equals("1")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("ad_Start", CSMasterUtil.getCurrentTimeStamp());
                        // Completion is set 5 seconds after now. For example, if the current epoch
                        // second is 1000, ad_Complete becomes "1005". ad_Start comes from
                        // CSMasterUtil.getCurrentTimeStamp.
                        map.put("ad_Complete", String.valueOf(System.currentTimeMillis() / 1000 + 5));
                        map.put("ad_jump", csMasterGotAdPayInfo.getJump_ad());
                        adFinishNotifyServer(masterCpPayInfo, csMasterGotAdPayInfo, TAG_CSJ_AD, map);
                        return;
                    }

                    // 拿到广告订单后加载并播放激励视频，订单号作为透传数据
                    String extraData = csMasterGotAdPayInfo.getOrder_id();
                    // The order id goes in as extra data for the reward, linking the ad view to
                    // the server order. userName is also passed, so it must be set by login
                    // beforehand.
                    N9377RewardVideoAdUtils.initRewardAd(mActivity, rewardVideoAdId, userName, extraData , new N9377RewardVideoAdUtils.IRewardVideoAdCallback() {
                        @Override
                        public void appRewardVideoAd(boolean finishComplete, int CallBacktype, Map<String, Object> map) {
                            Log.e(TAG_AD + " ", " 玩家观看视频情况 isFinish:" + finishComplete + " 开发发放奖励__" + CallBacktype);
                            // Only callback type 100 counts as a finished view. Any other type is
                            // treated as failed playback, and the SDK's map is forwarded
                            // unchanged.
                            if (CallBacktype == 100) {//播放完成 调用接口发放奖励
                                Log.e(TAG_AD + " ", " 玩家观看视频完成 开发发放奖励__");
                                adFinishNotifyServer(masterCpPayInfo, csMasterGotAdPayInfo, TAG_AD, map);
                            } else {
                                LogUtil.e(TAG_AD + "播放失败---" + csMasterGotAdPayInfo.toString());
                                // When payCallBack is already null, the failed view is not
                                // reported to the server at all.
                                if (payCallBack != null)
                                    adIncompleteNotifyServer(masterCpPayInfo, csMasterGotAdPayInfo, TAG_AD, map);
                            }
                        }
                    });

                }

                @Override
                public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                    LogUtil.e(TAG_AD + " ad requset onFailed", masterErrorInfo.toString());
                    if (payCallBack != null)
                        payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                    // Cleared after the report, so any later result for this order cannot reach
                    // the game a second time.
                    payCallBack = null;
                }
            });
        }

    }

    private void doCSJWatchAdVideo(final Context context, boolean channelAdisOpen, String rewardVideoAdId, final CSMasterCpPayInfo masterCpPayInfo) {
        Log.e(TAG_CSJ_AD, "channelAdisOpen：" + channelAdisOpen + " rewardVideoAdId:" + rewardVideoAdId);
        // Same gate as the YLH path: the flag is always true when doPayBySDK calls this, and an
        // empty code id fails the payment.
        if (!channelAdisOpen) {
            //未开启广告观看配置
            Log.e(TAG_CSJ_AD, "未开启广告观看配置");
        } else if (TextUtils.isEmpty(rewardVideoAdId)) {
            //视频广告参数未配置完整
            Log.e(TAG_CSJ_AD, "视频广告参数未配置完整");
            if (payCallBack != null) payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
        } else {
            String gid = ConfigUtil.getAppgameAppId(context);
            CSMasterAdOrderInfo adOrderInfo = new CSMasterAdOrderInfo();
            adOrderInfo.setUsername("" + masterCpPayInfo.getCpUserInfo().getUserName());
            adOrderInfo.setMoney("" + masterCpPayInfo.getAmount());
            adOrderInfo.setProductId("" + masterCpPayInfo.getProductId());
            adOrderInfo.setExtra_info("" + masterCpPayInfo.getExtraData());
            adOrderInfo.set_server_id("" + masterCpPayInfo.getZoneId());
            adOrderInfo.set_server_name("" + masterCpPayInfo.getZoneName());
            adOrderInfo.setRole_id("" + masterCpPayInfo.getCpUserInfo().getRoleId());
            adOrderInfo.setAd_channel("csj");//渠道标签
            adOrderInfo.setChannel_code("" + getChannelName());//渠道唯一标示
            adOrderInfo.setGame_id("" + gid);//游戏id
            // The same app id is sent both as game_id and as gid.
            adOrderInfo.setGid("" + ConfigUtil.getAppgameAppId(context));//游戏id
            Log.e("pay", "username:" + adOrderInfo.toString());
            onGotOrderInfoOfAdPay(context, adOrderInfo, new CSMasterCallBack<CSMasterGotAdPayInfo>() {
                @Override
                public void onSuccess(CSMasterGotAdPayInfo csMasterGotAdPayInfo) {
                    LogUtil.e(TAG_CSJ_AD + "  ad requset onSuccess", "" + csMasterGotAdPayInfo.toString());
                    System.out.println(TAG_CSJ_AD + "  ad requset onSuccess" + csMasterGotAdPayInfo.toString());
                    String extraData = csMasterGotAdPayInfo.getOrder_id();

                    // Same skip rule as the YLH path: jump_ad "1" reports completion with an end
                    // time 5 seconds from now and plays nothing.
                    if (csMasterGotAdPayInfo.getJump_ad() != null && csMasterGotAdPayInfo.getJump_ad().equals("1")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("ad_Start", CSMasterUtil.getCurrentTimeStamp());
                        map.put("ad_Complete", String.valueOf(System.currentTimeMillis() / 1000 + 5));
                        map.put("ad_jump", csMasterGotAdPayInfo.getJump_ad());
                        adFinishNotifyServer(masterCpPayInfo, csMasterGotAdPayInfo, TAG_CSJ_AD, map);
                        return;
                    }

                    // 拿到广告订单后加载并播放穿山甲激励视频，订单号作为透传数据
                    N9377CSJRewardVideoAdUtils.initRewardAd(mActivity, rewardVideoAdId, extraData, new N9377CSJRewardVideoAdUtils.IRewardVideoAdCallback() {
                        @Override
                        public void appRewardVideoAd(boolean finishComplete, int CallBacktype, Map<String, Object> map) {
                            Log.e(TAG_CSJ_AD + " ", " 玩家观看视频情况 isFinish:" + finishComplete + " 开发发放奖励__" + CallBacktype);
                            // Type 100 leads to the notify that grants the reward. Every other
                            // type leads to the notify for an unfinished view, which ends in a
                            // payment failure.
                            if (CallBacktype == 100) {//播放完成 调用接口发放奖励
                                Log.e(TAG_CSJ_AD + " ", " 玩家观看视频完成 开发发放奖励__");
                                adFinishNotifyServer(masterCpPayInfo, csMasterGotAdPayInfo, TAG_CSJ_AD, map);
                            } else {
                                LogUtil.e(TAG_CSJ_AD + "播放失败---" + csMasterGotAdPayInfo.toString());
                                if (payCallBack != null)
                                    adIncompleteNotifyServer(masterCpPayInfo, csMasterGotAdPayInfo, TAG_CSJ_AD, map);
                            }
                        }
                    });

                }

                @Override
                public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                    LogUtil.e(TAG_CSJ_AD + " ad requset onFailed", masterErrorInfo.toString());
                    System.out.println(TAG_CSJ_AD + "  ad requset onFailed");

                    // Order creation failed, so no video is loaded and the payment fails with the
                    // shared failure code.
                    if (payCallBack != null)
                        payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                    payCallBack = null;
                }
            });
        }

    }

    /**
     * The notify request carries the order id, the order token and the ad timing map. Only when
     * the server accepts it does the game receive a pay success.
     */
    private void adFinishNotifyServer(CSMasterCpPayInfo masterCpPayInfo, CSMasterGotAdPayInfo csMasterGotAdPayInfo, final String tag, Map<String, Object> map) {
        CSMasterAdNotifyTask.newInstance(mActivity).doRequest(mActivity, csMasterGotAdPayInfo.getOrder_id(), csMasterGotAdPayInfo.getOrder_token(), "", getChannelName(), map, new CSMasterCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                LogUtil.e(tag + " ", " 玩家观看视频完成通知服务器发货 成功");
                // The bundle has an empty order id but echoes the game's terminalId and extraData.
                // Null values become "null" because each one is concatenated with "".
                Bundle orderBundle = new Bundle();
                orderBundle.putString("key_order_id", "");
                orderBundle.putString("terminalId", masterCpPayInfo.getTerminalId() + "");
                orderBundle.putString("extraData", masterCpPayInfo.getExtraData() + "");
                if (payCallBack != null) payCallBack.onSuccess(orderBundle);
                // Cleared on both the success and the failure path, so each payCallBack receives
                // at most one outcome from here.
                payCallBack = null;
            }

            @Override
            public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                LogUtil.e(tag + " ", " 玩家观看视频完成通知服务器发货 失败");
                if (payCallBack != null)
                    payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                payCallBack = null;
            }
        });
    }

    /**
     * The unfinished view is still reported to the server, but both outcomes of that report end in
     * the same payment failure for the game.
     */
    private void adIncompleteNotifyServer(CSMasterCpPayInfo masterCpPayInfo, CSMasterGotAdPayInfo csMasterGotAdPayInfo, final String tag, Map<String, Object> map) {
        CSMasterAdNotifyTask.newInstance(mActivity).doRequest(mActivity, csMasterGotAdPayInfo.getOrder_id(), csMasterGotAdPayInfo.getOrder_token(), "", getChannelName(), map, new CSMasterCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                LogUtil.e(tag + " " + "播放失败---上报成功");
                //播放失败 服务器通知
                if (payCallBack != null)
                    payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                payCallBack = null;
            }

            @Override
            public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                LogUtil.e(tag + " " + "播放失败---上报失败");
                //播放失败 服务器通知
                if (payCallBack != null)
                    payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                payCallBack = null;
            }
        });
    }

    /**
     * Converts the amount text to a whole number, then sends a CSGameSDK payment for the logged-in
     * userName. The channel's result goes to masterPayCallBack.
     */
    private void sdkApy(Context context, CSMasterCpPayInfo masterCpPayInfo, CSMasterCallBack<Bundle> masterPayCallBack) {
        String amount="0";
        // Decimals are cut off, not rounded: "6.99" parses to 6.99, becomes "6.99", and splitting
        // at the dot keeps "6". Text that is not a number throws NumberFormatException here.
        if (masterCpPayInfo.getAmount().contains(".")){
            //金额带小数时按double解析
            double aDouble = Double.valueOf(masterCpPayInfo.getAmount());
            //转回字符串后按.拆开，只取整数部分
            String s = String.valueOf(aDouble);
            amount = s.split("\\.")[0];
        }else {
            String s=masterCpPayInfo.getAmount();
            // An amount without a dot must be an int. For example, "30" gives 30, while "abc" or a
            // value over Integer.MAX_VALUE throws.
            int a = Integer.valueOf(s).intValue();
             amount = String.valueOf(a);
        }

        H5PayParams params = new H5PayParams();
        params.setUsername(userName);
        // Both branches leave only digits, with an optional sign, in amount, so this parse matches
        // the value worked out above.
        params.setAmount(Integer.valueOf(amount));
        params.setProductName(masterCpPayInfo.getProductName());
        params.setZoneId(masterCpPayInfo.getZoneId());
        params.setExtra_info(masterCpPayInfo.getExtraData());
        params.setRoleId(masterCpPayInfo.getCpUserInfo().getRoleId());
        params.setRoleName(masterCpPayInfo.getCpUserInfo().getRoleName());
        params.setProductId(masterCpPayInfo.getProductId());
        Log.e("tag", "productId:" + masterCpPayInfo.getProductId());
        // Unlike the ad paths, this path keeps no shared callback state and never clears anything.
        // Each outcome goes straight to the caller's callback.
        CSGameSDK.defaultSDK().pay(context, params, new CSCallback<PayResponse>() {
            @Override
            public void onSuccess(int code, PayResponse callbackData) {
                Bundle bundle = new Bundle();
                bundle.putString("key_order_id", callbackData.getOrderId());
                // Only the channel order id is returned, under the same key the ad path fills with
                // an empty string.
                masterPayCallBack.onSuccess(bundle);

            }

            @Override
            public void onFailure() {
                masterPayCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
            }
        });

    }

    @Override
    public void submitUserInfo(Context context, CSMasterGameAction action, final CSMasterPlatformSubUserInfo userInfo) {
        super.submitUserInfo(context, action, userInfo);
        // Every call is saved with a new value from the shared count counter before anything is
        // reported.
        SharedPreferencesUtil.saveDate(context, "submitUserInfo", ++YdMasterApplication.count, action, userInfo);
        Log.e("tag", "username:" + userName + ",zoneId:" + userInfo.getZoneId() + ",vip:" + userInfo.getVipLevel());
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(userInfo.getRoleId());
        roleInfo.setRoleName(userInfo.getRoleName());
        roleInfo.setRoleLevel(userInfo.getGameLevel());
        // The role info goes to CSGameSDK on every call, even when the checks below skip the
        // action reports.
        CSGameSDK.defaultSDK().setRoleInfo(roleInfo);
        // The action reports need both a logged-in userName and a zone id. Without them only a
        // failure log is written.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userInfo.getZoneId())) {
            if (action == CSMasterGameAction.ENTER_SERVER) {
                /** 统计-活动开始监测*/
                CSGameSDK.defaultSDK().setEnterGame(mActivity);
                Log.e("tags", "提交用户活跃ENTER_SERVER");
                // Each ENTER_SERVER starts a repeating entergame report every 1200000 ms.
                // onDestroy stops the timers through TimerUtils.timerCancel.
                TimerUtils.timerPollingRequest(new RunnableCallback() {
                    @Override
                    public void run() {
                        CSGameSDK.defaultSDK().enterdata(sdkActivity, new Entrydata(userName, userInfo.getZoneId(), "entergame"));
                    }
                }, 1200000);//每20分钟上报一次

            }

            // Creating a role is reported to the channel and to each of the three data SDKs called
            // below.
            if (action == CSMasterGameAction.CREATE_ROLE) {
                CSGameSDK.defaultSDK().enterdata(sdkActivity, new Entrydata(userName, userInfo.getZoneId(), "createrole"));
                /** 角色创建数据上报*/
                GismDataUtil.onGismSdkCreateRole();
                BaiduDataUtils.onBaiduSdkCreateRole();
                KSDataUtils.onKSCreateRole(userInfo.getRoleName());
            }

            if (action == CSMasterGameAction.LEVEL_UP) {
                CSGameSDK.defaultSDK().enterdata(sdkActivity, new Entrydata(userName, userInfo.getZoneId(), "roleupgrade"));
                /** 角色等级数据上报*/
                GismDataUtil.onGismSdkRoleLevel(Integer.valueOf(userInfo.getGameLevel()));
                BaiduDataUtils.onBaiduSdkUpGrade();
                KSDataUtils.onKSRoleLevel(Integer.valueOf(userInfo.getGameLevel()));
            }
        } else {
            Log.e("tag", "统计提交活跃数据失败");
        }

    }

    @Override
    public boolean hadPlatformQuitUI() {
        // Returns false only for channel "ydhr" and true for every other channel.
        // ReflectUtils.getChannel() must not return null.
        if (ReflectUtils.getChannel().equals("ydhr")) {
            Log.e("tag", "融合+融合");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void logout(Context context, final CSMasterCallBack<String> callBack) {
        // Success is reported only when the channel's account manager calls back. Nothing is
        // reported for a logout that never finishes.
        CSGameSDK.defaultSDK().logout(context,new AccountManagerFragment.AccountManagerListener() {
            @Override
            public void onLogoutListener() {
               callBack.onSuccess("注销成功");
            }
        });
    }

    @Override
    public String[] getConfigKeys() {
        // These keys are the only names the code reads from the sdk config map. Each ad switch
        // must hold the exact text "true".
        return new String[]{
                "gameName",  //游戏名称
                "appName",  //应用名称
                "gameId",   //游戏id
                //穿山甲广告渠道参数
                "YD_CSJSDK_OpenAd",//渠道SDK是否开启广告观看配置 true开启
                "YD_CSJ_APPID", //CSJ_APPID 穿山甲广告媒体appid
                "YD_CSJ_CODEID",//CSJ_CODEID 穿山甲激励广告 渠道代码位id
                //优量汇广告渠道参数
                "YD_YLHAD_Open",//优量汇是否开启广告
                "YD_YLHAD_AppId",   //YD_YLHAD_AppId优量汇广告媒体APPID
                "YD_YLHAD_PosID",   //YD_YLHAD_PosID优量汇游戏广告id
        };

    }

    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }

    //sdk版本名称
    @Override
    public String getPlatformVersion() {
        // Also written to the log at the start of initGameActivity.
        return "v4.0.1";
    }


    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // Forwarded only once the base class has an mActivity. Before that, resume and pause stay
        // in the base class.
        if (mActivity != null) CSGameSDK.defaultSDK().onResume(mActivity);
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        if (mActivity != null) CSGameSDK.defaultSDK().onPause(mActivity);
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
        // Hides the float menu and cancels the timers started by ENTER_SERVER reports.
        FloatMenuManager.getInstance().hideFloatMenu();
        TimerUtils.timerCancel();
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
        CSGameSDK.defaultSDK().onStop();
    }

    @Override
    public void destroySDK(Context context) {
        super.destroySDK(context);
        // Releases CSGameSDK after the base class has done its own teardown.
        CSGameSDK.defaultSDK().onDestroy(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] per, int[] grantResults) {
        // After the base class has handled the result, it is also passed to the Baidu data SDK
        // with mActivity.
        super.onRequestPermissionsResult(requestCode, per, grantResults);
        /**百度sdk权限回调*/
        BaiduDataUtils.onRequestPermissionsResult(mActivity, requestCode, per, grantResults);
    }

    @Override
    public void onGamePaySuccessCallBack(Context context, String amount, String productName) {
        super.onGamePaySuccessCallBack(context, amount, productName);
        // After the base class handles a successful game payment, the amount and product name are
        // reported to the GDT data SDK.
        GDTDataUtils.collectPay(context, amount, productName);//支付成功广点通上报
    }
    /** 点击qq界面 */
    @Override
    public void onGetQQMemberUI(String qqMember) {
        super.onGetQQMemberUI(qqMember);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The text is parsed as a URI and opened with ACTION_VIEW through a chooser. mActivity
        // must already be set.
        intent.setData(Uri.parse(qqMember));
        // When no app can handle the URI, a toast is shown instead of starting the chooser, so
        // there is no crash for a missing handler.
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {//可以响应
            intent.resolveActivity(mActivity.getPackageManager());
            mActivity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(mActivity, "链接错误或无浏览器", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void getUserAge(Context context, CSGetAgeCallBack getageCallback) {
        // Adds nothing of its own, so the age query works exactly as in the base class.
        super.getUserAge(context, getageCallback);
    }

    /**防沉迷时间限制*/
    @Override
    public void setAntiAddictTimeLimited(Context context, Long flag, int remainTime) {
        super.setAntiAddictTimeLimited(context, flag, remainTime);
        // The flag and the remaining time go to the base class first and then, unchanged, to the
        // channel's anti-addiction timer.
        CSAntiAddictionUtils.timeLimited(context, flag, remainTime);
    }

    @Override
    public void quit(Context context, CSMasterQuitCallBack quitCallBack) {
        Log.e("tag","====quit=====");
        // There is no channel quit step. Quitting is left entirely to the base class and its quit
        // UI.
        super.quit(context, quitCallBack);
    }

}
