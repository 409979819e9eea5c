/*
 * Provides the shared base for channel SDK adapters. It gives default behaviour for the platform
 * and master APIs and leaves the channel name, config keys, platform version and quit-UI flag to
 * subclasses. initApplication must run first because it sets the static mContext and loads
 * configInfo. initGameActivity then stores mActivity, which login, activation, permission handling
 * and process killing all read. Network-backed calls check connectivity, wrap their input in a
 * channel or parameter object and hand it to an HTTP task along with the caller's callback. Game
 * activation runs on Timer threads after a delay, and the login path records it in shared
 * preferences so it is not repeated.
 */
package com.yd.master.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.yd.master.callback.CSGetAgeCallBack;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.callback.CSMasterInitCallBack;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.callback.CSMasterUpdateCallback;
import com.yd.master.callback.CSOAIDCallBack;
import com.yd.master.callback.CSServerTypeCallBack;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterAdOrderInfo;
import com.yd.master.entity.CSMasterConfig;
import com.yd.master.entity.CSMasterDeviceInfo;
import com.yd.master.entity.CSMasterSDKConfigInfo;
import com.yd.master.entity.collect.CSMasterEnterDataChannel;
import com.yd.master.entity.collect.CSMasterEnterDataTask;
import com.yd.master.entity.member.CSMasterMemberInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.pay.CSMasterGotAdPayInfo;
import com.yd.master.entity.pay.CSMasterGotPayInfo;
import com.yd.master.entity.pay.CSMasterNewPayChannel;
import com.yd.master.entity.pay.CSMasterPayChannel;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterLoginChannel;
import com.yd.master.entity.user.CSMasterNewLoginChannel;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;
import com.yd.master.http.CSHttpRequestAsyTask;
import com.yd.master.http.CSMasterGotAdOrderNewTask;
import com.yd.master.http.CSMasterGotPayOrderTask;
import com.yd.master.http.CSMasterGotUserTask;
import com.yd.master.http.CSMasterHttp;
import com.yd.master.http.CSMasterNewGotPayOrderTask;
import com.yd.master.http.CSMasterNewGotUserTask;
import com.yd.master.utils.AppPreference;
import com.yd.master.utils.CSHttpUtil;
import com.yd.master.utils.ConfigUtil;
import com.yd.master.utils.CrashHandler;
import com.yd.master.utils.LogUtil;
import com.yd.master.utils.NetworkUtil;
import com.yd.master.utils.OaIdUtils;
import com.yd.master.utils.RoleInfoSubmitUtils;
import com.yd.master.utils.SharedPreferenceUtil;
import com.yd.master.utils.UIUtil;
import com.yd.master.utils.UpdateUtil;
import com.yd.master.utils.YdPermissionUtil;
import com.yd.master.utils.decrypt.CSRsaTool;
import com.yd.master.widget.CSMasterUPdateDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CSMasterBaseSDK implements CSMasterApi.CSMasterPlatformAPI, CSMasterApi.MasterCSAPI {
    /**
     * A static copy of getChannelName(), assigned in initApplication.
     */
    public static String channelname;
    public CSMasterInitCallBack initCallBack;
    public CSMasterCallBack<CSMasterGotUserInfo> loginCallBack;
    public CSMasterCallBack<Bundle> payCallBack;
    public CSMasterQuitCallBack quitCallBack;


    public abstract String getChannelName();

    //   渠道提供的相关配置的key
    public abstract String[] getConfigKeys();

    /**
     * 获取平台版本
     */
    public abstract String getPlatformVersion();


    /**
     * Set only in initApplication and null until then. initGameActivity dereferences it directly.
     */
    public static Context mContext;

    public CSMasterConfig masterConfig;
    /**
     * Loaded in initApplication from the channel's config keys. Its error code decides whether the
     * rest of setup runs.
     */
    public CSMasterSDKConfigInfo configInfo;
    public Activity mActivity;

    @Override
    public void initApplication(Context context, CSMasterConfig config) {
        mContext = context;
        channelname = getChannelName();
        LogUtil.i("==========initApplication==========" + channelname);

        try {
            // When the delayInitOaid meta-data flag is false or absent, OAID is fetched here at
            // application start. Otherwise initGameActivity does it.
            boolean isDelayinitOaid = ConfigUtil.getMetaValue(context,"delayInitOaid",false);
            if (!isDelayinitOaid) {
                Log.e("tag", "应部分要求是否延迟初始化oaid: 当前默认不延迟");
                // Class.forName initializes the AsyncTask class on this thread before the OAID
                // helper runs. Any failure falls into the catch below, which skips OAID without
                // aborting initialization.
                Class.forName("android.os.AsyncTask");
                OaIdUtils.initOaid(context);
                OaIdUtils.OAID(context, new CSOAIDCallBack() {
                    @Override
                    public void getOAIDSuccess(String oaid) {
                        Log.e("tag", "oaid:" + oaid);

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.masterConfig = config;
        // A non-zero error code returns here, so the HTTP debug flag and the crash handler are
        // left unset.
        configInfo = ConfigUtil.loadConfig(context, getConfigKeys());
        if (configInfo.getErrorCode() != 0) {
            LogUtil.i("缺少sdk.properties文件");
            return;
        }
        CSMasterHttp.setIsDebug(config.isDebug());

        LogUtil.i("==========initApplication==========");

        /*游戏崩溃，采集崩溃日志*/
        CrashHandler crashHandler = CrashHandler.getInstance();
        // The crash handler receives this SDK instance together with the loaded config.
        crashHandler.init(context, configInfo, this);
    }

    @Override
    public void initGameActivity(final Activity activity) {
        LogUtil.i("==========initGameActivity==========");
        // A null activity is only logged, not rejected, and mActivity is still assigned.
        if (activity == null) {
            LogUtil.e("==========initGameActivity========activity==null");
        }
        mActivity = activity;

        // This mirrors initApplication: with delayInitOaid set to true, OAID work moves here from
        // application start.
        boolean isDelayinitOaid = ConfigUtil.getMetaValue(activity,"delayInitOaid",false);
        if (isDelayinitOaid) {
            Log.e("tag", "应部分要求是否延迟初始化oaid: 当前开启延迟");
            try {
                Class.forName("android.os.AsyncTask");
                OaIdUtils.initOaid(activity);
                OaIdUtils.OAID(activity, new CSOAIDCallBack() {
                    @Override
                    public void getOAIDSuccess(String oaid) {
                        Log.e("tag", "oaid:" + oaid);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runtime permissions are requested unless the yd_Permissions_CallBack meta-data is set to
        // false; the default is true.
        boolean isCallback = ConfigUtil.getMetaValue(activity, "yd_Permissions_CallBack", true);
        if (isCallback) {
            //  android 6.0 权限统一管理
            YdPermissionUtil.requestPermission(activity);
        }


        // targetSdkVersion低于23时，获取oaid后延迟2秒激活,具体业务逻辑在YdPermissionUtil.activeGameData
        if ((mContext.getApplicationInfo().targetSdkVersion) < Build.VERSION_CODES.M) {
            // Apps targeting below API level 23 receive permissions at install time, so activation
            // is triggered here instead. Once OAID arrives, a one-shot Timer runs activeGameData
            // on its own thread 2000 ms later.
            OaIdUtils.OAID(activity, new CSOAIDCallBack() {
                @Override
                public void getOAIDSuccess(String oaid) {
                    Log.e("tag", "mmmmkkkkk:" + oaid);
                    TimerTask task = new TimerTask() {
                        public void run() {
                            activeGameData();
                        }
                    };
                    Timer timer = new Timer();
                    timer.schedule(task, 2000);
                }
            });

        }
    }

    @Override
    public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> loginCallback) {
        LogUtil.i("==========login==========");
        // The callback is only stored in loginCallBack, and no login request is made here.
        loginCallBack = loginCallback;


        // 尚未激活过时,延迟3.5秒激活
        if (!((Boolean) SharedPreferenceUtil.getPreference(mActivity, "permission_active_game", false))) {
            Log.e("tag", "登录激活");
            // When permission_active_game is false or unset, activation runs 3500 ms later on a
            // Timer thread. The flag is then saved as true, so later logins skip this step.
            // mActivity must already have been set by initGameActivity.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    activeGameData();
                    SharedPreferenceUtil.savePreference(mActivity, "permission_active_game", true);
                }
            };
            Timer timer = new Timer();
            timer.schedule(task, 3500);

        }

    }

    @Override
    public void onGamePaySuccessCallBack(Context context,String money,String hasPay) {
        LogUtil.i("==========onGamePaySuccessCallBack==========");

    }


    @Override
    public void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> masterSwitchAccCallBack) {
        LogUtil.i("==========setFloatViewSwitchAccountListener==========");

    }


    @Override
    public void doPayBySDK(Context context, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> payCallBack) {
        LogUtil.i("==========doPayBySDK==========");
        // The callback is only stored; no payment request is sent from here.
        this.payCallBack = payCallBack;

    }

    @Override
    public void submitGiftCode(Context context, String gitCode) {
    }

    @Override
    public void initCSSDK(final Context context, CSMasterInitCallBack initCallback) {
        // Only stores the init callback; no initialization request is sent.
        this.initCallBack = initCallback;
    }

    @Override
    public void submitUserInfo(final Context context, final CSMasterGameAction action, final CSMasterPlatformSubUserInfo userInfo) {
        LogUtil.i("==========submitUserInfo==========：" + action);
        // userInfo.toString() runs before the network check, so userInfo must not be null.
        LogUtil.i("==========submitUserInfo==========：" + userInfo.toString());
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
        } else {
            // Only level-up, enter-server and create-role actions go to the role report. Every
            // action still reaches the enter-data step below.
            if (action == CSMasterGameAction.LEVEL_UP || action == CSMasterGameAction.ENTER_SERVER || action == CSMasterGameAction.CREATE_ROLE) {
                //调用数据上报接口统计数据
                RoleInfoSubmitUtils.reportRoleInfo(context, getChannelName(), action, userInfo);

            }
            // One channel name is excluded from the enter-data request. When the switch tip config
            // reads exactly "true", doEnterDataRequest is used. Any other, empty or missing value
            // takes the doRequest path.
            if (!getChannelName().equals("9377")) {
                CSMasterEnterDataChannel channel = new CSMasterEnterDataChannel(context, userInfo);
                if (!TextUtils.isEmpty(ConfigUtil.getSwitchTip(mContext)) && ConfigUtil.getSwitchTip(mContext).equals("true")) {
                    CSMasterEnterDataTask.newInstance().doEnterDataRequest(channel);
                } else {
                    CSMasterEnterDataTask.newInstance().doRequest(channel);

                }
            }


        }

    }

    @Override
    public void quit(Context context, CSMasterQuitCallBack quitCallback) {
        LogUtil.i("==========ydquit==========");
        LogUtil.i("==========this platform have exit ui:" + hadPlatformQuitUI() + "================");
        this.quitCallBack = quitCallback;
        // The default quit UI is always shown; hadPlatformQuitUI() only appears in the log here.
        UIUtil.showDefaultQuit(context, quitCallback);

    }

    @Override
    public void destroySDK(Context context) {
        LogUtil.i("==========destroySDK==========");
        // Platform id and user name are blanked first, because nothing runs after killAllProcess.
        AppPreference.getInstance(context).setPlatformId("");
        AppPreference.getInstance(context).setUserName("");
        killAllProcess();

    }

    /**
     * 杀掉所有进程
     */
    private void killAllProcess() {
        // This reads mActivity, so initGameActivity must have run. Each listed process other than
        // the current one is killed first. The current pid is killed last, because killing it ends
        // this loop.
        ActivityManager mActivityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : mList) {
            Log.e("tag", "AppProcess name==" + runningAppProcessInfo.processName);//打印名字
            if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    @Override
    public String getPlatformId(Context context) {
        // Returns the platform id kept in AppPreference, which is empty after destroySDK.
        return AppPreference.getInstance(context).getPlatformId();
    }

    /**
     * 是否有平台退出ui
     */
    public abstract boolean hadPlatformQuitUI();


    @Override
    public void onGotUserInfo(final Context context, String platformId, Map<String, String> jsonParams, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        // When offline, only a toast is shown and callBack is never invoked. The order and
        // new-user methods below follow the same pattern.
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
        } else {
            CSMasterLoginChannel channel = new CSMasterLoginChannel(context, platformId, jsonParams);
            CSMasterGotUserTask.newInstance(context).doRequest(channel, callBack);
        }
    }

    @Override
    public void onGotOrderInfo(final Context context, String platformId, CSMasterCpPayInfo payInfo, Map<String, Object> subPlatformParams, CSMasterCallBack<CSMasterGotPayInfo> payOrderCallBack) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
        } else {
            CSMasterPayChannel channel = new CSMasterPayChannel(context, platformId, payInfo, subPlatformParams);
            CSMasterGotPayOrderTask.newInstance(context).doRequest(channel, payOrderCallBack);
        }
    }

    @Override
    public void onGotOrderInfoOfAdPay(final Context context, CSMasterAdOrderInfo masterAdInfo, CSMasterCallBack<CSMasterGotAdPayInfo> payOrderCallBack) {
        LogUtil.i("==========onGotOrderInfoOfAdPay==========" + masterAdInfo.toString());

        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
        } else {
            // An empty username aborts with a toast, and the callback is never invoked.
            if (TextUtils.isEmpty(masterAdInfo.getUsername())) {
                Toast.makeText(context, "创建订单失败", Toast.LENGTH_LONG).show();
                LogUtil.e("username 为空");
                return;
            }

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("username", masterAdInfo.getUsername());
            map.put("game_id", masterAdInfo.getGame_id());
            map.put("extra_info", masterAdInfo.getExtra_info());
            map.put("channel_code", masterAdInfo.getChannel_code());
            map.put("ad_channel", masterAdInfo.getAd_channel());
            map.put("_server_id", masterAdInfo.get_server_id());
            map.put("_server_name", masterAdInfo.get_server_name());
            map.put("role_id", masterAdInfo.getRole_id());
            map.put("role_name", masterAdInfo.getRole_name());
            // sdk_version is a fixed string, not read from config.
            map.put("sdk_version", "3.0.0");

            map.put("money", masterAdInfo.getMoney());
            map.put("productId", masterAdInfo.getProductId());
            map.put("gid", masterAdInfo.getGid());

            // The map is serialized to JSON, encrypted with CSRsaTool and sent as a single
            // encrypted payload.
            String json = CSHttpUtil.JSONParams(map);
            LogUtil.e("request ad ", "params:" + json);
            CSMasterGotAdOrderNewTask.newInstance(context).doRequest(context, CSRsaTool.encrypt(json), payOrderCallBack);

        }
    }

    @Override
    public void onGotNewUserInfo(final Context context, String platformId, String channelAppId, Map<String, String> jsonParams, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
        } else {
            // Same flow as onGotUserInfo, except that the new login channel also carries
            // channelAppId.
            CSMasterNewLoginChannel channel = new CSMasterNewLoginChannel(context, platformId, channelAppId, jsonParams);
            CSMasterNewGotUserTask.newInstance(context).doRequest(channel, callBack);
        }
    }

    @Override
    public void onGotNewOrderInfo(final Context context, String platformId, String channelAppId, CSMasterCpPayInfo payInfo, Map<String, Object> subPlatformParams, CSMasterCallBack<CSMasterGotPayInfo> payOrderCallBack) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
        } else {
            // Same flow as onGotOrderInfo, except that the new pay channel also carries
            // channelAppId.
            CSMasterNewPayChannel channel = new CSMasterNewPayChannel(context, platformId, channelAppId, payInfo, subPlatformParams);
            CSMasterNewGotPayOrderTask.newInstance(context).doRequest(channel, payOrderCallBack);
        }

    }

    @Override
    public void logout(Context context, CSMasterCallBack<String> logoutCallBack) {
        LogUtil.i("==========logout==========");

    }

    @Override
    public void onCheckUpdate(final Activity activity, final CSMasterUpdateCallback callback) {

        // A non-null response is treated as the update file URL: it opens the update dialog and
        // reports checkFinish(true). A null response resets the stored updateSize to 0 and reports
        // false, and a cancel also reports false.
        UpdateUtil.checkUpdate(activity, ConfigUtil.getAppgameAppId(activity), new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String retobj) {
                if (retobj != null) {
                    CSMasterUPdateDialog dialog = new CSMasterUPdateDialog(activity);
                    dialog.setFileUrl(retobj);
                    dialog.show();
                    callback.checkFinish(true);
                } else {
                    // 没有更新时,重置记录的更新包大小
                    AppPreference.getInstance(activity).putLong("updateSize", Long.valueOf("0"));
                    callback.checkFinish(false);
                }
            }

            @Override
            public void onCancel() {
                callback.checkFinish(false);
            }
        });


    }


    public static Object[] objects = new Object[]{};
    public static CSMasterDeviceInfo deviceInfo = null;

    @Override
    public CSMasterMemberInfo onGetMemberInfo(Context context) {
        LogUtil.i("==========onMemberRight==========");

        // Always returns null, so callers must handle missing member info.
        return null;
    }

    @Override
    public void onCreate(Context context) {
        // The lifecycle hooks from here through onSaveInstanceState only log; overriding classes
        // supply any channel work.
        LogUtil.i("==========onCreate==========");
    }

    @Override
    public void onStart(Context context) {
        LogUtil.i("==========onStart==========");

    }

    @Override
    public void onResume(Context context) {
        LogUtil.i("==========onResume==========");

    }

    @Override
    public void onPause(Context context) {
        LogUtil.i("==========onPause==========");

    }

    @Override
    public void onStop(Context context) {
        LogUtil.i("==========onStop==========");


    }

    @Override
    public void onDestroy(Context context) {
        LogUtil.i("==========onDestroy==========");

    }

    @Override
    public void onRestart(Context context) {
        LogUtil.i("==========onRestart==========");


    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        LogUtil.i("==========onNewIntent==========");

    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        LogUtil.i("==========onActivityResult==========");

    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        LogUtil.i("==========onConfigurationChanged==========");


    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        LogUtil.i("==========onSaveInstanceState==========");

    }

    @Override
    public void onGetQQMemberUI(String quid) {
        LogUtil.i("==========onGetQQMemberUI==========");


    }

    // 设置用户防沉迷信息
    @Override
    public void setAntiAddictTimeLimited(Context context, Long onLineTimes, int _timeLine) {
        // Only logs the online time and time-line values; no limit is enforced here.
        LogUtil.i("==========antiAddictTimeLimited==========" + onLineTimes + ",timeline:" + _timeLine);
    }

    // 获取用户年龄信息
    @Override
    public void getUserAge(final Context context, final CSGetAgeCallBack callBack) {
        LogUtil.i("==========getUserAge==========" + getChannelName());
        Log.e("tag", "获取用户名：" + SharedPreferenceUtil.getPreference(context, "user", ""));
        // Two fused channel names skip the lookup and immediately receive age 1, not adult.
        if (getChannelName().equals("cshr") || getChannelName().equals("93hr")) {

            // 融合渠道不查询年龄,直接回调
            LogUtil.i("==========九楼或十楼融合时长处理==========" + getChannelName());
            callBack.onResponse(1, false);
        } else {
            // 通过登录认证接口返回值，获取年龄段信息
            if (!TextUtils.isEmpty((String) SharedPreferenceUtil.getPreference(context, "user", ""))) {

                // The lookup needs a non-empty user name saved earlier; it is appended to the
                // query string.
                final String GET_AGE = "http://user.example/api/user_info_jsonp.php?user_name=" + SharedPreferenceUtil.getPreference(context, "user", "");
                CSHttpRequestAsyTask.newInstance().doPost(GET_AGE, null, new CSMasterHttpCallBack() {
                    @Override
                    public void onResponse(String retobj) {

                        Log.e("tag", "认证返回：" + retobj);

                        try {
                            // The response must be JSON with integer age and is_adult fields. Age
                            // is saved as anti_age before the callback. is_adult 1 means adult and
                            // any other value means not adult; for example, age 20 with is_adult 1
                            // gives onResponse(20, true). A parse failure is only printed, and the
                            // callback is not invoked.
                            JSONObject json = new JSONObject(retobj);
                            int age = json.getInt("age");
                            // 记录年龄信息
                            SharedPreferenceUtil.savePreference(context, "anti_age", age);
                            int is_adult = json.getInt("is_adult");
                            if (is_adult == 1) {
                                callBack.onResponse(age, true);
                            } else {
                                callBack.onResponse(age, false);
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
                // 没有获取登录认证的user，说明没打入平台sdk
                Log.e("tag", "没打入平台sdk，用户名:" + SharedPreferenceUtil.getPreference(context, "user", ""));
            }
        }

    }

    @Override
    public void setAutoLoginCallBack(CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        LogUtil.i("==========AutoLoginCallBack==========");

    }

    // 获取服务器配置
    @Override
    public void onGetServerType(final Context context, final CSServerTypeCallBack callBack) {
        LogUtil.i("==========onGetServerType==========："+ConfigUtil.getVersionCode(context));

        Map<String, Object> params = new HashMap<String, Object>();
        // Asks for the server-type config using this game id and the app version code.
        params.put("game_id", ConfigUtil.getAppgameAppId(context));
        params.put("postfix", "ServerTypeSwitchConfig");
        params.put("version", ConfigUtil.getVersionCode(context));
        CSHttpRequestAsyTask.newInstance().doPost(CSMasterHttp.URL_GET_SERVER_TYPE, params, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String retobj) {
               Log.e("tag", "服务器返回：" + retobj);

                try {
                    JSONObject json = new JSONObject(retobj);
                    JSONObject data = json.getJSONObject("data");
                    // A server_type of 1 reports true and any other integer reports false. If the
                    // key is absent or parsing fails, callBack is not invoked.
                    if (data!=null && data.has("server_type")) {
                        int serverType = data.getInt("server_type");
                        if (serverType == 1) {
                            callBack.onResponse(true);
                        } else {
                            callBack.onResponse(false);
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

    /**
     * 返回application context
     */
    public static Context getApplicationContext() {
        // Null until initApplication has run.
        return mContext;
    }

    /**
     * @Description: 权限请求回调
     **/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to YdPermissionUtil first, and then only the first permission is checked. If
        // it was denied and the system will not show a rationale, as after "don't ask again", a
        // dialog offers to open settings through OpenSettingsClickListener.
        YdPermissionUtil.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults, getChannelName());
        // 拒绝且不再询问时，引导玩家去设置中开启
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED && !mActivity.shouldShowRequestPermissionRationale(permissions[0])) {
            new AlertDialog.Builder(mActivity).setMessage("权限已被拒绝，请到设置中开启").setPositiveButton("去设置", new OpenSettingsClickListener(this)).setNegativeButton("取消", null).show();
        }
    }


    /**
     * Overwritten with the current time on every timeOut or setTtimeOut call.
     */
    public long startTime = 0;

    /**
     * The elapsed time since nowTime is truncated to whole seconds and must exceed 1. For example,
     * 1999 ms gives 1 and returns false, while 2000 ms gives 2 and returns true.
     */
    public boolean timeOut(long nowTime) {
        long endTime = System.currentTimeMillis();
        startTime = endTime;
        int limitSecond = 1;
        long tenSecond = (endTime - nowTime) / 1000;
        return tenSecond > limitSecond;
    }

    /**
     * Same truncation with a caller-given limit: with limitSecond 3, 3999 ms returns false and
     * 4000 ms returns true.
     */
    public boolean setTtimeOut(long nowTime, int limitSecond) {
        long endTime = System.currentTimeMillis();
        startTime = endTime;
        long tenSecond = (endTime - nowTime) / 1000;
        return tenSecond > limitSecond;
    }

    /**
     * 检测appid激活状态,调用cp的激活接口
     */
    final void activeGameData() {
        // Called from Timer threads by login and initGameActivity. It reads mActivity, so that
        // field must be set before the timer fires.
        YdPermissionUtil.activeGameData(mActivity, getChannelName());
    }


    /**
     * 判断当前屏幕显示方向
     *
     * @param context
     * @return 是否竖屏
     */
    private static boolean isScreenOriatationPortrait(Context context) {
        // True only for ORIENTATION_PORTRAIT; landscape and undefined orientations return false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

    }
}
