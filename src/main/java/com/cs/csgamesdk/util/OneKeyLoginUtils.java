package com.cs.csgamesdk.util;

import android.content.Context;

import com.cs.csgamesdk.sdk.CSOneKeyLoginCallback;
import com.cs.csgamesdk.ui.CSMobileLogin;

/**
 * 本机号码一键登录授权页
 * 运营商一键登录SDK未接入，无法取得授权token时改用手机验证码登录
 */
public class OneKeyLoginUtils {

    public static void startAuthorityPage(Context context, CSOneKeyLoginCallback callback) {
        L.e("tag", "一键登录SDK未接入，改用手机验证码登录");
        new CSMobileLogin(context).show();
    }
}
