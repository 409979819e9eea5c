// Stand-in for com.qq.e.ads.rewardvideo.ServerSideVerificationOptions (优量汇/广点通 ad SDK): the reward check's user data, which the stand-in does not read.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {

    public static class Builder {
        public Builder setUserId(String userId) { return this; }

        public Builder setCustomData(String customData) { return this; }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
