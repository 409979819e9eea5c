/*
 * A single no-argument method signals that the agreement flow has finished.
 */
package com.yd.master.callback;

/**
 * 用户协议授权
 */
public interface CSMasterPrivateCallBack {

	void onFinish();
}
