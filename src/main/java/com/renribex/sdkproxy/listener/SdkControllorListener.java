/*
 * Lifecycle hooks that an Activity forwards to the channel proxy. Every hook except the two
 * onConfigurationChanged overloads receives the Activity it came from.
 */
package com.renribex.sdkproxy.listener;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 渠道代理的生命周期回调（GameApi 实现）
 */
public interface SdkControllorListener {

    void onActivityResult(Activity mainActivity, int requestCode, int resultCode, Intent data);

    /**
     * This overload receives no Configuration; an implementer that needs the new values must use
     * the overload below.
     */
    void onConfigurationChanged();

    void onConfigurationChanged(Configuration configuration);

    void onCreate(Activity mActivity);

    void onDestroy(Activity mainActivity);

    void onNewItent(Activity mainActivity, Intent intent);

    void onPause(Activity mainActivity);

    /**
     * Unlike the other hooks, the Activity comes last here, after the standard permission-result
     * arguments.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity mainActivity);

    void onRestart(Activity mainActivity);

    void onResume(Activity mainActivity);

    void onStart(Activity mainActivity);

    void onStop(Activity mainActivity);
}
