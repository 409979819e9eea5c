package com.yd.master.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.yd.lib.csmaster.sdk.YdMasterSDK;
import com.yd.master.entity.CSMasterSDKConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest {

    @Test
    public void loadConfigDecryptsTheKeysTheChannelNames() {
        Context context = RuntimeEnvironment.getApplication();
        CSMasterSDKConfigInfo info = ConfigUtil.loadConfig(context, YdMasterSDK.getInstance().getConfigKeys());
        assertEquals(0, info.getErrorCode());
        assertEquals("1001", info.getSdkConfigMap().get("gameId"));
        assertEquals("true", info.getSdkConfigMap().get("YD_CSJSDK_OpenAd"));
        assertEquals("demo", info.getGameName());
        assertFalse(info.isProDebug());
    }
}
