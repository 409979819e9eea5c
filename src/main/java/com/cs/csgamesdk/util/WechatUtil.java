/*
 * Registers the app with the WeChat OpenSDK using the wxAppId value from sdk.properties, and sends
 * an OAuth request for user info. regToWx has to run before login, because login sends through the
 * api it creates and does nothing while appid is empty.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class WechatUtil {
    private static String appid;
    private static IWXAPI api;

    public static void regToWx(Context context){
        appid = getProperties(context,"wxAppId");
        if(!TextUtils.isEmpty(appid)){
            api = WXAPIFactory.createWXAPI(context, appid, true);
            // 将该app注册到微信
            api.registerApp(appid);
            Log.e("tag","Wechat init success");
        }

    }

    public static void login(){
        // send oauth request
        if(!TextUtils.isEmpty(appid)){
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }

    }
    /**
     * Returns the trimmed value for proKey, or null when sdk.properties cannot be opened or read
     * or when the value is missing or blank.
     */
    public static String getProperties(Context context, String proKey){
        String proValue = null;
        Properties pro = new Properties();
        InputStream is;
        String configFile = "sdk.properties";
        try {
            is = context.getAssets().open(configFile);
            pro.load(is);
            is.close();
        } catch (IOException e) {
            return proValue;
        }
        if(!TextUtils.isEmpty(pro.getProperty(proKey,"").trim())){
            proValue = pro.getProperty(proKey,"").trim();
        }
        return proValue;
    }

}
