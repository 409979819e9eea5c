/*
 * Callback that receives a context, an action string and an integer type.
 */
package com.yd.master.callback;

import android.content.Context;

public interface CSMasterBroadcastCallBack
{
    void onReceiver(Context context, String action, int type);
}
