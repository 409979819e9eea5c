/*
 * Loads and plays one rewarded video through the com.qq.e RewardVideoAD library and reports one
 * outcome to the caller. initRewardAd stores the callback, creates the ad with a listener, starts
 * the load, and attaches verification data built from the user id and user data. The listener
 * shows the ad as soon as its video is cached. On reward, close or error it hands the outcome to
 * adResultCallBack, which stamps the time into the shared static timeStamp map, calls back once,
 * and resets all static state.
 */
package com.yd.lib.csmaster.sdk;

import android.content.Context;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;
import com.yd.master.utils.CSMasterUtil;

import java.util.HashMap;
import java.util.Map;

public class N9377RewardVideoAdUtils {
    // ====================================================================== 激励广告
    private static IRewardVideoAdCallback adCallback;
    private static RewardVideoAD rewardVideoAd; // Rewarded video ad

    /** 激励广告状态定义 */
    public static int RewardVideo_onAdReady = 0; // type
    public static int RewardVideo_onAdFailed = -1; // type
    public static int RewardVideo_onAdClick = 2; // type
    public static int RewardVideo_onAdShow = 3; // type
    public static int RewardVideo_onAdClose = 4; // type
    public static int RewardVideo_onAdErroe = 5; // type
    public static int RewardVideo_onRewardVerify = 100; // type

    private static String TAG = "ylh_ad";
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


    public interface  IRewardVideoAdCallback{
        void  appRewardVideoAd(boolean isFinish,int rewardVideoAdCode, Map<String, Object> timeStamp);
    }

    /**
     * 创建并初始化激励广告
     */
    public static void initRewardAd(final Context context, String posID,final String userId,final String userData, IRewardVideoAdCallback videoAdCallback) {
        // Because the callback is replaced first, an earlier unfinished request is never reported.
        adCallback = videoAdCallback;
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }

        Log.e(TAG, " initRewardAd posID:" + posID + " userId：" + userId + " userData：" + userData);
        rewardVideoAd =new RewardVideoAD(context, posID, new RewardVideoADListener() {
            @Override
            public void onADClick() {
                printStatusMsg("激励视频广告被点击 ");
            }

            @Override
            public void onADClose() {
                printStatusMsg("激励视频广告被关闭 ");
                // A close after a reward reaches adResultCallBack with adCallback already null, so
                // it only stamps ad_Close and resets state again.
                adResultCallBack( false,"ad_Close", RewardVideo_onAdClose);
            }

            @Override
            public void onADExpose() {
                printStatusMsg("激励视频广告曝光");
            }

            @Override
            public void onADLoad() {
                printStatusMsg("广告加载成功，可在此回调后进行广告展示，展示前请使用isValid()判断广告是否有效，若无效则广告将无法展示 ");
            }

            @Override
            public void onADShow() {
                printStatusMsg("激励视频广告页面展示，此后RewardVideoAD.hasShown()返回true ");
            }

            @Override
            public void onError(AdError adError) {
                printStatusMsg("广告加载或展示过程中出错 errorCode:" + adError.getErrorCode()+ " msg:" + adError.getErrorMsg());
                adResultCallBack(false, "ad_Error", RewardVideo_onAdErroe);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                printStatusMsg("激励视频广告激励发放 ");
                // The reward handler writes the user id, user data and transaction id, then
                // reports success with code 100. A missing transId is concatenated into the string
                // "null" rather than left out.
                timeStamp.put("ad_UserId", userId); // user id
                timeStamp.put("ad_UserData", userData); // user data
                timeStamp.put("ylh_transid", ""+map.get("transId")); // order no
                adResultCallBack(true, "ad_Complete", RewardVideo_onRewardVerify);
            }

            @Override
            public void onVideoCached() {
                printStatusMsg("视频素材缓存成功，可在此回调后进行广告展示 ");
                // ad_Start is stamped just before showAD, so it marks when the cached video is
                // shown.
                timeStamp.put("ad_Start", CSMasterUtil.getCurrentTimeStamp()); // 用户进入广告展示页面时间
                rewardVideoAd.showAD();

            }

            @Override
            public void onVideoComplete() {
                printStatusMsg("广告视频素材播放完毕 ");
            }
        }, true);
        rewardVideoAd.loadAD();
        rewardVideoAd.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                printStatusMsg("setNegativeFeedbackListener ");
            }
        });

        // The options carry userData as custom data and userId as the user id for server-side
        // reward verification.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setCustomData(userData)
                .setUserId(userId)
                .build();
        rewardVideoAd.setServerSideVerificationOptions(options);
    }

    /**
     * Ad result callback
     * @param isFinish Whether the callback is completed
     * @param adType ad state
     * @param rewardVideo_onAdCode ad result code
     */
    private static void adResultCallBack(boolean isFinish, String adType, int rewardVideo_onAdCode) {
        timeStamp.put(adType, CSMasterUtil.getCurrentTimeStamp()); // 用户完成广告时的时间

        if (adCallback != null) {
            adCallback.appRewardVideoAd(isFinish, rewardVideo_onAdCode, timeStamp);
        }
        // Reporting is one-shot: after the first outcome the callback is gone, and destroyVideo
        // then clears timeStamp, so the callback must copy the map if it keeps it.
        adCallback = null;
        N9377RewardVideoAdUtils.destroyVideo();
    }

    private static void rewardAdShow(Context context) {
        if (rewardVideoAd != null) {
            rewardVideoAd.showAD();
        }
    }

    private static void printStatusMsg(String txt) {
        if (txt != null)
            Log.d(TAG, txt);
    }


    public static void destroyVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
        // Clearing empties the map just passed to the callback, removing ad_Start, the ids and the
        // outcome stamp.
        timeStamp.clear();
        printStatusMsg("释放视频广告资源.");
    }

}
