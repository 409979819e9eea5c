/*
 * Wraps one ENTER_SERVER report as a Runnable, so it can be handed to a thread or handler. When
 * run, it logs the event and submits it through the GameApi's master SDK and activity, building
 * the role info from the held builder only at that moment.
 */
package com.renribex.sdkproxy;

import android.util.Log;

import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;

class EnterServerRunnable implements Runnable {
    private final GameApi api;
    private final CSMasterPlatformSubUserInfo.Builder info;

    EnterServerRunnable(GameApi api, CSMasterPlatformSubUserInfo.Builder info) {
        this.api = api;
        this.info = info;
    }

    @Override
    public void run() {
        Log.e("masterSDK", "submitUserInfo:ENTER_SERVER");
        api.masterSDK.submitUserInfo(api.mActivity, CSMasterGameAction.ENTER_SERVER, info.build());
    }
}
