// Stand-in for com.qq.e.comm.listeners.NegativeFeedbackListener (优量汇/广点通 ad SDK): told when a user's complaint went through.
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {

    void onComplainSuccess();
}
