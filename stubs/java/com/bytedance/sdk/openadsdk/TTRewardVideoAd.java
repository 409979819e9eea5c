// Stand-in for com.bytedance.sdk.openadsdk.TTRewardVideoAd (穿山甲 ad SDK): shown, it plays out shown, complete, reward verified, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener mListener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Unlike the SDK, which shows a video and waits on the user, this ignores the activity and
     * fires every callback at once.
     */
    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(true, 0, "", 0, "");
                Bundle extraInfo = new Bundle();
                extraInfo.putFloat("reward_extra_key_reward_propose", 1f);
                listener.onRewardArrived(true, 0, extraInfo);
                listener.onAdClose();
            }
        });
    }
}
