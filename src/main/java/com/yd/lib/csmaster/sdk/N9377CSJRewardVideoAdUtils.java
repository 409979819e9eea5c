/*
 * Loads and plays one rewarded video through the TTAdSdk library and reports one outcome to the
 * caller. initRewardAd stores the callback, builds an AdSlot carrying the user data, and starts
 * the load. The load listener passes the ad to handleAd, which attaches the playback listener, and
 * plays the ad once it is cached. Playback events write timestamps and reward details into the
 * shared static timeStamp map. The first valid reward, close, skip or error goes through
 * adResultCallBack, which calls back once and then resets all static state.
 */
package com.yd.lib.csmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yd.master.utils.CSMasterUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class N9377CSJRewardVideoAdUtils {
    // ====================================================================== 穿山甲广告
    private static IRewardVideoAdCallback adCallback;
    private static TTRewardVideoAd ttRewardVideoAd; // 穿山甲 Ad
    private static TTAdManager ttAdManager; // CSJ AD manager
    private static TTAdNative mTTAdNative;

    /** 激励广告状态定义 */
    public static int RewardVideo_onAdReady = 0; // type
    public static int RewardVideo_onAdFailed = -1; // type
    public static int RewardVideo_onAdClick = 2; // type
    public static int RewardVideo_onAdShow = 3; // type
    public static int RewardVideo_onAdClose = 4; // type
    public static int RewardVideo_onAdErroe = 5; // type
    public static int RewardVideo_onRewardVerify = 100; // type

    private static String TAG = "csj_ad";
    private static boolean refresh_again = false;
    private static final String REWARD_SCENE_AD_CLICK = "点击转化按钮领取奖励";
    private static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "应用安装完成可以获取一次免费复活机会";
    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "视频播放完成可以获取一次免费复活机会";
    private static final String REWARD_SCENE_INTERACT_TIPS = "观看并互动获取奖励";
    private static final String REWARD_SCENE_LAUNCH_APP_TIPS = "应用安装完成点击打开可以获取一次免费复活机会";
    private static final String REWARD_TOAST_TEXT = "完成任务、恭喜成功获取一次免费复活机会";
    private static String mRewardTips;

    /** 用户信息 */
    public static Map<String, Object> timeStamp = new HashMap<String, Object>();


    /**
     * isFinish is true only for a valid reward, which comes with code 100. Closes and skips pass
     * false with code 4, and errors pass false with code 5. The map is the shared timeStamp
     * instance and is cleared right after this call returns, so copy anything needed later.
     */
    public interface IRewardVideoAdCallback {
        void appRewardVideoAd(boolean isFinish, int rewardVideoAdCode, Map<String, Object> timeStamp);
    }

    /**
     * 创建并初始化激励广告
     */
    public static void initRewardAd(Context context, String codeID, String userData, IRewardVideoAdCallback videoAdCallback) {
        // The callback is replaced first, so a callback left from an earlier, unfinished request
        // is dropped without ever being called.
        adCallback = videoAdCallback;
        if (ttAdManager != null) {
            ttAdManager = null;
        }

        if (mTTAdNative != null) {
            mTTAdNative = null;
        }

        // Clearing the previous ad matters because handleAd attaches its listener only while
        // ttRewardVideoAd is null.
        if (ttRewardVideoAd != null) {
            ttRewardVideoAd = null;
        }

        System.out.println(TAG + " initRewardAd codeID:" + codeID + " userData：" + userData);
        ttAdManager = TTAdSdk.getAdManager();
        // The loader uses the application context, but the same context is later cast to Activity
        // to show the ad, so callers must pass an Activity.
        mTTAdNative = ttAdManager.createAdNative(context.getApplicationContext());

        // The user data goes to the ad as media extra JSON under older_id and is also recorded as
        // ad_UserData; for userData "abc" the extra is {"older_id":"abc"}.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("older_id",userData);
            timeStamp.put("ad_UserData", userData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        /// 配置激励广告
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeID).setAdLoadType(TTAdLoadType.LOAD)
                .setMediaExtra(jsonObject.toString())
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "请求广告 --> onError: " + code + ", " + message);
                // A load failure ends the flow: the caller gets false with code 5 and all state is
                // reset.
                adResultCallBack(false, "ad_Error", RewardVideo_onAdErroe);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "请求广告 --> onRewardVideoAdLoad");
                handleAd(ad);
            }

            @Override
            public void onRewardVideoCached() {
            }

            // Whichever of the load and cache callbacks reaches handleAd first attaches the
            // interaction listener; a later call finds ttRewardVideoAd set and does nothing.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.e(TAG, "请求广告 --> onRewardVideoCached");
                handleAd(ad);
                ttRewardVideoAd = ad;
                // Playback starts as soon as the video is cached, with no separate show step;
                // ad_Start is written here and again by onAdShow.
                ttRewardVideoAd.showRewardVideoAd((Activity) context);
                timeStamp.put("ad_Start", CSMasterUtil.getCurrentTimeStamp()); // 用户进入广告展示页面时间
            }
        });
    }

    /**
     * Because of the null guard, the listener is attached at most once per initRewardAd call;
     * destroyVideo or a new initRewardAd resets the guard.
     */
    public static void handleAd(TTRewardVideoAd ad) {
        if (ttRewardVideoAd == null) {
            ttRewardVideoAd = ad;

            ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d(TAG, "广告展示 --> rewardVideoAd show");
                    timeStamp.put("ad_Start", CSMasterUtil.getCurrentTimeStamp()); // 用户进入广告展示页面时间
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d(TAG, "广告展示 --> rewardVideoAd bar click");
                    // A click only records ad_Click; it neither reports back nor resets state.
                    timeStamp.put("ad_Click", CSMasterUtil.getCurrentTimeStamp()); // 点击不结束广告，只记下点击时间
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "广告展示 --> rewardVideoAd close");
                    adResultCallBack(false, "ad_Close", RewardVideo_onAdClose);
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "广告展示 --> rewardVideoAd complete");
                }

                @Override
                public void onVideoError() {
                    Log.e(TAG, "广告展示 --> rewardVideoAd error");
                    adResultCallBack(false, "ad_Error", RewardVideo_onAdErroe);
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    // A missing Bundle key reads as 0 or null, so absent server details are logged
                    // and stored as 0 or null instead of failing.
                    int mServerErrorCode = extraInfo.getInt("reward_extra_key_error_code");
                    String mServerErrorMsg = extraInfo.getString("reward_extra_key_error_msg");
                    String mRewardName = extraInfo.getString("reward_extra_key_reward_name");
                    int mRewardAmount = extraInfo.getInt("reward_extra_key_reward_amount");
                    float mRewardPropose = extraInfo.getFloat("reward_extra_key_reward_propose");

                    Log.e(TAG, "广告展示 --> rewardVideoAd has onRewardArrived " + "\n"+ "奖励是否有效："+ isRewardValid +  "\n"+ "错误代码："+ mServerErrorCode+  "\n"+ "错误信息："+ mServerErrorMsg+  "\n"+ "奖励类型："+ rewardType+  "\n"+ "奖励名称："+ mRewardName+  "\n"+ "奖励数量："+ mRewardAmount+  "\n"+ "建议奖励百分比："+ mRewardPropose);
                    timeStamp.put("ad_rewardType", rewardType); // 奖励类型
                    timeStamp.put("ad_rewardName", mRewardName); // 奖励名称
                    timeStamp.put("ad_rewardAmount", mRewardAmount); // 奖励数量
                    timeStamp.put("ad_rewardPropose", mRewardPropose); // 建议奖励百分比
                    // Example: a valid reward calls back true with code 100 and a map holding
                    // ad_UserData, ad_Start, the four reward entries and ad_Complete. The close
                    // that follows only stamps ad_Close into the cleared map, because adCallback
                    // is already null. An invalid reward reports nothing here and leaves the
                    // report to onAdClose.
                    if (isRewardValid) adResultCallBack(true, "ad_Complete", RewardVideo_onRewardVerify); // 奖励无效时不发放，等关闭回调
                }

                @Override
                public void onSkippedVideo() {
                    Log.e(TAG, "广告展示 --> rewardVideoAd has onSkippedVideo");
                    // A skip is reported exactly like a close, with code 4 and isFinish false.
                    adResultCallBack(false, "ad_Close", RewardVideo_onAdClose);
                }
            });
        }
    }

    private static void rewardAdShow(Context context) {
    }

    private static void printStatusMsg(String txt) {
        if (txt != null)
            Log.d(TAG, txt);
    }

    /**
     * Ad result callback
     * @param isFinish Whether the callback is completed
     * @param adType ad state
     * @param rewardVideo_onAdCode ad result code
     */
    private static void adResultCallBack(boolean isFinish, String adType, int rewardVideo_onAdCode) {
        // adType becomes the map key, so each outcome is stamped under its own name, such as
        // ad_Close or ad_Error.
        timeStamp.put(adType, CSMasterUtil.getCurrentTimeStamp()); // 用户完成广告时的时间

        if (adCallback != null) {
            adCallback.appRewardVideoAd(isFinish, rewardVideo_onAdCode, timeStamp);
        }
        // Nulling the callback makes reporting one-shot; any later event only writes a timestamp
        // and resets state again.
        adCallback = null;
        N9377CSJRewardVideoAdUtils.destroyVideo();
    }

    public static void destroyVideo() {
        if (ttAdManager != null) {
            ttAdManager = null;
        }

        if (ttRewardVideoAd != null) {
            ttRewardVideoAd = null;
        }

        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        // Clearing also drops ad_UserData set in initRewardAd, so nothing carries over to the next
        // request.
        timeStamp.clear();
        printStatusMsg("释放视频广告资源.");
    }

}
