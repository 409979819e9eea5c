/*
 * On success it gets the saved file's path; the failure method has no arguments.
 */
package com.yd.master.callback;

/**
 * @Description 文件下载回调
 */
public interface CSMasterDownCallback {

	void onSuccess(String fileSavePath);

	void onFaile();

}
