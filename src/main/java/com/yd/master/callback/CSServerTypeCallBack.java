/*
 * Callback that delivers a single boolean result to the caller.
 */
package com.yd.master.callback;

/**
 * 判断服务器区别
 */
public interface CSServerTypeCallBack {
	void onResponse(boolean result);
}
