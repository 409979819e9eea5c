/*
 * Forwards privacy, activation, permission, login, register, role and level events to
 * AppUtil.report under the "baidu" prefix, so each call only logs when baidu_switch is "true". The
 * phone-state permission is requested only when that switch is on. The host activity must pass its
 * permission result to onRequestPermissionsResult, which recognises it by REQUEST_PHONE_STATE.
 */
package com.cs.csgamesdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.cs.csgamesdk.sdk.CSGameSDK;

/**
 * 百度数据上报（开关baidu_switch，appId：baidu_appId）
 */
public class BaiduDataUtils {
    /**
     * Request code matched in onRequestPermissionsResult; results for any other code are ignored.
     */
    private static final int REQUEST_PHONE_STATE = 1001;

    /** 隐私授权状态 */
    public static void setBaiduPrivacyStatus(Context context) {
        AppUtil.report(context, "baidu", "隐私授权");
    }

    /** 激活 */
    public static void setActivateInterval(Context context) {
        AppUtil.report(context, "baidu", "激活");
    }

    /** 检查并申请读取设备信息权限 */
    public static void onBaiduCheckAndRequestPermission(Activity activity) {
        // report runs first, so with the switch off no permission check or request happens.
        // Activity.checkSelfPermission needs API 23.
        if (AppUtil.report(activity, "baidu", "检查权限")
                && activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PHONE_STATE) {
            // An empty grantResults array counts as not granted.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            AppUtil.report(activity, "baidu", "权限结果:" + granted);
        }
    }

    /**
     * The static-context methods use CSGameSDK.mContext and log nothing while it is null.
     */
    public static void onBaiduSdkLogin() {
        AppUtil.report(CSGameSDK.mContext, "baidu", "登录");
    }

    public static void onBaiduSdkRegister() {
        AppUtil.report(CSGameSDK.mContext, "baidu", "注册");
    }

    public static void onBaiduSdkCreateRole() {
        AppUtil.report(CSGameSDK.mContext, "baidu", "创建角色");
    }

    public static void onBaiduSdkUpGrade() {
        AppUtil.report(CSGameSDK.mContext, "baidu", "角色升级");
    }
}
