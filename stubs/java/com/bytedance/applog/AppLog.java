// Stand-in for com.bytedance.applog.AppLog (巨量引擎 AppLog report SDK): takes the calls, reports nothing.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    public static void init(Context context, InitConfig config) {
    }

    public static void setOaidObserver(IOaidObserver observer) {
    }

    public static void setUserUniqueID(String id) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
