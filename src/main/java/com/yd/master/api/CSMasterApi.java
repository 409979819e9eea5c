/*
 * Declares the two contracts of the fusion SDK. CSMasterPlatformAPI is what a game calls and each
 * channel implements: setup, login, logout, payment, role reporting, quit, age and server queries,
 * and Activity lifecycle forwarding. Results come back through callbacks typed by their payloads,
 * and onGetMemberInfo is the only method there that returns a value directly. MasterCSAPI covers
 * server verification of users and orders, keyed by a platform id.
 */
package com.yd.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.yd.master.callback.CSGetAgeCallBack;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterInitCallBack;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.callback.CSMasterUpdateCallback;
import com.yd.master.callback.CSServerTypeCallBack;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterAdOrderInfo;
import com.yd.master.entity.CSMasterConfig;
import com.yd.master.entity.member.CSMasterMemberInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.pay.CSMasterGotAdPayInfo;
import com.yd.master.entity.pay.CSMasterGotPayInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;

import java.util.Map;

/**
 * 融合SDK接口
 */
public interface CSMasterApi {

    /**
     * 游戏调用的平台接口，由各渠道实现
     */
    interface CSMasterPlatformAPI {
        void initApplication(Context context, CSMasterConfig config);

        void initGameActivity(Activity activity);

        void initCSSDK(Context context, CSMasterInitCallBack initCallback);

        void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> loginCallback);

        /**
         * Registers the callback ahead of time instead of passing it to a call, so it must be set
         * before any automatic login can report a result.
         */
        void setAutoLoginCallBack(CSMasterCallBack<CSMasterGotUserInfo> callBack);

        void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> switchAccountCallBack);

        void logout(Context context, CSMasterCallBack<String> logoutCallBack);

        /**
         * The pay result arrives as a Bundle, not a typed entity, so its keys are defined by each
         * implementation.
         */
        void doPayBySDK(Context context, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> payCallBack);

        void onGamePaySuccessCallBack(Context context, String money, String hasPay);

        void submitUserInfo(Context context, CSMasterGameAction action, CSMasterPlatformSubUserInfo userInfo);

        void submitGiftCode(Context context, String giftCode);

        void quit(Context context, CSMasterQuitCallBack quitCallback);

        void destroySDK(Context context);

        void onCheckUpdate(Activity activity, CSMasterUpdateCallback callback);

        CSMasterMemberInfo onGetMemberInfo(Context context);

        void onGetQQMemberUI(String quid);

        /**
         * onLineTimes is a boxed Long, so callers may pass null, and implementations have to
         * handle that case.
         */
        void setAntiAddictTimeLimited(Context context, Long onLineTimes, int timeLine);

        void getUserAge(Context context, CSGetAgeCallBack callBack);

        void onGetServerType(Context context, CSServerTypeCallBack callBack);

        /**
         * The only lifecycle hook that receives no Context.
         */
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onCreate(Context context);

        void onStart(Context context);

        void onResume(Context context);

        void onPause(Context context);

        void onStop(Context context);

        void onDestroy(Context context);

        void onRestart(Context context);

        void onNewIntent(Context context, Intent intent);

        void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

        void onConfigurationChanged(Context context, Configuration newConfig);

        void onSaveInstanceState(Context context, Bundle outState);
    }

    /**
     * 融合服务端接口：平台登录/下单后向融合服务端校验用户、生成订单
     */
    interface MasterCSAPI {
        /**
         * Returns the id synchronously; the other methods of this interface take that value as
         * their platformId argument.
         */
        String getPlatformId(Context context);

        /**
         * User fields are passed as string-to-string pairs, while the order methods below take
         * Object values for their extra parameters.
         */
        void onGotUserInfo(Context context, String platformId, Map<String, String> jsonParams, CSMasterCallBack<CSMasterGotUserInfo> callBack);

        /**
         * Same as onGotUserInfo with an extra channelAppId argument.
         */
        void onGotNewUserInfo(Context context, String platformId, String channelAppId, Map<String, String> jsonParams, CSMasterCallBack<CSMasterGotUserInfo> callBack);

        void onGotOrderInfo(Context context, String platformId, CSMasterCpPayInfo payInfo, Map<String, Object> subPlatformParams, CSMasterCallBack<CSMasterGotPayInfo> payOrderCallBack);

        /**
         * Same as onGotOrderInfo with an extra channelAppId argument.
         */
        void onGotNewOrderInfo(Context context, String platformId, String channelAppId, CSMasterCpPayInfo payInfo, Map<String, Object> subPlatformParams, CSMasterCallBack<CSMasterGotPayInfo> payOrderCallBack);

        /**
         * Ad payments use their own info and result types and take no platformId.
         */
        void onGotOrderInfoOfAdPay(Context context, CSMasterAdOrderInfo masterAdInfo, CSMasterCallBack<CSMasterGotAdPayInfo> payOrderCallBack);
    }
}
