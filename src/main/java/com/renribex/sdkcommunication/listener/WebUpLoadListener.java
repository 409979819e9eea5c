/*
 * Single callback that hands the implementer one android.net.Uri as its only result.
 */
package com.renribex.sdkcommunication.listener;

import android.net.Uri;

/**
 * -------------------------
 * 描述：H5启动相册及拍照后的回调接口
 */
public interface WebUpLoadListener {

    void uploadResult(Uri result);
}
