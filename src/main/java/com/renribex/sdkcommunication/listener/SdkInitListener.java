/*
 * A pair of result callbacks; both outcomes receive only a Context and no error detail.
 */
package com.renribex.sdkcommunication.listener;

import android.content.Context;

/**
 * 初始化结果回调接口
 */
public interface SdkInitListener {

    void onSucceed(Context context);//初始化成功

    void onError(Context context);//初始化失败
}
