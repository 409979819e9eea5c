/*
 * Reports, once the update check finishes, whether an update is needed.
 */
package com.yd.master.callback;

public interface CSMasterUpdateCallback {

	void checkFinish(boolean needUpdate);
}
