/*
 * Connects a Cocos2d-x game activity to GankSdk for init, login, payment, ads, role reporting and
 * lifecycle events, and to Portal for checking logins, all through one shared instance. initSDK
 * must run first: it stores the activity in context, which nearly every other method casts to
 * AppActivity. Login runs from the GankSdk dialog through portalVerifyLogin and
 * parsePortalVerifyRet, then to the game's SDKLoginListener. report caches role and server fields
 * that showAd later copies into an ad request. Callbacks raise toasts through makeToast and
 * mHandler, and lifecycle calls are passed straight on to GankSdk with the stored activity.
 */
package com.sdk.ganke;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.renribex.sdkcommunication.GameConfig;
import com.renribex.sdkcommunication.entity.PayParam;
import com.renribex.sdkcommunication.entity.SdkConfig;
import com.renribex.sdkcommunication.entity.User;
import com.renribex.sdkcommunication.listener.SdkExitListener;
import com.renribex.sdkcommunication.listener.SdkInitListener;
import com.renribex.sdkcommunication.listener.SdkLoginListener;
import com.renribex.sdkcommunication.listener.SdkMenuListener;
import com.renribex.sdkcommunication.listener.SdkPayListener;
import com.sdk.portal.Portal;

import gank.com.andriodgamesdk.GankSdk;
import gank.com.andriodgamesdk.entity.RoleEntity;
import gank.com.andriodgamesdk.pay.NativePay;

import java.util.Iterator;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

/**
 * Single bridge object; its cached role, user and listener fields live as long as the process
 * because the instance is held in a static field.
 */
public class SDKGanke {
    private static SDKGanke mInstace=null;
    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * state set by one caller is seen by all.
     */
    public static SDKGanke getInstance(){
        if(mInstace==null){
            mInstace=new SDKGanke();
        }
        return mInstace;
    }

    /**
     * Stays null until initSDK; methods that cast it to AppActivity need an AppActivity here, and
     * a null context passes through the cast as null.
     */
    private Context context = null;
    private String TAG = "SDKGanke";
    private SdkConfig sdkConfig;

    /**
     * Set from the GankSdk user on login success and passed as the third argument of
     * SDKLoginListener.onSuccess.
     */
    private String _uid = "";
    /**
     * These role and server fields stay empty strings until report parses a payload; showAd copies
     * them into its ad request.
     */
    private String _roleId = "";
    private String _roleName = "";
    private String _roleLevel = "";
    private String _serverId = "";
    private String _serverName = "";

    private static final int MSG_TOAST = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the singleton, so
     * toasts posted here run on that thread whichever thread calls makeToast.
     */
    private Handler mHandler=new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==MSG_TOAST){
                Toast.makeText(context,(String)msg.obj,Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Wraps the text in a MSG_TOAST message so SDK callbacks on any thread can show a toast
     * through mHandler.
     */
    private void makeToast(String msg){
        Message toast = new Message();
        toast.what=MSG_TOAST;
        toast.obj=msg;
        mHandler.sendMessage(toast);
    }

    public interface SDKInitListener{
        public void onSuccess();
        public void onFailure();
    }
    public interface SDKLoginListener{
        public void onSuccess(String username,String token,String uid);
        public void onFailure();
    }
    public interface SDKLogoutListener{
        public void onSuccess();
        public void onFailure();
    }
    public interface SDKRechargeListener{
        public void onSuccess();
        public void onFailure();
    }
    public interface SDKAdListener{
        public void onSuccess();
        public void onFailure();
    }

    /**
     * Set by startLogin and read later by asynchronous login and Portal callbacks; a new
     * startLogin replaces it, so only the latest caller hears the result.
     */
    private SDKLoginListener _loginListener=null;
    private SDKLogoutListener _logoutListener=null;
    private SDKAdListener _adListener=null;

    /**
     * Internal callback used by parsePortalVerifyRet to report whether the Portal reply held a
     * username and token.
     */
    private interface ParsePortalVerifyRetHandler{
        void onSuccess(String username,String token);
        void onFailure();
    }

    /**
     * Forwards permission results to GankSdk with the stored activity, so initSDK must have run.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        GankSdk.getInstance().onRequestPermissionsResult((AppActivity) context,requestCode, permissions, grantResults);
    }

    /**
     * Returns false and shows a toast when portalUrl is null or empty; authSign and gameId are
     * handed to Portal unchecked.
     */
    public boolean intPortal(String portalUrl,String authSign,int gameId){
        if (portalUrl == null || portalUrl.isEmpty()) {
            log("intPortal - portalUrl is empty");
            makeToast("portalUrl is empty");
            return false;
        }
        Portal.getInstance().init(portalUrl,authSign,gameId);
        return true;
    }

    /**
     * Shows the GankSdk exit dialog; confirming finishes the activity and ends the process with
     * System.exit(0), while cancelling does nothing.
     */
    public void onKeyBack(){
        AppActivity act = (AppActivity)context;
        GankSdk.getInstance().sdkGameExitDialog(act, new SdkExitListener() {
            @Override
            public void onExit(Context context) {
                act.finish();
                System.exit(0);
            }
            @Override
            public void cancelExit() {
            }
        },act);
    }

    /**
     * Saves the activity before calling sdkInit, so context is already set when the init callbacks
     * arrive; the SDK is set up for portrait and given the current time in milliseconds.
     */
    public void initSDK(final Context appActivity,final SDKInitListener listener){
        context = appActivity;
        sdkConfig = new SdkConfig();
        sdkConfig.setScreenOrentation(GameConfig.SCRREN_PORTRAIT);
        GankSdk.getInstance().sdkInit((AppActivity) context, new SdkInitListener() {
            @Override
            public void onError(Context context) {
                // The game listener is told of the failure before the toast is queued.
                listener.onFailure();
                makeToast("SDK init Error");
            }

            @Override
            public void onSucceed(Context context) {
                listener.onSuccess();
            }
        }, System.currentTimeMillis(),sdkConfig);
    }

    /**
     * Builds the floating side menu on the UI thread; its logout callback is the only place in
     * this class that calls _logoutListener, and it does nothing when no listener is set.
     */
    public void sideShow(){
        final AppActivity activity  = (AppActivity)context;
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                //initAndShowMenu
                GankSdk.getInstance().sideShow(activity, new SdkMenuListener() {
                    @Override
                    public void logout() {
                        log("sdk logout callback ... ");
                        log("_logoutListener: "+_logoutListener);
                        if(_logoutListener != null){
                            _logoutListener.onSuccess();
                        }
                    }
                });
            }
        });
    }


    /**
     * Hides the side menu on the UI thread to match sideShow.
     */
    public void sideHide(){
        AppActivity activity  = (AppActivity)context;
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                GankSdk.getInstance().hideSideShow();
            }
        });
    }

    /**
     * Stores the listener, then opens the GankSdk login dialog on the UI thread with mode 0;
     * success goes on to Portal verification, not straight to the game.
     */
    public void startLogin(final SDKLoginListener listener){
        _loginListener=listener;
        AppActivity activity  = (AppActivity)context;
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                GankSdk.getInstance().sdkGameLoginDialog(context, new SdkLoginListener() {
                    @Override
                    public void onLoginSuccess(User user) {
                        log("login onLoginSuccess: " );
                        String uid = user.getUid();
                        String gameid = user.getApps();
                        String channelId = user.getChannel();
                        String sign = user.getSign();
                        _uid = uid;
                        log("uid: "+uid);
                        log("gameid: "+gameid);
                        log("channelId: "+channelId);
                        log("sign: ***");
                        // Packs the GankSdk user fields into the JSON body that portalVerifyLogin
                        // sends on; if put throws, the error is only printed and verification
                        // still runs with the fields added so far.
                        JSONObject loginParams = new JSONObject();
                        try {
                            loginParams.put("uid",uid);
                            loginParams.put("gameid",gameid);
                            loginParams.put("channelId",channelId);
                            loginParams.put("sign",sign);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        portalVerifyLogin(loginParams);
                    }

                    @Override
                    public void onError(String msg) {
                        log("login onError: " + msg);
                        makeToast("login onError: " + msg);
                        // A dialog error reaches the game as onFailure only if a listener was
                        // stored.
                        if(_loginListener != null) _loginListener.onFailure();
                    }

                    @Override
                    public void regSuccess(User user) {
                        log("login regSuccess: " );
                    }
                }, (AppActivity)context, 0);
            }
        });
    }

    /**
     * The stored listener is the one called when the side menu reports a logout.
     */
    public void setLogoutListener(final SDKLogoutListener listener){
        _logoutListener = listener;
        log("setLogoutListener: "+_logoutListener);
    }

    /**
     * Reuses the login dialog in GankSdk.TYPE_LOGOUT mode; its callbacks are empty, so this method
     * reports nothing back to the game itself.
     */
    public void startLogout(){
        final AppActivity activity  = (AppActivity)context;
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                GankSdk.getInstance().sdkGameLoginDialog(activity, new SdkLoginListener() {
                    @Override
                    public void onLoginSuccess(User user) {
                    }
                    @Override
                    public void onError(String msg) {
                    }
                    @Override
                    public void regSuccess(User user) {
                    }
                }, activity, GankSdk.TYPE_LOGOUT);
            }
        });
    }

    /**
     * other must be a JSON object string holding orderID, zoneID, userID, productID, serverName,
     * userName, roleName and roleLevel; a parse error or a missing key jumps to the catch, so no
     * pay alert opens and the listener is never called.
     */
    public void recharge(String productID,String purchaseID,String amount,String other,final SDKRechargeListener listener){
        log("recharge - productID: "+productID+" purchaseID: "+purchaseID+" amount: "+amount+" other: "+other);
        try{
            //处理 other 解析为 ext
            JSONObject _otherJson = new JSONObject(other);
            String ext = "";
            // Flattens every key of other into key:value| pairs; for example
            // {"orderID":"A1","zoneID":"3"} gives "orderID:A1|zoneID:3|", with pair order
            // following the JSONObject key iterator.
            Iterator<String> iterator = _otherJson.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                String value = _otherJson.getString(key);
                ext += key+":"+value+"|";
            }
            log("ext: "+ext);
            // userID from other becomes the role id, and zoneID becomes the server id in the
            // NativePay request.
            String orderid = _otherJson.getString("orderID");
            String zoneID = _otherJson.getString("zoneID");
            String roleID = _otherJson.getString("userID");
            String productID_ = _otherJson.getString("productID");
            String serverName = _otherJson.getString("serverName");
            String userName = _otherJson.getString("userName");
            String roleName = _otherJson.getString("roleName");
            String roleLevel = _otherJson.getString("roleLevel");
            log("productID " + productID);
            log("purchaseID " + purchaseID);
            log("amount " + amount);
            log("zoneID " + zoneID);
            log("roleID " + roleID);
            log("productID_ " + productID_);
            log("serverName " + serverName);
            log("userName " + userName);
            log("roleName " + roleName);
            log("roleLevel " + roleLevel);

            NativePay pay=new NativePay();
            pay.setAmount(amount);
            pay.setRoleid(roleID); // 游戏内角色id或者用户id
            pay.setRolename(roleName); // 游戏内角色名称
            pay.setRoleLevel(roleLevel);
            pay.setServerId(zoneID);
            pay.setServerName(serverName);
            pay.setOrderid(orderid); // 游戏订单号
            // The ware id comes from the productID argument, not from productID_ in other;
            // purchaseID is only logged.
            pay.setWareid(productID); // 商品ID
            pay.setPname(""); // 商品名
            pay.setPayname("");//商品名
            pay.setUserdata(ext); // 用户自定义数据
            pay.setPayType(0); //0是 native支付 1是 广告支付
            // These pay callbacks only log and toast; the game's listener gets onSuccess as soon
            // as the alert has been requested, whatever the payment outcome.
            GankSdk.getInstance().sdkGamePayAlert((AppActivity)context, pay , new SdkPayListener() {
                @Override
                public void paySucess(int payType, PayParam payParam) {
                    log("recharge paySucess ... ");
                    makeToast("支付成功");
                }

                @Override
                public void payError(int payType, String errorMessage) {
                    log("recharge payError: "+errorMessage);
                    makeToast("支付失败: " + errorMessage);
                }

                @Override
                public void payCancel(int payType) {
                    log("recharge payCancel");
                    makeToast("支付取消");
                }

                @Override
                public void payDissmiss() {
                    log("recharge payDissmiss");
                    makeToast("支付拒绝 Dissmiss");
                }
            });
            //通知充值请求结束
            listener.onSuccess();
        }catch (Exception e){
            // On any exception the error is only printed and neither listener method runs.
            e.printStackTrace();
        }
    }

    /**
     * Sends an ad request as a type-1 NativePay with amount "1", the key as both order id and user
     * data, and the role fields cached by report.
     */
    public void showAd(String key,final SDKAdListener listener){
        log("showAd - ad: "+key);
        _adListener=listener;
        NativePay pay = new NativePay();
        pay.setAmount("1");
        pay.setRoleid(_roleId);
        pay.setRolename(_roleName);
        pay.setRoleLevel(_roleLevel);
        pay.setServerId(_serverId);
        pay.setServerName(_serverName);
        pay.setOrderid(key);
        pay.setWareid("无");
        pay.setPname("无");
        pay.setPayname("无");
        pay.setUserdata(key);
        pay.setPayType(1);
        log("_roleId " + _roleId);
        log("_roleName " + _roleName);
        log("_roleLevel " + _roleLevel);
        log("_serverId " + _serverId);
        log("_serverName " + _serverName);
        // Each outcome calls the stored listener at most once and then clears it, so one showAd
        // yields one result; a second showAd before the first finishes replaces the listener, and
        // the earlier caller gets nothing.
        GankSdk.getInstance().sdkGamePayAlert((AppActivity)context, pay, new SdkPayListener() {
            @Override
            public void paySucess(int payType, PayParam payParam) {
                log("showAd paySucess ... ");
                if(_adListener != null){
                    _adListener.onSuccess();
                    _adListener = null;
                }
            }

            @Override
            public void payError(int payType, String errorMessage) {
                log("showAd payError: "+errorMessage);
                makeToast("showAd Error: " + errorMessage);
                if(_adListener != null){
                    _adListener.onFailure();
                    _adListener = null;
                }
            }

            @Override
            public void payCancel(int payType) {
                log("showAd payCancel");
                // A cancelled ad counts as failure, with no toast, unlike error and dismiss.
                if(_adListener != null){
                    _adListener.onFailure();
                    _adListener = null;
                }
            }

            @Override
            public void payDissmiss() {
                log("payDissmiss");
                makeToast("showAd Dissmiss");
                if(_adListener != null){
                    _adListener.onFailure();
                    _adListener = null;
                }
            }
        });
    }
    /**
     * reportData must be a JSON object holding serverId, serverName, roleId, roleName and
     * roleLevel; a missing key throws before anything is cached.
     */
    public void report(String reportType,String reportData){
        log("report - reportType: "+reportType+" reportData: "+reportData);
        try{
            JSONObject reportData_ = new JSONObject(reportData);
            String serverId = reportData_.getString("serverId");
            String serverName = reportData_.getString("serverName");
            String roleId = reportData_.getString("roleId");
            String roleName = reportData_.getString("roleName");
            String roleLevel = reportData_.getString("roleLevel");
            RoleEntity rolemsg = new RoleEntity();
            rolemsg.setServerid(serverId);//   服务器id
            rolemsg.setServername(serverName);//服务器名称
            rolemsg.setRoleid(roleId);//   角色ID
            rolemsg.setRolename(roleName);//角色名称
            rolemsg.setLevel(roleLevel);//角色等级
            // VIP level and power are always sent as "0", and both server times as empty strings.
            rolemsg.setVip("0"); //    vip等级
            rolemsg.setPower("0");    //战力
            rolemsg.setServerTime("");//  服务器时间
            rolemsg.setServerCreatedTime(""); // 服务器创建时间
            // The cache is updated before dispatch and for any reportType, so an unknown type such
            // as "logout" still refreshes the fields showAd uses but sends nothing to GankSdk.
            _roleId = roleId;
            _roleName = roleName;
            _roleLevel = roleLevel;
            _serverId = serverId;
            _serverName = serverName;
            // report status: 0 enter game, 1 level up, 2 create role
            if(reportType.equals("createRole")){
                log("===>reportType == createRole");
                GankSdk.getInstance().sdkReport(rolemsg, 2);
            }else if(reportType.equals("enterGame")){
                log("===>reportType == enterGame");
                GankSdk.getInstance().sdkReport(rolemsg, 0);
            }else if(reportType.equals("levelUp")){
                log("===>reportType == levelUp");
                GankSdk.getInstance().sdkReport(rolemsg, 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Requires message, username and token in the Portal reply; if any is missing, onFailure runs,
     * and because handler.onSuccess runs inside the try, an exception it throws also leads to
     * onFailure.
     */
    private void parsePortalVerifyRet(JSONObject retObj,ParsePortalVerifyRetHandler handler){
        String username = "";
        String token = "";
        try{
            String message = retObj.getString("message");
            username = retObj.getString("username");
            token = retObj.getString("token");
            log("message: " + message);
            log("username: " + username);
            log("token: ***");
            handler.onSuccess(username,token);
        }catch (Exception e){
            e.printStackTrace();
            handler.onFailure();
        }
    }
    /**
     * Sends the login JSON to Portal; a Portal failure and an unreadable reply both reach the game
     * as onFailure when a listener is stored.
     */
    private void portalVerifyLogin(JSONObject loginParams){
        Portal.getInstance().portalVerifyLogin(loginParams,new Portal.PortalVerifyLoginListener(){
            @Override
            public void onSuccess(JSONObject retObj){
                // login success
                log("PortalVerifyLoginListener onSuccess ... ");
                parsePortalVerifyRet(retObj, new ParsePortalVerifyRetHandler() {
                    @Override
                    public void onSuccess(String username, String token) {
                        log("ParsePortalVerifyRetHandler onSuccess ... ");
                        if(_loginListener != null){
                            //显示悬浮框
                            sideShow();
                            // The game's success callback runs on a new background thread, not the
                            // UI thread; any exception it throws is only printed.
                            new Thread(() -> {
                                try{
                                    _loginListener.onSuccess(username,token,_uid);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }).start();
                        }else{
                            log("_loginListener is null");
                            makeToast("ParsePortalVerifyRet onSuccess. But _loginListener is null");
                        }
                    }
                    @Override
                    public void onFailure() {
                        log("ParsePortalVerifyRetHandler onFailure ... ");
                        makeToast("Portal返回数据解析失败");
                        if(_loginListener != null) _loginListener.onFailure();
                    }
                });
            }
            @Override
            public void onFailure(String code){
                log("PortalVerifyLoginListener onFailure ... " + code);
                makeToast("Portal验证失败 code:" + code);
                if(_loginListener != null) _loginListener.onFailure();
            }
        });
    }

    /**
     * All diagnostics go to logcat at info level under the SDKGanke tag.
     */
    private void log(String msg){
        Log.i(TAG,msg);
    }






    /**
     * Passes touch events on to GankSdk, which does not need context.
     */
    public void dispatchTouchEvent(MotionEvent event){
        GankSdk.getInstance().dispatchTouchEvent(event);
    }
    public Context getContext(){
        return context;
    }

    /**
     * This method and the lifecycle forwarders below pass the activity stored by initSDK, so they
     * depend on it having run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GankSdk.getInstance().onActivityResult((AppActivity) context,requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        GankSdk.getInstance().onConfigurationChanged((AppActivity) context,newConfig);
    }

    /**
     * If the activity calls this before initSDK, GankSdk receives a null activity.
     */
    public void onCreate(Bundle savedInstanceState) {
        GankSdk.getInstance().onCreate((AppActivity) context,savedInstanceState);
    }

    public void onDestroy() {
        GankSdk.getInstance().onDestroy((AppActivity) context);
    }

    public void onNewIntent(Intent intent) {
        GankSdk.getInstance().onNewIntent((AppActivity) context,intent);
    }

    /**
     * Unlike the other lifecycle methods, onPause passes nothing on to GankSdk.
     */
    public void onPause() {

    }

    public void onRestart() {
        GankSdk.getInstance().onRestart((AppActivity) context);
    }

    public void onResume() {
        GankSdk.getInstance().onResume((AppActivity) context);
    }

    public void onSaveInstanceState(Bundle outState) {
        GankSdk.getInstance().onSaveInstanceState((AppActivity) context,outState);
    }

    public void onStart() {
        GankSdk.getInstance().onStart((AppActivity) context);
    }

    public void onStop() {
        GankSdk.getInstance().onStop((AppActivity) context);
    }
}
