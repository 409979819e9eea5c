// Stand-in for com.qq.e.comm.managers.GDTAdSdk (优量汇/广点通 ad SDK): takes the init.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public static void init(Context context, String appId) {
    }
}
