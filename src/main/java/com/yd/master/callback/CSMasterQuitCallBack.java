/*
 * Two no-argument methods, one to confirm the quit and one to cancel it.
 */
package com.yd.master.callback;

/**
 * 退出回调
 */
public interface CSMasterQuitCallBack {
	void quit();
	void cancel();
}
