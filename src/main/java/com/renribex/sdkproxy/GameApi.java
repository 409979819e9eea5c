/*
 * Bridges the game's SDK calls to YdMasterSDK through one lazily created GameApi shared by the
 * whole process. sdkInit copies channel settings into GameConfig statics and initialises the
 * master SDK. Login goes through loginCallBack, which trades the master SDK's username and token
 * for a game login URL over HTTP and parses it into a User. sdkReport keeps the latest role info
 * builder, which the logout, account-invalid and payment paths reuse. Payments either record an
 * order on the game server first or go straight to the master SDK. masterSDK is assigned only in
 * sdkInit, so sdkInit must run before any lifecycle call, exit or payment.
 */
package com.renribex.sdkproxy;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.renribex.sdkcommunication.entity.PayParam;
import com.renribex.sdkcommunication.entity.User;
import com.renribex.sdkcommunication.listener.SdkInitListener;
import com.renribex.sdkcommunication.listener.SdkLoginListener;
import com.renribex.sdkcommunication.listener.SdkMenuListener;
import com.renribex.sdkcommunication.listener.SdkPayListener;
import com.renribex.sdkcommunication.GameConfig;
import com.renribex.sdkproxy.entity.ChanelConfig;
import com.renribex.sdkproxy.entity.SDKRoleEntity;
import com.renribex.sdkproxy.listener.SdkControllorListener;
import com.renribex.sdkcommunication.listener.SdkExitListener;
import com.renribex.sdkproxy.load.ProperLoad;
import com.renribex.sdkproxy.util.GankAppUtil;
import com.renribex.sdkproxy.util.GsonUtil;
import com.renribex.sdkproxy.util.IpUtil;
import com.yd.lib.csmaster.sdk.YdMasterSDK;
import com.yd.lib.csmaster.utils.FloatView;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterInitCallBack;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.contacts.CSMasterError;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.user.CSMasterCpUserInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GameApi implements SdkControllorListener {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a reference to a partly constructed object.
     */
    private static volatile GameApi mInstance;
    private Context mContext;
    private SdkExitListener mSdkExitListener;
    private SdkInitListener mSdkInitListener;
    private SdkLoginListener mSdkLoginListener;
    private SDKRoleEntity mRoleEntity;
    private SdkPayListener mSdkPayListener;
    /**
     * Set by sdkLogin and onCreate; callbacks use it to submit role events and to post payment
     * work to the UI thread.
     */
    Activity mActivity;
    YdMasterSDK masterSDK;
    /**
     * Set only by sideShow and called without a null check on every logout path, so sideShow must
     * run before a logout or an invalid-user error can arrive.
     */
    SdkMenuListener sdkMenuListener;
    /**
     * Null until a login succeeds; it is copied into every role report and payment built
     * afterwards.
     */
    String userName;

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static GameApi getInstance() {
        if (mInstance == null) {
            synchronized (GameApi.class) {
                if (mInstance == null) {
                    mInstance = new GameApi();
                }
            }
        }
        return mInstance;
    }

    private GameApi() {
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance; a
     * message whose what is 1 reports init success to the stored listener with mContext.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mSdkInitListener.onSucceed(mContext);
            }

            super.handleMessage(msg);
        }
    };

    /**
     * mContext must be set before loadChanelConfig, because that method reads manifest meta-data
     * through it. Auto-login is given the same loginCallBack as a manual login, so both routes end
     * in getGameUrl.
     */
    public void sdkInit(final Activity activity, ChanelConfig config, final SdkInitListener sdkInitListener) {
        this.mContext = activity;
        this.mSdkInitListener = sdkInitListener;
        //加载参数
        loadChanelConfig(config);
        masterSDK = YdMasterSDK.getInstance();
        masterSDK.setAutoLoginCallBack(loginCallBack);
        masterSDK.initCSSDK(activity, new CSMasterInitCallBack() {
            @Override
            public void onInitSuccess() {
                sdkInitListener.onSucceed(activity);
            }

            @Override
            public void onInitFail() {
                sdkInitListener.onError(activity);
            }
        });

        YdMasterSDK.getInstance().initGameActivity(activity);
        masterSDK.onCreate(activity);
        // Only failures matter here: a successful account switch from the float view is ignored.
        masterSDK.setFloatViewSwitchAccountListener(activity, new CSMasterCallBack<CSMasterGotUserInfo>() {
            @Override
            public void onSuccess(CSMasterGotUserInfo userInfo) {

            }

            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {
                int errorCode = errorInfo.getErrorCode();
                // For an invalid user, the last reported role is logged out first, if there is
                // one, and then the game is told to log out.
                if (errorCode == CSMasterError.CODE_USER_INVALID) {
                    if (mRoleInfo != null) GameApi.this.masterSDK.submitUserInfo(mActivity, CSMasterGameAction.ROLE_LOGOUT, mRoleInfo.build());
                    sdkMenuListener.logout();
                }
            }
        });
    }

    /**
     * APPID, CPID and CHANNEL_ID come from the passed config, while APPKEY and GAMEID come from
     * manifest meta-data. Later URLs and form posts read these statics.
     */
    private void loadChanelConfig(ChanelConfig config) {
        GameConfig.APPID = config.getAppid();
        GameConfig.APPKEY = ProperLoad.getMetaDataString(mContext, "gankappkey");
        GameConfig.GAMEID = ProperLoad.getMetaDataString(mContext, "gankappid");
        GameConfig.CPID = config.getCpid();
        GameConfig.CHANNEL_ID = config.getChannelid();
    }

    /**
     * The listener and activity are stored before login starts, because loginCallBack reads both
     * fields when the master SDK answers.
     */
    public void sdkLogin(Activity mActivity, SdkLoginListener sdkLoginListener) {
        this.mSdkLoginListener = sdkLoginListener;
        this.mActivity = mActivity;
        loginReal(true, mActivity);
    }

    private void getGameUrl(String username, String token, String timestamp, final SdkLoginListener sdkLoginListener) {
        // The channel id becomes part of the path and APPID follows the '?' as given. Username and
        // token are URL-encoded, but the timestamp is not.
        final String url = "https://sdk.gamehost.example/c/login/" + GameConfig.CHANNEL_ID + ".php?" + GameConfig.APPID + "&username=" + Uri.encode(username) + "&token="
                + Uri.encode(token) + "&timestamp=" + timestamp + "&source_type=andriod";

        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .get().build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sdkLoginListener.onError(e.getMessage().toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // This runs on an OkHttp worker thread, so onLoginSuccess and onError reach the
                // listener off the main thread.
                String url = response.body().string();

                // The body is a JSON string that holds a URL. Escaped slashes are restored and the
                // quotes are stripped, so "a\/b?uid=7&gameid=3" becomes a/b?uid=7&gameid=3.
                final String unescapedUrl = url.replace("\\/", "/");
                final String loginUrl = unescapedUrl.replace("\"", "");

                String[] urlParts = loginUrl.split("\\?");
                String uid = "";
                String appid = "";
                String sign = "";
                String channel = "";

                try {
                    // If there is no '?', index 1 is out of range and the catch reports a login
                    // error. A pair with no value, such as "uid=", fails in the same way. Unknown
                    // keys are ignored, a repeated key keeps its last value, and a missing key
                    // leaves an empty string.
                    String[] params = urlParts[1].split("&");
                    for (String param : params) {
                        String key = param.split("=")[0];
                        if (key.equals("uid")) {
                            uid = param.split("=")[1];
                            // The uid is also stored globally, because reportServer sends it as
                            // deviceid and recodeOrder sends it as uid.
                            GameConfig.UID = uid;
                        } else if (key.equals("gameid")) {
                            appid = param.split("=")[1];
                        } else if (key.equals("sign")) {
                            sign = param.split("=")[1];
                        } else if (key.equals("channel")) {
                            channel = param.split("=")[1];
                        }
                    }
                    // Taking the example above, the User gets uid 7, apps 3, empty sign and
                    // channel, and the whole cleaned URL as loginurl.
                    User user = new User();
                    user.setUid(uid);
                    user.setSign(sign);
                    user.setApps(appid);
                    user.setLoginurl(loginUrl);
                    user.setChannel(channel);

                    sdkSideShow(mActivity);
                    sdkLoginListener.onLoginSuccess(user);
                } catch (Exception e) {
                    sdkLoginListener.onError("登录失败");
                }
            }
        });
    }

    public void sdkExit(final SdkExitListener sdkExitListener, final Activity activity) {
        mSdkExitListener = sdkExitListener;
        // When the master SDK has its own quit screen it handles the exit. Confirming destroys the
        // SDK before the game is told to exit, and backing out reports cancelExit.
        if (masterSDK.hadPlatformQuitUI()) {// 有平台退出界面，显示平台退出
            masterSDK.quit(activity, new CSMasterQuitCallBack() {
                @Override
                public void quit() {
                    masterSDK.destroySDK(activity);
                    sdkExitListener.onExit(activity);
                }

                @Override
                public void cancel() {
                    sdkExitListener.cancelExit();
                }
            });
        } else {
            // The fallback dialog cannot be cancelled with back. Only the positive button reaches
            // the listener, and the negative button just closes the dialog without calling
            // cancelExit.
            new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert).setTitle(
                    "退出游戏").setMessage("").setCancelable(false).setPositiveButton(
                    "退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {// 只有无平台退出界面，才显示自定义退出框
                            sdkExitListener.onExit(activity);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create().show();
        }

    }

    /**
     * Holds the builder from the latest sdkReport. While it is null no role has been reported yet,
     * and the logout paths skip ROLE_LOGOUT.
     */
    CSMasterPlatformSubUserInfo.Builder mRoleInfo;

    /**
     * mRoleEntity must be set here before any payment, because gamePay reads role, level and
     * server from it.
     */
    public void sdkReport(Context context, SDKRoleEntity roleEntity, final int stateType) {
        mRoleEntity = roleEntity;
        final CSMasterPlatformSubUserInfo.Builder info = new CSMasterPlatformSubUserInfo.Builder();
        // Power, profession, guild, gender, money and VIP are fixed placeholder values. Only name,
        // id, level, zone and server time come from roleEntity, and userName stays null if no
        // login has succeeded yet.
        info.setPower(0)//设置用户战力值
                .setProfessionId(0)//设置角色职业id
                .setProfession("无")//设置用户职业
                .setGuildName("无")//设置用户公会名称
                .setGuildId(0)//设置用户工会ID
                .setGuildTitleId(0)//设置用户公会职位ID
                .setGuildTitleName("无")//设置用户公会自称
                .setGender("无")//设置用户性别
                .setUserName(userName)//设备用户的用户名
                .setRoleName(roleEntity.getRolename())//设置角色名称
                .setRoleId(roleEntity.getRoleid())//设置角色ID
                .setGameLevel(roleEntity.getLevel()) //设置用户等级
                .setZoneId(roleEntity.getServerid())//设备zoneid
                .setZoneName(roleEntity.getServername())//设备zone名
                .setRoleFirstMoney("0")//设置玩家第一次充值的钱数
                .setRoleTotalMoney("0")//设置玩家累计消费的钱数
                .setCpSign("")//设置CP签名串
                .setCpSignMode("2")//设置CP签名方式
                .setCpTimestamp(roleEntity.getServerTime())//设置cp服务器时间
                .setRoleCTime(1000000000L)//设置角色创建时间,10位时间戳
                .setVipLevel("0");//设置用户VIP等级


        // The builder is stored before the worker thread starts, so a logout can build from it
        // even while this report is still being submitted.
        info.setFriendsList(null);
        mRoleInfo = info;

        // Each branch calls build() on the same builder. The IP lookup and all submits run on a
        // new thread, away from the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String netIp = IpUtil.getNetIp();
                // stateType 2 submits CREATE_ROLE and sends a "register" report to the server.
                if (stateType == 2) {//创建角色
                    GameApi.this.masterSDK.submitUserInfo(mActivity, CSMasterGameAction.CREATE_ROLE, info.build());
                    reportServer(roleEntity, "register", netIp);
                    Log.e("masterSDK", "submitUserInfo:register");
                    return;
                }

                // stateType 1 submits LEVEL_UP only, with no server report.
                if (stateType == 1) {//升级
                    GameApi.this.masterSDK.submitUserInfo(mActivity, CSMasterGameAction.LEVEL_UP, info.build());
                    return;
                }

                // Any other stateType counts as entering the game: LOGIN and then ENTER_SERVER are
                // submitted, followed by a "login" server report.
                Log.e("masterSDK", "submitUserInfo:login");

                GameApi.this.masterSDK.submitUserInfo(mActivity, CSMasterGameAction.LOGIN, info.build());
                GameApi.this.masterSDK.submitUserInfo(mActivity, CSMasterGameAction.ENTER_SERVER, info.build());
                reportServer(roleEntity, "login", netIp);
            }
        }).start();

    }

    /**
     * The key picks the endpoint suffix; callers pass "register" or "login".
     */
    private void reportServer(SDKRoleEntity roleEntity, final String key, final String ip) {

        OkHttpClient client = new OkHttpClient();
        // A null power is sent as "0", a null server name as "", and a null VIP as "0". The other
        // role fields are added as they are.
        FormBody body = new FormBody.Builder()
                .add("who", roleEntity.getRoleid())
                .add("deviceid", GameConfig.UID)
                .add("appid", GameConfig.APPID)
                .add("serverid", roleEntity.getServerid())
                .add("level", roleEntity.getLevel())
                .add("channelid", GameConfig.CHANNEL_ID)
                .add("subchid", "")
                .add("system", "android")
                .add("ip", ip)
                .add("rolename", roleEntity.getRolename())
                .add("power", roleEntity.getPower() == null ? "0" : roleEntity.getPower())
                .add("server_name", roleEntity.getServername() == null ? "" : roleEntity.getServername())
                .add("vip", roleEntity.getVip() != null ? roleEntity.getVip() : "0")
                .add("extInfo", "")
                .build();
        final String url = "https://log.reporthost.example/receive/" + key;
        final Request request = new Request.Builder()
                .url(url)
                .post(body).build();

        Call call = client.newCall(request);
        // Network failures are dropped, and the response is only parsed to log bad JSON, so
        // reporting never reaches a listener.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String result = response.body().string();
                try {
                    new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void sdkPayPrice(final Activity activity, final CommonPay pay, SdkPayListener sdkPayListener) {
        this.mSdkPayListener = sdkPayListener;
        // A non-zero payType goes straight to the master SDK. Type 0 first records the order with
        // the game server.
        if (pay.getPayType() != 0) {// 是否是广告支付
            gamePay(pay, activity);
            return;
        }
        recodeOrder(pay, activity);
    }

    private void recodeOrder(final CommonPay commonPay, final Activity activity) {
        final String url = "http://sdk.gamehost.example/c/sign/payAdd.php";
        OkHttpClient client = new OkHttpClient();
        // The amount is parsed as a double and multiplied by 10, so "6" is sent as "60.0". A
        // non-numeric amount throws NumberFormatException here, before any request is sent.
        FormBody body = new FormBody.Builder().add("appid", GameConfig.APPID).add("channelid", GameConfig.CHANNEL_ID).add("txid", commonPay.getOrderid())
                .add("uid", GameConfig.UID).add("amount", "" + Double.parseDouble(commonPay.getAmount()) * 10).add("wareid", "" + commonPay.getWareid())
                .add("userdata", commonPay.getUserdata()).build();
        final Request request = new Request.Builder()
                .url(url)// 要请求的地址
                .post(body).build();

        Call call = client.newCall(request); // 创建请求session call
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are reported on the OkHttp worker thread with the generic
                // get-order-failed code and message.
                mSdkPayListener.payError(CSMasterError.CODE_GET_ORDER_FAILED, CSMasterError.MSG_GET_ORDER_FAILED);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String result = response.body().string();
                try {
                    // Both "code" and "msg" are required; if either is missing, or the body is not
                    // JSON, the catch reports the generic order failure.
                    JSONObject js = new JSONObject(result);// 订单返回
                    String code = js.getString("code");
                    String msg = js.getString("msg");
                    // Only code "0" goes on to payment, posted to the UI thread of mActivity
                    // because this callback runs on a worker thread.
                    if (code.equals("0")) {
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                gamePay(commonPay, activity);
                            }
                        });
                    } else {
                        // Any other code passes the server's own message to the listener.
                        mSdkPayListener.payError(CSMasterError.CODE_GET_ORDER_FAILED, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mSdkPayListener.payError(CSMasterError.CODE_GET_ORDER_FAILED, CSMasterError.MSG_GET_ORDER_FAILED);
                }

            }
        });
    }

    private void gamePay(final CommonPay commonPay, final Activity activity) {
        Log.d("sdkReport", "gamePay： " + GsonUtil.getInstance().toJson(commonPay));

        final CSMasterCpPayInfo payInfo = new CSMasterCpPayInfo();
        String toGotAmount = commonPay.getAmount();//金额（单位：元）
        // A null, empty or "0" amount is replaced with "1" before it reaches the master SDK.
        if (toGotAmount == null || toGotAmount.equals("") || toGotAmount.equals("0")) {
            toGotAmount = "1";
        }

        CSMasterCpUserInfo.Builder cpUserInfo = new CSMasterCpUserInfo.Builder();
        cpUserInfo.setRoleName(mRoleEntity.getRolename())//设置角色名称
                .setRoleId(mRoleEntity.getRoleid())//设置角色ID
                .setUserName(userName)//设备用户的用户名
                .setGameLevel(mRoleEntity.getLevel())//设置用户等级
                .setVipLevel(mRoleEntity.getVip() == null ? "0" : mRoleEntity.getVip()) //vip等级
                .setBalance("0");  //设置用户游戏币余额  ，选填
        payInfo.setCpUserInfo(cpUserInfo.build());   //角色信息
        payInfo.setDeveloperUrl("");       //支付成功回调地址     ，选填
        payInfo.setAmount(toGotAmount);    //订单金额 单位元 （如:0.01元）
        payInfo.setRatio(10);              //游戏币兑换比例 (10个游戏币=1元)         ，选填
        // An empty product name gets a default name, and an empty ware id becomes product id "1".
        payInfo.setProductName(commonPay.getPname().equals("") ? "广告" : commonPay.getPname());      //商品名称
        payInfo.setProductId("" + (commonPay.getWareid().equals("") ? "1" : commonPay.getWareid()));        //商品代码
        payInfo.setAppName(GankAppUtil.getAppName(activity));      //要展示的应用名称，一般是游戏名称 ，选填
        payInfo.setZoneId(mRoleEntity.getServerid());      //服务器id
        payInfo.setZoneName(mRoleEntity.getServername());  //服务器名称
        // For payType 1 the terminal is marked "ad", and the order id replaces both product name
        // and product id.
        if (commonPay.getPayType() == 1) {
            payInfo.setTerminalId("ad");
            payInfo.setProductName(commonPay.getOrderid());   //订单号
            payInfo.setProductId(commonPay.getOrderid());
        }
        // The order id always travels as extra data, and the success callback also reports it back
        // as the CP order id.
        payInfo.setExtraData(commonPay.getOrderid());//回调参数，透传订单号
        payInfo.setProductNameNoCount("钻石");//游戏显示的商品名字，不带数量的名字
        payInfo.setCount(1);//购买数量，默认为1     	，选填
        // doPayBySDK is posted to the activity's UI thread, because gamePay can be reached from
        // the caller's thread or from the order-recording callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                masterSDK.doPayBySDK(activity, payInfo, new CSMasterCallBack<Bundle>() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        PayParam payParam = new PayParam();
                        payParam.setCporderid(commonPay.getOrderid());
                        // Success uses code 1001 for payType 1 and 0 otherwise. The toast shows
                        // the key_order_id value from the returned bundle.
                        if (commonPay.getPayType() == 1) {
                            mSdkPayListener.paySucess(1001, payParam);
                        } else {
                            mSdkPayListener.paySucess(0, payParam);
                        }

                        Toast.makeText(activity, "支付成功:" + bundle.get("key_order_id"), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailed(CSMasterErrorInfo errorInfo) {
                        Toast.makeText(activity, "支付失败:" + errorInfo.getErrorMsg(), Toast.LENGTH_LONG).show();
                        mSdkPayListener.payError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
                    }
                });
            }
        });

    }

    public void killAppProcess() {
        //注意：不能先杀掉主进程，否则逻辑代码无法继续执行，需先杀掉相关进程最后杀掉主进程
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // mContext comes from sdkInit, so this needs init to have run. Every listed process except
        // this one is killed inside the loop.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processes) {
            if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        // The process ends here; System.exit only runs if the kill has not yet taken effect.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void loginReal(boolean isManual, Activity activity) {
        // Manual login uses the same callback that sdkInit registered for auto-login.
        YdMasterSDK.getInstance().login(activity, loginCallBack);
    }

    /**
     * Success shows the float view, stores the username, and then exchanges username, token and
     * timestamp for the game login URL.
     */
    private CSMasterCallBack<CSMasterGotUserInfo> loginCallBack = new CSMasterCallBack<CSMasterGotUserInfo>() {
        @Override
        public void onSuccess(CSMasterGotUserInfo userInfo) {
            FloatView.getInstance(mActivity).showFloat();
            userName = userInfo.getUserName();
            getGameUrl(userInfo.getUserName(), userInfo.getToken(), userInfo.getTimestamp(), mSdkLoginListener);
        }

        @Override
        public void onFailed(CSMasterErrorInfo errorInfo) {
            int errorCode = errorInfo.getErrorCode();
            // An invalid user first logs out the last reported role and the game session; every
            // failure, this one included, then reaches onError.
            if (errorCode == CSMasterError.CODE_USER_INVALID) {
                if (mRoleInfo != null) GameApi.this.masterSDK.submitUserInfo(mActivity, CSMasterGameAction.ROLE_LOGOUT, mRoleInfo.build());
                sdkMenuListener.logout();
            }
            mSdkLoginListener.onError(errorInfo.getErrorMsg());
        }
    };

    private void sdkSideShow(Activity activity) {
    }

    /**
     * Forwarded so the master SDK receives results for activities it started.
     */
    @Override
    public void onActivityResult(Activity mainActivity, int requestCode, int resultCode, Intent data) {
        masterSDK.onActivityResult(mainActivity, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged() {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    /**
     * Only records the activity; the master SDK's own onCreate is called once, from sdkInit.
     */
    @Override
    public void onCreate(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onDestroy(Activity mainActivity) {
        masterSDK.onDestroy(mainActivity);
    }

    @Override
    public void onNewItent(Activity mainActivity, Intent intent) {
        masterSDK.onNewIntent(mainActivity, intent);
    }

    @Override
    public void onPause(Activity mainActivity) {
        masterSDK.onPause(mainActivity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity mainActivity) {
        // The activity is not passed on, only the request code and the permission results.
        masterSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity mainActivity) {
        masterSDK.onRestart(mainActivity);
    }

    @Override
    public void onResume(Activity mainActivity) {
        masterSDK.onResume(mainActivity);
    }

    @Override
    public void onStart(Activity mainActivity) {
        masterSDK.onStart(mainActivity);
    }

    @Override
    public void onStop(Activity mainActivity) {
        masterSDK.onStop(mainActivity);
    }

    /**
     * On success the last reported role, if any, is logged out and the game is told to log out. A
     * failed logout reports nothing.
     */
    public void sdkLogout(final Activity activity) {
        YdMasterSDK.getInstance().logout(activity, new CSMasterCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (mRoleInfo != null) GameApi.this.masterSDK.submitUserInfo(mActivity, CSMasterGameAction.ROLE_LOGOUT, mRoleInfo.build());
                sdkMenuListener.logout();
            }

            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {

            }
        });
    }

    /**
     * Only stores the menu listener, which every logout path needs to have been set.
     */
    public void sideShow(Activity mActivity, SdkMenuListener sdkMenuListener) {
        this.sdkMenuListener = sdkMenuListener;
    }
}
