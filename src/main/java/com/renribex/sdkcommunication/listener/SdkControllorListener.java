/*
 * Mirrors the Android Activity lifecycle and result hooks in one listener. Each method takes the
 * Activity first, then the same arguments as the Activity callback of the same name. Forwarding
 * each Activity override to its namesake drives an implementer, and every method must be
 * implemented because the interface declares no defaults.
 */
package com.renribex.sdkcommunication.listener;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * sdk 生命周期回调
 */
public interface SdkControllorListener {
    
    void onCreate(Activity activity, Bundle savedInstanceState);
    
    void onStart(Activity activity);
    
    void onPause(Activity activity);
    
    void onResume(Activity activity);
    
    void onNewIntent(Activity activity, Intent intent);
    
    void onStop(Activity activity);
    
    void onDestroy(Activity activity);
    
    void onBackPressed(Activity activity);
    
    void onRestart(Activity activity);
    
    void onSaveInstanceState(Activity activity, Bundle outState);
    
    void onWindowFocusChanged(Activity activity, boolean hasFocus);
    
    void onConfigurationChanged(Activity activity, Configuration newConfig);
    
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    
    /**
     * As in the Activity callback, grantResults runs parallel to permissions, with one
     * PackageManager grant code per entry.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
