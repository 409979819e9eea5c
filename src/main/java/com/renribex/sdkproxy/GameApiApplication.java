/*
 * Application subclass that, after the base setup, starts the master SDK with a config that turns
 * landscape off and debug mode on.
 */
package com.renribex.sdkproxy;

import com.yd.lib.csmaster.sdk.YdMasterApplication;
import com.yd.lib.csmaster.sdk.YdMasterSDK;
import com.yd.master.entity.CSMasterConfig;

public class GameApiApplication extends YdMasterApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        CSMasterConfig config = new CSMasterConfig();
        config.setLandscape(false);
        config.setDebug(true);
        YdMasterSDK.getInstance().initApplication(this, config);

    }
}
