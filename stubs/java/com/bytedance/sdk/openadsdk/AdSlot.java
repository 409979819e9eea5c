// Stand-in for com.bytedance.sdk.openadsdk.AdSlot (穿山甲 ad SDK): the ad request, which the stand-in does not read.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {
        public Builder setCodeId(String codeId) { return this; }

        public Builder setAdLoadType(TTAdLoadType loadType) { return this; }

        public Builder setMediaExtra(String mediaExtra) { return this; }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
