// Stand-in for com.qq.e.ads.rewardvideo.RewardVideoAD (优量汇/广点通 ad SDK): loaded, then shown, it plays out shown, complete, reward, closed on the main thread.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.listeners.NegativeFeedbackListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {

    private final RewardVideoADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        mListener = listener;
    }

    public void loadAD() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onADLoad();
                mListener.onVideoCached();
            }
        });
    }

    /**
     * Unlike the SDK, nothing is displayed: the show-to-close callbacks fire at once, and the
     * reward map holds only a random transId.
     */
    public void showAD() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onADShow();
                mListener.onADExpose();
                mListener.onVideoComplete();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("transId", UUID.randomUUID().toString().replace("-", ""));
                mListener.onReward(map);
                mListener.onADClose();
            }
        });
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }
}
