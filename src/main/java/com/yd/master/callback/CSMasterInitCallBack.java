/*
 * Two no-argument methods report whether initialization succeeded or failed.
 */
package com.yd.master.callback;

/**
 * @Description sdk初始化回调接口
 */
public interface CSMasterInitCallBack {

	void onInitSuccess();
	
	void onInitFail();
}
