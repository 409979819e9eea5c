package com.cs.csgamesdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 本机号码
 */
public class PhoneUtils {
    private Context mContext;

    private PhoneUtils(Context context) {
        mContext = context;
    }

    public static PhoneUtils getInstance(Context context) {
        return new PhoneUtils(context);
    }

    /** 获取本机号码（去掉+86），无权限或无卡时返回空串 */
    public String getNativePhoneNumber() {
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm.getLine1Number();
            if (TextUtils.isEmpty(number)) {
                return "";
            }
            return number.startsWith("+86") ? number.substring(3) : number;
        } catch (Exception e) {
            return "";
        }
    }
}
