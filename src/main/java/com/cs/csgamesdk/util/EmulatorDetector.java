package com.cs.csgamesdk.util;

import android.content.Context;
import android.os.Build;

/**
 * 模拟器检测：按设备Build信息判断是否模拟器，并按sdk.properties的开关限制模拟器登录、注册
 */
public class EmulatorDetector {

    public interface DetectCallback {
        /** @param limited true表示阻止此设备登录/注册 */
        void hasLimited(boolean limited);
    }

    /** 登录限制（开关：emulator_login_limit） */
    public static void isLoginLimited(Context context, DetectCallback callback) {
        callback.hasLimited(isEmulator() && "true".equals(AppUtil.getProperty(context, "emulator_login_limit")));
    }

    /** 注册限制（开关：emulator_register_limit） */
    public static void isRegisterLimited(Context context, DetectCallback callback) {
        callback.hasLimited(isEmulator() && "true".equals(AppUtil.getProperty(context, "emulator_register_limit")));
    }

    /** 根据Build信息判断是否模拟器 */
    public static boolean isEmulator() {
        String fingerprint = Build.FINGERPRINT.toLowerCase();
        String model = Build.MODEL.toLowerCase();
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("vbox")
                || fingerprint.contains("emulator") || model.contains("google_sdk") || model.contains("emulator")
                || model.contains("android sdk built for") || Build.MANUFACTURER.contains("Genymotion")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
                || Build.HARDWARE.contains("vbox") || Build.PRODUCT.startsWith("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
        if (emulator) {
            L.e("tag", "检测到模拟器：" + Build.FINGERPRINT + "," + Build.MODEL + "," + Build.HARDWARE);
        }
        return emulator;
    }
}
