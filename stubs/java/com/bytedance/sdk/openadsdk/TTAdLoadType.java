// Stand-in for com.bytedance.sdk.openadsdk.TTAdLoadType (穿山甲 ad SDK): how an ad is loaded.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
