/*
 * Generic callback that gets typed data on success or error info on failure.
 */
package com.yd.master.callback;

import com.yd.master.entity.CSMasterErrorInfo;

public interface CSMasterCallBack<T>
{
    void onSuccess(T data);
    
    void onFailed(CSMasterErrorInfo error);
}
