// Stand-in for com.bytedance.sdk.openadsdk.TTLocation (穿山甲 ad SDK): a location an app may hand the SDK.
package com.bytedance.sdk.openadsdk;

public interface TTLocation {
}
