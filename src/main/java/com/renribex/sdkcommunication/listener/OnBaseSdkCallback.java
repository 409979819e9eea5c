/*
 * A generic callback where T fixes the result type passed to onSucceed. Most methods also receive
 * the current Activity, while onSdkResult and onPay carry only an int code.
 */
package com.renribex.sdkcommunication.listener;

import android.app.Activity;

public interface OnBaseSdkCallback<T> {
    
    void onSdkResult(int code);
    
    void aliPay(String url);
    
    void onStarted(Activity activity);
    
    
    
    void onSucceed(Activity activity, T result);
    
    
    
    void onError(Activity activity, int errorCode, String msg);
    
    
    
    void onCompleted(Activity activity);


    /*****sdk方面*****/
    void onPay(int code);
    
    
    void onExit(Activity activity);


    void onExitMenu(Activity activity);
}
