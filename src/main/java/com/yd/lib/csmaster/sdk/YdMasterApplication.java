/*
 * After the base application starts, reads ad settings from the SDK config and starts the com.qq.e
 * ad library only when they allow it. The open flag gates the whole step. Privacy switches are set
 * before the library is initialized with the configured app id.
 */
package com.yd.lib.csmaster.sdk;

import android.util.Log;

import com.cs.csgamesdk.application.CSApplication;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.yd.master.entity.CSMasterSDKConfigInfo;
import com.yd.master.utils.ConfigUtil;
import com.yd.master.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class YdMasterApplication extends CSApplication {

    private String TAG_AD = "YD_YLHAD";
    private CSMasterSDKConfigInfo configInfo;
    public static int count;//submitUserInfo 调用次数（测试记录）
    public static int payCount;//doPayBySDK 调用次数（测试记录）

    @Override
    public void onCreate() {
        super.onCreate();
        initTencentAdConfig();
    }

    /**
     * 初始化优量汇广告
     */
    private void initTencentAdConfig() {
        this.configInfo = ConfigUtil.loadConfig(this, getConfigKeys());
        // A non-zero error code means the config could not be loaded, so the ad library stays
        // uninitialized.
        if (this.configInfo.getErrorCode() != 0) {
            LogUtil.i("缺少sdk.properties文件");
            return;
        }

        // Only the exact string "true" turns ads on; a missing key, "TRUE" or "1" all count as
        // off.
        if (configInfo.getSdkConfigMap().get("YD_YLHAD_Open") == null || !configInfo.getSdkConfigMap().get("YD_YLHAD_Open").equals("true")) {
            Log.e(TAG_AD, " 未开启优量汇SDK广告");
            return;
        }
        Log.e(TAG_AD, " 已开启优量汇SDK广告 媒体id YD_YLHAD_AppId:" + configInfo.getSdkConfigMap().get("YD_YLHAD_AppId") + " YD_YLHAD_PosID:" + configInfo.getSdkConfigMap().get("YD_YLHAD_PosID"));

        // These privacy settings come before GDTAdSdk.init, so the library starts with Android ID,
        // MAC address and install-status collection turned off.
        GlobalSetting.setAgreeReadAndroidId(false);
        GlobalSetting.setEnableCollectAppInstallStatus(false);

        Map<String, Boolean> extraUserData = new HashMap<>();
        extraUserData.put("android_id", false); // 是否读取Android ID
        extraUserData.put("mac_address", false); // 是否允许读取mac地址
        GlobalSetting.setAgreeReadPrivacyInfo(extraUserData);


        // 优量汇初始化SDK
        GDTAdSdk.init(this, configInfo.getSdkConfigMap().get("YD_YLHAD_AppId"));
        GlobalSetting.setChannel(999);
    }

    /**
     * These are the three keys requested from the config, and initTencentAdConfig reads each of
     * them from getSdkConfigMap.
     */
    private String[] getConfigKeys() {
        return new String[]{
                "YD_YLHAD_Open",            //是否开启优量汇SDK
                "YD_YLHAD_AppId",            //优量汇SDKapp id
                "YD_YLHAD_PosID" //优量汇SDK PosID
        };
    }


}
