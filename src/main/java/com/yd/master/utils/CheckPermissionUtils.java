package com.yd.master.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限工具类
 */

public class CheckPermissionUtils {
    private static final int READ_PHONE_STATE_CODE = 0x400;

    /**
     * 是否需要申请权限
     */
    public static boolean isRequestPermission(Context context) {
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
    }

    /**
     * 是否有申请的权限 没有就申请
     */
    public static void checkAndRequestPermission(Activity context, IpermissionCallBack iPermissionCallBack) {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {//READ_PHONE_STATE
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        //如果全部获取 直接走权限申请成功回调
        if (lackedPermission.size() == 0) {
            iPermissionCallBack.onPermissionSuccess();
        } else {
            Log.e("tag","一直请求----");
            // 请求权限方法
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            ActivityCompat.requestPermissions(context,requestPermissions, READ_PHONE_STATE_CODE);  //自定义的code
        }
    }

    /**
     * 请求的权限是否全部获取
     */
    public static boolean hasAllPermissionsGranted(int[] grantResults){
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public static void onRequestPermissionsResult(Activity activity , int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, IpermissionCallBack iPermissionCallBack) {
        // 判断1024 是否请求成功了
        if (requestCode == READ_PHONE_STATE_CODE && hasAllPermissionsGranted(grantResults)) {
          //这里用接口回调来执行相应的处理逻辑
            iPermissionCallBack.onPermissionSuccess();

      } else if (requestCode == READ_PHONE_STATE_CODE && activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {//拒绝且不再询问时不再申请
          ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.READ_PHONE_STATE},READ_PHONE_STATE_CODE);
        }
    }

    /**
     * 权限申请回调
     */
    public  interface IpermissionCallBack {
        void onPermissionSuccess();
    }
}
