// Stand-in for com.bytedance.sdk.openadsdk.TTCustomController (穿山甲 ad SDK): the privacy switches an app hands the SDK.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
}
