/*
 * Passes the order's current channel and the target channel as integers.
 */
package com.yd.master.callback;

/**
 * 支付中心切换回调
 */
public interface CSMasterSwitchPayCallBack {

	void onSwitch(int orderChannel, int targetChannel);
}
