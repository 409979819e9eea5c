/*
 * Abstract splash screen built on the master SDK splash: nothing runs before the splash, and when
 * it ends control passes to the subclass's onFinish.
 */
package com.renribex.sdkproxy;

import android.content.Context;
import android.os.Bundle;

import com.yd.lib.csmaster.sdk.YdMasterSplashActivity;

public abstract class GankGameSplashActivity extends YdMasterSplashActivity {


    @Override
    public void onSplashBefore(Context context, Bundle bundle) {

    }
    @Override
    public void onSplashFinish() {
        onFinish();
    }

    public abstract void onFinish();
}
