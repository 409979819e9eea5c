/*
 * Gets a response body as a string; CSMasterLoginAsyTask also calls onCancel when every attempt
 * fails.
 */
package com.yd.master.callback;

public interface CSMasterHttpCallBack
{
    void onResponse(String response);
    
    void onCancel();
}
