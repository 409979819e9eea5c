/*
 * Callback that receives one integer type value when the login is switched.
 */
package com.yd.master.callback;

public interface CSMasterSwitchLoginCallBack {
	void onSwitchLogin(int type );
}
