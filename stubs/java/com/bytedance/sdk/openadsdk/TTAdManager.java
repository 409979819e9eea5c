// Stand-in for com.bytedance.sdk.openadsdk.TTAdManager (穿山甲 ad SDK): makes the ad loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
