/*
 * Reports the result of the game activation request. Success clears the need-activation flag in
 * AppPreference; failure is only logged.
 */
package com.yd.master.api;

import android.util.Log;

import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.entity.CSMasterActivationInfo;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.utils.AppPreference;

class CSMasterActivationCallBack implements CSMasterCallBack<CSMasterActivationInfo> {

     CSMasterActivationCallBack(CSMasterBaseSDK baseSDK) {
        this.baseSDK = baseSDK;
    }

    final CSMasterBaseSDK baseSDK;
    @Override
    public void onSuccess(CSMasterActivationInfo info) {
        Log.e("tag", "yd激活游戏成功");
        // This reads the static CSMasterBaseSDK.mContext, so initApplication must already have
        // run. Otherwise AppPreference receives a null context.
        AppPreference.getInstance(CSMasterBaseSDK.mContext).setNeedActivation(false);
    }

    @Override
    public void onFailed(CSMasterErrorInfo err) {
        Log.e("tag", "yd激活游戏失败");
    }
}
