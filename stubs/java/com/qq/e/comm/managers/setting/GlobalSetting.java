// Stand-in for com.qq.e.comm.managers.setting.GlobalSetting (优量汇/广点通 ad SDK): takes the settings, which the stand-in does not read.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {

    public static void setAgreeReadAndroidId(boolean agree) {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> privacyInfo) {
    }

    public static void setChannel(int channel) {
    }
}
